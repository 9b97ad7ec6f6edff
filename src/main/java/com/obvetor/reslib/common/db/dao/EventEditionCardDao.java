/*
 * Reads and writes event-edition rows in the EventEdition table for card and home screens, using
 * the generic querry helper of BaseDbDao alongside direct SQLite calls. Several read methods
 * filter on the IsDeleted and IsShow flags. Some then enrich each edition with banners from
 * PosterDao and recommended companies from CompanyProfileDao, both looked up by the edition Id.
 * Bulk writes go through upSert, which checks each Id with exists and then updates or inserts,
 * while isSelect and resetSelect change only the IsSelect column. Cursor-to-entity mapping is done
 * by hand in getEventEditionCard and queryValidEventEditionById, so the column names there must
 * match the table schema.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class EventEditionCardDao extends BaseDbDao<EventEdition> {
    private String mainPictureUrl;

    /**
     * The simple name of this class is used as the table name in the direct db.query, update and
     * insert calls below, so it must stay EventEdition.
     */
    @Override
    public Class<EventEdition> getType() {
        return EventEdition.class;
    }

    /**
     * Returns 0 for a null list; otherwise it returns whatever upSert adds up.
     */
    public long Initupsert(Context ctx, List<EventEdition> obj) {
        if(obj == null)return 0;
        return upSert(ctx, obj);
    }

    /**
     * Looks up rows by Id and returns the EventCode of the first match, or null when nothing
     * matches or querry yields null.
     */
    public String getEventCodeByEventEditionId(Context ctx, String Id) {
        List<EventEdition> result = super.querry(ctx, "Id = ?", new String[]{Id}, null);
        if (result != null && result.size() > 0) {
            return result.get(0).getEventCode();
        }
        return null;
    }

    /**
     * 查询已选展会，不管什么情况都要联查出banner图
     *
     * @param ctx
     * @param userBean
     * @return
     */
    public List<EventEdition> querySelectEventEditionOrderByWeight(Context ctx, UserBean userBean) {
        List<EventEdition> list = new ArrayList<>();
        PosterDao dao = new PosterDao();
        EvDao eventDao = new EvDao();
        String[] evencodes;
        /**
         * bean 为空或未设置展会时使用已选展会
         */
        if (userBean == null || !userBean.isSettingEventCode()) {
            evencodes = eventDao.getSelectEventCodeList(ctx);
        } else {
            // In this branch the codes come from the user's own list. The array both sizes the
            // placeholders in getSelection and serves as the bind arguments, so the two stay in
            // the same order.
            evencodes = userBean.getEvenCodeList().toArray(new String[userBean.getEvenCodeList().size()]);
        }
        // For example, codes {"A","B"} give "(EventCode = ? or EventCode = ?)", and the query
        // selection is that text followed by "and IsDeleted = 0 and IsShow =1". An empty array
        // gives "(EventCode = '')" with no bind arguments.
        String selection = getSelection(evencodes);
        SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(ctx).getReadableDatabase();
        // Rows are ordered by Sort descending, with ties broken by Time descending.
        Cursor cursor = db.query(getType().getSimpleName(), null, selection + "and IsDeleted = 0 and IsShow =1", evencodes, null, null, "Sort desc,Time desc");
        while (cursor.moveToNext()) {
            EventEdition cardEvent = getEventEditionCard(cursor);
            // Each card gets its banners from PosterDao, one lookup per row, keyed by the edition
            // Id.
            cardEvent.setBannerList(dao.getBanner(ctx, cardEvent.getId()));
            list.add(cardEvent);
        }
        cursor.close();
        return list;
    }

    public List<EventEdition> queryAllEventEditionOrderByWeight(Context ctx) {
        // Only shown, non-deleted editions are loaded, and an empty orderBy string is handed to
        // querry. Each edition then gets its banner list and its valid recommended companies,
        // which costs two extra lookups per row.
        List<EventEdition> contempList = super.querry(ctx, "IsDeleted = 0 and IsShow =1", null, "");
        if (contempList != null && contempList.size() > 0) {
            PosterDao bannerDao = new PosterDao();
            CompanyProfileDao companyProfileDao = new CompanyProfileDao();
            for (EventEdition eventEdition : contempList) {
                eventEdition.setBannerList(bannerDao.getBanner(ctx, eventEdition.getId()));
                eventEdition.setRecommendCompanys(companyProfileDao.queryValidRecommendCompanyListByEventEditionId(ctx, eventEdition.getId()));
            }
        }
        return contempList;
    }

    /**
     * Matches by Id with no IsDeleted or IsShow filter and takes the first row. It fills banners
     * and recommended companies the same way as queryAllEventEditionOrderByWeight and returns null
     * when nothing matches.
     */
    public EventEdition queryHomeEventEditionById(Context ctx, String id) {
        List<EventEdition> result = super.querry(ctx, "Id = ?", new String[]{id}, "Sort desc,Time desc");
        if (result != null && result.size() > 0) {
            PosterDao bannerDao = new PosterDao();
            CompanyProfileDao companyProfileDao = new CompanyProfileDao();

            EventEdition eventEdition = result.get(0);
            eventEdition.setBannerList(bannerDao.getBanner(ctx, eventEdition.getId()));
            eventEdition.setRecommendCompanys(companyProfileDao.queryValidRecommendCompanyListByEventEditionId(ctx, eventEdition.getId()));

            return eventEdition;
        }
        return null;
    }



    /**
     * 获取未到截止时间的展会
     *
     * @return
     */
    public List<EventEdition> getEventEditionCards(Context ctx) {
        // EndTime is compared with the current epoch milliseconds, passed as a string argument.
        // Only shown, non-deleted editions ending after now are returned, earliest StartTime
        // first.
        return super.querry(ctx, "IsShow =? and IsDeleted=? and EndTime>?", new String[]{"1", "0", System.currentTimeMillis() + ""}, "StartTime asc");
    }

    /**
     * Gives the same result as querySelectEventEditionOrderByWeight for the same arguments.
     */
    public List<EventEdition> querryLike(Context ctx, UserBean userBean) {
        return querySelectEventEditionOrderByWeight(ctx, userBean);
    }

    /**
     * querryEvenID applies the IsDeleted = 0 and IsShow = 1 filter, while EvenID below returns
     * every row with the Id whatever those flags hold.
     */
    public List<EventEdition> querryEvenID(Context ctx, String id) {
        return super.querry(ctx, "Id=? AND IsDeleted = 0 AND IsShow=1", new String[]{id}, null);
    }

    public List<EventEdition> EvenID(Context ctx, String id) {
        return super.querry(ctx, "Id=? ", new String[]{id}, null);
    }

    /**
     * Applies no flag filter; returns the first row with the Id, or null when there is none.
     */
    public EventEdition queryEventEdtionById(Context ctx, String id) {
        List<EventEdition> temp = super.querry(ctx, "Id=? ", new String[]{id}, null);
        if (temp == null || temp.size() <= 0)
            return null;
        EventEdition eventEdition = temp.get(0);
        return eventEdition;
    }

    /**
     * Joins Event on EventCode so the result carries Event.Url, and returns only a shown,
     * non-deleted edition; returns null when no row matches.
     */
    public EventEdition queryValidEventEditionById(Context ctx, String id) {
        EventEdition entity = null;
        SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(ctx).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT EventEdition.*,Event.Url FROM EventEdition INNER JOIN Event ON EventEdition.EventCode=Event.EventCode WHERE Id = ? and EventEdition.IsDeleted = 0 and EventEdition.IsShow = 1", new String[]{id});
        // Only the first row is read. MainPictureUrl, StartTime and EndTime are not copied here,
        // unlike in getEventEditionCard, so those fields keep their defaults on this entity.
        if (cursor.moveToFirst()) {
            entity = new EventEdition();
            entity.setId(cursor.getString(cursor.getColumnIndex("Id")));
            entity.setEventCode(cursor.getString(cursor.getColumnIndex("EventCode")));
            entity.setName(cursor.getString(cursor.getColumnIndex("Name")));
            entity.setSort(cursor.getInt(cursor.getColumnIndex("Sort")));
            entity.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            entity.setTime(cursor.getString(cursor.getColumnIndex("Time")));
            entity.setDescDetail(cursor.getString(cursor.getColumnIndex("DescDetail")));
            entity.setRedirectDataUrl(cursor.getString(cursor.getColumnIndex("RedirectDataUrl")));
            entity.setProductDataUrl(cursor.getString(cursor.getColumnIndex("ProductDataUrl")));
            entity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            entity.setAbout(cursor.getString(cursor.getColumnIndex("About")));
            entity.setVisitLink(cursor.getString(cursor.getColumnIndex("VisitLink")));
            entity.setPictureUrl(cursor.getString(cursor.getColumnIndex("PictureUrl")));
            entity.setCompanyDataUrl(cursor.getString(cursor.getColumnIndex("CompanyDataUrl")));
            entity.setIsCollect(cursor.getInt(cursor.getColumnIndex("IsCollect")));
            // Url is the column added from the joined Event row.
            entity.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            entity.setTicket(cursor.getString(cursor.getColumnIndex("Ticket")));
            entity.setEventeditionLink(cursor.getString(cursor.getColumnIndex("EventeditionLink")));
            entity.setLoginIndexUrl(cursor.getString(cursor.getColumnIndex("LoginIndexUrl")));
            entity.setIsShow(cursor.getInt(cursor.getColumnIndex("IsShow")));
            entity.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
            entity.setIsSelect(cursor.getInt(cursor.getColumnIndex("IsSelect")));
            entity.setJumpType(cursor.getString(cursor.getColumnIndex("JumpType")));
            entity.setJumpLink(cursor.getString(cursor.getColumnIndex("JumpLink")));
            entity.setStandReservationUrl(cursor.getString(cursor.getColumnIndex("StandReservationUrl")));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return entity;
    }


    /**
     * Sets IsSelect on every row sharing the event code, so all editions of one event change
     * together, and returns the number of rows updated. The method locks this DAO instance while
     * it runs.
     */
    public synchronized long isSelect(Context ctx, String eventCode, int isSelect) {
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(ctx).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("IsSelect", isSelect);
        String[] whereArgs = {eventCode};
        long rows = db.update(getType().getSimpleName(), cv, "EventCode = ?", whereArgs) + 0;
        return rows;
    }

    /**
     * Sets IsSelect to 1 or 0 on every row of the table inside one transaction, since no where
     * clause is given, and returns the updated row count.
     */
    public long resetSelect(Context ctx, boolean isSelect) {
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(ctx).getWritableDatabase();
        db.beginTransaction();
        long rows = 0;
        synchronized (this) {
            ContentValues cv = new ContentValues();
            cv.put("IsSelect", isSelect ? 1 : 0);
            rows = db.update(getType().getSimpleName(), cv, null, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return rows;
    }

    /**
     * Builds one "EventCode = ?" term per code, joined with " or " and wrapped in parentheses so
     * the OR group is evaluated before the caller's trailing and-conditions. The placeholder count
     * must equal the length of the array passed as bind arguments.
     */
    private String getSelection(String[] evenCodes) {
        StringBuffer selection = new StringBuffer();
        selection.append("(");
        if (evenCodes.length <= 0) {
            selection.append("EventCode = ''");
        } else {
            for (int i = 0; i < evenCodes.length; i++) {
                selection.append("EventCode = ?");
                if (i != evenCodes.length - 1) {
                    selection.append(" or ");
                }
            }
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * True when querry finds at least one row with the Id, whatever its IsDeleted or IsShow flags.
     */
    public boolean exists(Context context, String id) {
        return super.querry(context, "Id = ?", new String[]{id}, null).size() > 0;
    }

    /**
     * 升级或者存储新数据
     *
     * @param ctx
     * @param list
     * @return
     */
    public long upSert(Context ctx, List<EventEdition> list) {
        long rows = 0;
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(ctx).getWritableDatabase();
        for (EventEdition entity : list) {
            // Each entity costs one exists query before the write. An Id already present is
            // updated in place; otherwise a new row is inserted.
            if (exists(ctx, entity.getId())) {//更新
                ContentValues values = getContentValues(entity);
                rows += db.update(getType().getSimpleName(), values, "Id = ?", new String[]{entity.getId()});
            } else {
                ContentValues values = getContentValues(entity);
                // db.insert yields the new row id, or -1 on error, and that value is what gets
                // added to rows here.
                rows += db.insert(getType().getSimpleName(), null, values);
            }
        }

        return rows;
    }

    /**
     * Maps the entity to columns for both insert and update. IsSelect and IsCollect are not
     * written, so an update leaves their stored values as they were.
     */
    private ContentValues getContentValues(EventEdition temp) {
        ContentValues values = new ContentValues();
        values.put("Address", temp.getAddress());
        values.put("CompanyDataUrl", temp.getCompanyDataUrl());
        values.put("Description", temp.getDescription());
        values.put("Id", temp.getId());
        values.put("VisitLink", temp.getVisitLink());
        values.put("MainPictureUrl", temp.getMainPictureUrl());
        values.put("PictureUrl", temp.getPictureUrl() + "");
        values.put("Name", temp.getName());
        values.put("About", temp.getAbout());
        values.put("ProductDataUrl", temp.getProductDataUrl());
        values.put("Sort", temp.getSort());
        values.put("EventCode", temp.getEventCode());
        values.put("Time", temp.getTime());
        values.put("DescDetail", temp.getDescDetail());
        values.put("RedirectDataUrl", temp.getRedirectDataUrl());
        values.put("EventeditionLink", temp.getEventeditionLink());
        values.put("IsDeleted", temp.getIsDeleted());
        values.put("IsShow", temp.getIsShow());
        values.put("LoginIndexUrl", temp.getLoginIndexUrl());
        values.put("Ticket", temp.getTicket());
        values.put("StartTime", temp.getStartTime());
        values.put("EndTime", temp.getEndTime());
        values.put("JumpType", temp.getJumpType());
        values.put("JumpLink", temp.getJumpLink());
        values.put("StandReservationUrl", temp.getStandReservationUrl());
        return values;
    }

    /**
     * Reads one row into an entity by column name, so the cursor must include every column listed;
     * the null projection in querySelectEventEditionOrderByWeight provides them. Unlike
     * queryValidEventEditionById, it also copies MainPictureUrl, StartTime and EndTime.
     */
    private EventEdition getEventEditionCard(Cursor cursor) {
        EventEdition entity = new EventEdition();
        String address = cursor.getString(cursor.getColumnIndex("Address"));
        String companyDataUrl = cursor.getString(cursor.getColumnIndex("CompanyDataUrl"));
        String description = cursor.getString(cursor.getColumnIndex("Description"));
        String id = cursor.getString(cursor.getColumnIndex("Id"));
        String pictureUrl = cursor.getString(cursor.getColumnIndex("PictureUrl"));
        String name = cursor.getString(cursor.getColumnIndex("Name"));
        String productDataUrl = cursor.getString(cursor.getColumnIndex("ProductDataUrl"));
        int sort = cursor.getInt(cursor.getColumnIndex("Sort"));
        String eventCode = cursor.getString(cursor.getColumnIndex("EventCode"));
        String time = cursor.getString(cursor.getColumnIndex("Time"));
        String visitLink = cursor.getString(cursor.getColumnIndex("VisitLink"));
        String about = cursor.getString(cursor.getColumnIndex("About"));
        String mainPictureUrl = cursor.getString(cursor.getColumnIndex("MainPictureUrl"));
        String descDetail = cursor.getString(cursor.getColumnIndex("DescDetail"));
        int isCollect = cursor.getInt(cursor.getColumnIndex("IsCollect"));
        String redirectDataUrl = cursor.getString(cursor.getColumnIndex("RedirectDataUrl"));
        String eventeditionLink = cursor.getString(cursor.getColumnIndex("EventeditionLink"));
        String loginIndexUrl = cursor.getString(cursor.getColumnIndex("LoginIndexUrl"));
        String ticket = cursor.getString(cursor.getColumnIndex("Ticket"));
        int isShow = cursor.getInt(cursor.getColumnIndex("IsShow"));
        int isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
        int isSelect = cursor.getInt(cursor.getColumnIndex("IsSelect"));
        // StartTime and EndTime are read as longs, the same scale that getEventEditionCards
        // compares against System.currentTimeMillis.
        long startTime = cursor.getLong(cursor.getColumnIndex("StartTime"));
        long endTime = cursor.getLong(cursor.getColumnIndex("EndTime"));
        String jumpType = cursor.getString(cursor.getColumnIndex("JumpType"));
        String jumpLink = cursor.getString(cursor.getColumnIndex("JumpLink"));
        String standReservationUrl = cursor.getString(cursor.getColumnIndex("StandReservationUrl"));

        entity.setAddress(address);
        entity.setCompanyDataUrl(companyDataUrl);
        entity.setDescription(description);
        entity.setId(id);
        entity.setPictureUrl(pictureUrl);
        entity.setName(name);
        entity.setProductDataUrl(productDataUrl);
        entity.setSort(sort);
        entity.setEventCode(eventCode);
        entity.setTime(time);
        entity.setAbout(about);
        entity.setDescDetail(descDetail);
        entity.setIsCollect(isCollect);
        entity.setVisitLink(visitLink);
        entity.setIsDeleted(isDeleted);
        entity.setIsShow(isShow);
        entity.setMainPictureUrl(mainPictureUrl);
        entity.setRedirectDataUrl(redirectDataUrl);
        entity.setTicket(ticket);
        entity.setEventeditionLink(eventeditionLink);
        entity.setIsSelect(isSelect);
        entity.setLoginIndexUrl(loginIndexUrl);
        entity.setStartTime(startTime);
        entity.setEndTime(endTime);
        entity.setJumpType(jumpType);
        entity.setJumpLink(jumpLink);
        entity.setStandReservationUrl(standReservationUrl);
        return entity;
    }

    /**
     * Finds the edition linked to a company profile through CompanyProfile.EventEditionId and
     * returns its MainPictureUrl from the first row, or null when the profile has no linked
     * edition.
     */
    public String queryMainPicUrlByCompanyProfileId(Context ctx, String id) {
        String picUrl = null;
        SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(ctx).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MainPictureUrl FROM EventEdition  LEFT JOIN CompanyProfile ON EventEdition.Id=CompanyProfile.EventEditionId WHERE CompanyProfile.CompanyProfileId = ?", new String[]{id});
        // The WHERE condition on CompanyProfile.CompanyProfileId drops rows without a matching
        // profile, so the LEFT JOIN yields only linked editions.
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            picUrl = cursor.getString(cursor.getColumnIndex("MainPictureUrl"));
            cursor.close();
        }
        return picUrl;
    }
}
