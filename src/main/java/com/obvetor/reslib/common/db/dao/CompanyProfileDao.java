/*
 * Stores and reads exhibitor company records in the CompanyProfile SQLite table for an event
 * edition. Initupsert turns each CompanyProfile into ContentValues, derives two sort keys from the
 * name (which may be JSON-encoded), and hands the batch to the inherited upsertValue. The read
 * methods filter on event edition, deletion and publication flags, then attach each company's tag
 * names by calling CompanyTagDao.queryTags once per row. The filtered search builds one or more
 * WHERE clauses in formatConditionStr, runs each through rawQuerryCompany and concatenates the
 * results. Cursor-based reads lock on the CompanyProfileDao class, so they run one at a time
 * across all instances.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.LanguageBean;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.CompanyTag;
import com.obvetor.reslib.common.bean.db.Stand;
import com.obvetor.reslib.common.bean.reedconnect.CompanyBean;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class CompanyProfileDao extends BaseDbDao<CompanyProfile> {
    /**
     * Set from CharacterParser.getInstance() at the start of each Initupsert call and used only
     * there for spelling conversion.
     */
    private CharacterParser characterParser;

    @Override
    public Class getType() {
        return CompanyProfile.class;
    }


    /**
     * Returns 0 for a null list without touching the database. Otherwise it maps every entity to
     * one ContentValues row, so an empty list yields an empty batch, and it returns whatever
     * upsertValue returns.
     */
    public long Initupsert(Context context, List<CompanyProfile> entities) {

        if (entities == null)
            return 0;
        characterParser = CharacterParser.getInstance();

        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();

        if (entities != null) {
            for (CompanyProfile entity : entities) {

                ContentValues value = new ContentValues();
                value.put("CompanyProfileId", entity.getCompanyProfileId());
                value.put("AddressLine1", entity.getAddressLine1());
                value.put("AddressLine2", entity.getAddressLine2());
                value.put("AddressLine3", entity.getAddressLine3());
                value.put("City", entity.getCity());
                value.put("CompanyCategoryIds", entity.getCompanyCategoryIds());
                value.put("CompanyEmail", entity.getCompanyEmail());
                value.put("CompanyName", entity.getCompanyName());
                value.put("CompanyNameCulture", entity.getCompanyNameCulture());
                value.put("CompanyRef", entity.getCompanyRef());
                value.put("CompanyWebsiteUrl", entity.getCompanyWebsiteUrl());
                value.put("ContactInfo", entity.getContactInfo());
                value.put("Country", entity.getCountry());
                value.put("Description", entity.getDescription());
                value.put("EventEditionId", entity.getEventEditionId());
                value.put("Fax", entity.getFax());
                value.put("Headline", entity.getHeadline());
                value.put("IsDeleted", entity.getIsDeleted());
                value.put("IsNew", entity.getIsNew());
                value.put("IsVip", entity.getIsVip());
                value.put("IsPublished", entity.getIsPublished());
                value.put("Logo", entity.getLogo());
                value.put("NumLikes", entity.getNumLikes());
                value.put("NumComplaint", entity.getNumComplaint());
                value.put("Name", entity.getName());
                value.put("PackageId", entity.getPackageId());
                value.put("Postcode", entity.getPostcode());
                value.put("Phone", entity.getPhone());
                value.put("ProductCategoryIds", entity.getProductCategoryIds());
                value.put("StandRef", entity.getStandRef());
                value.put("Resources", entity.getResources());
                value.put("IsRecommend",entity.getIsRecommend());
                String sortString = "";
                LanguageBean languageBean = null;
                // Name may hold a JSON object with CN and EN fields. When parsing gives null or
                // throws, the raw name is used for both languages, so a plain name such as Acme
                // gives CN and EN both equal to Acme.
                String namestr = entity.getName();
                try {
                    languageBean = JSON.parseObject(namestr, LanguageBean.class);
                    if (languageBean == null) {
                        languageBean = new LanguageBean(namestr, namestr);
                    }
                } catch (Exception e) {
                    languageBean = new LanguageBean(namestr, namestr);
                }
                String cn = languageBean.getCN();
                String en = languageBean.getEN();
                int isVip = entity.getIsVip();

                // Chinese sort key: full upper-case spelling, "@" prefix for VIP, "#" if not starting with a letter
                if (cn == null || cn.equals("") || cn.length() == 0) {
                    sortString = characterParser.converterToSpell(en);
                } else {
                    sortString = characterParser.converterToSpell(cn);
                }
                // VIP rows keep the full upper-cased spelling behind "@" with no letter check. For
                // a spelling acme this stores @ACME; a non-VIP row starting with a letter stores
                // ACME.
                if (isVip == 1) {
                    if (sortString != null) {
                        sortString = sortString.toUpperCase();
                    }
                    value.put("SortLetterscn", "@" + sortString);
                } else {


                    // A non-VIP key keeps the whole spelling only if its first character is A to
                    // Z. A spelling such as 3m, or an empty one, stores just "#".
                    if (sortString != null && sortString.length() > 0) {
                        sortString = sortString.toUpperCase();
                        if (sortString.substring(0, 1).toUpperCase().matches("[A-Z]")) {
                            value.put("SortLetterscn", sortString);
                        } else {
                            value.put("SortLetterscn", "#");
                        }

                    } else {
                        value.put("SortLetterscn", "#");
                    }
                }

                // English sort key: first upper-case letter, "@" prefix with full spelling for VIP
                if (en == null || en.equals("") || en.length() == 0) {
                    sortString = characterParser.converterToSpell(cn);
                } else {
                    sortString = characterParser.converterToSpell(en);
                }

                if (isVip == 1) {

                    if (sortString != null) {
                        sortString = sortString.toUpperCase();
                    }
                    value.put("SortLettersen", "@" + sortString);
                } else {
                    if (sortString != null && sortString.length() > 0) {
                        sortString = sortString.toUpperCase();
                        // Unlike the CN key, the non-VIP EN key is cut to one letter. For acme,
                        // SortLettersen stores A while SortLetterscn stores ACME.
                        sortString = sortString.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            value.put("SortLettersen", sortString);
                        } else {
                            value.put("SortLettersen", "#");
                        }
                    } else {
                        value.put("SortLettersen", "#");
                    }

                }

                cvList.add(value);

            }

        }
        // The whole batch goes to the base class in one call after every row is built.
        return upsertValue(context, cvList);
    }


    /**
     * Fetches published, non-deleted companies flagged IsRecommend for one edition, ordered by
     * SortOrder, then VIP, then new. It passes 0 and 10 to the base query's paging arguments and
     * then fills each company's tag names.
     */
    public List<CompanyProfile> queryValidRecommendCompanyListByEventEditionId(Context context, String eventEditionId) {

        List<CompanyProfile> companyProfiles = super.querry(context, "EventEditionId = ? AND IsDeleted = ? AND IsPublished= ? AND IsRecommend = ?", new String[]{eventEditionId, "0", "1", "1"}, "SortOrder desc,IsVip desc,IsNew desc", 0, 10);
        CompanyTagDao companyTagDao = new CompanyTagDao();
        for (CompanyProfile companyProfile : companyProfiles) {
            List<CompanyTag> lsit = companyTagDao.queryTags(context, companyProfile.getCompanyProfileId());
            List<String> strings = new ArrayList<>();
            // When queryTags returns null, the tag list is left unset rather than set to an empty
            // list.
            if (lsit != null) {
                for (CompanyTag tag : lsit) {
                    strings.add(tag.getTagName());
                }
                companyProfile.setTagList(strings);
            }
        }
        return companyProfiles;
    }

    /**
     * Returns lightweight CompanyBean rows through querryCompany. It uses the same visibility
     * filter and ordering as the recommended list, without the IsRecommend condition or paging.
     */
    public List<CompanyBean> queryValidCompanyListByEventEditionId(Context context, String eventEditionId) {
        List<CompanyBean> companyProfiles = querryCompany(context, "EventEditionId = ? AND IsDeleted = ? AND IsPublished= ?", new String[]{eventEditionId, "0", "1"}, "SortOrder desc,IsVip desc,IsNew desc");
        return companyProfiles;
    }

    public List<CompanyProfile> queryCompanyListByCompanyProfileIdAndEventEditioinId(Context context, String companyProfileId, String eventEditionId) {

        return super.querry(context, "CompanyProfileId = ? ", new String[]{companyProfileId}, null);
    }

    /**
     * Takes the first row when several match the id and returns null when none match. Tags are
     * attached the same way as in the list queries.
     */
    public CompanyProfile queryCompanyByCompanyId(Context context, String companyProfileId) {
        List<CompanyProfile> companyProfiles = super.querry(context, "CompanyProfileId = ?", new String[]{companyProfileId}, null);
        if (companyProfiles != null && companyProfiles.size() > 0) {
            CompanyProfile companyProfile = companyProfiles.get(0);
            CompanyTagDao companyTagDao = new CompanyTagDao();
            List<CompanyTag> lsit = companyTagDao.queryTags(context, companyProfile.getCompanyProfileId());
            List<String> strings = new ArrayList<>();
            if (lsit != null) {
                for (CompanyTag tag : lsit) {
                    strings.add(tag.getTagName());
                }
                companyProfile.setTagList(strings);
            }
            return companyProfile;
        } else {
            return null;
        }

    }

    /**
     * Runs a complete SQL statement and maps each row to a CompanyBean holding id, flags, logo,
     * stand, name and both sort keys. It queries tags for every row while the class lock is held.
     */
    private <T> List<CompanyBean> rawQuerryCompany(Context context,
                                                   Class<T> clazz, String sql, String[] params) {
        synchronized (CompanyProfileDao.class) {

            List<CompanyBean> list = new ArrayList<>();


            SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(context).getReadableDatabase();

            FLog.json("展商筛选SQL:", sql);
            Cursor cursorDb = db.rawQuery(sql, params);
            CompanyTagDao companyTagDao = new CompanyTagDao();
            while (cursorDb.moveToNext()) {
                CompanyBean companyProfile = new CompanyBean();
                String CompanyProfileId = cursorDb.getString(cursorDb.getColumnIndex("CompanyProfileId"));
                companyProfile.setCompanyProfileId(CompanyProfileId);
                companyProfile.setIsNew(cursorDb.getInt(cursorDb.getColumnIndex("IsNew")));
                companyProfile.setIsVip(cursorDb.getInt(cursorDb.getColumnIndex("IsVip")));
                companyProfile.setLogo(cursorDb.getString(cursorDb.getColumnIndex("Logo")));
                companyProfile.setStandRef(cursorDb.getString(cursorDb.getColumnIndex("StandRef")));
                companyProfile.setName(cursorDb.getString(cursorDb.getColumnIndex("Name")));
                companyProfile.setSortLetterscn(cursorDb.getString(cursorDb.getColumnIndex("sortLetterscn")));
                companyProfile.setSortLettersen(cursorDb.getString(cursorDb.getColumnIndex("sortLettersen")));
                List<CompanyTag> lsit = companyTagDao.queryTags(context, CompanyProfileId);
                List<String> strings = new ArrayList<>();
                // A null tag list still keeps the company here, with its tag list left unset.
                if (lsit != null) {
                    for (CompanyTag tag : lsit) {
                        strings.add(tag.getTagName());
                    }
                    companyProfile.setTagList(strings);
                }
                list.add(companyProfile);
            }

            cursorDb.close();

            return list;
        }
    }


    /**
     * Runs one SELECT per WHERE clause from formatConditionStr and appends the results in clause
     * order. An empty clause is produced only when the chosen venues have no stands; it comes
     * alone and makes the result empty.
     */
    public List<CompanyBean> findCompanysearchCompanyProfiles(Context context, String[] venueIDs, String[] categoryIds, boolean isVip, boolean isNew, String eventEditionId) {

        ArrayList<CompanyBean> tempAllList = new ArrayList<CompanyBean>();
        ArrayList<String> arrayList = formatConditionStr(context, venueIDs, categoryIds, isVip, isNew, eventEditionId);


        for (String temp : arrayList) {
            if (temp.equals("")) {
                return tempAllList;
            }

            // Every value is already inlined into the clause text, so no bind arguments are
            // passed.
            List<CompanyBean> tempList = rawQuerryCompany(
                    context,
                    CompanyProfile.class,
                    "select  CompanyProfile.* from CompanyProfile " + temp, null);
            tempAllList.addAll(tempList);
        }


        return tempAllList;
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String escapeSql(String value) {
        // A null stays null, and an input such as O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds WHERE clauses that AND together the edition, not-deleted and published checks with
     * optional venue, VIP, new and category conditions. Venues are turned into stand refs through
     * the Stand and FloorPlan tables, and each stand becomes its own LIKE term. Stands are
     * therefore split into batches, each batch getting its own complete clause; the last batch is
     * finished by the code after the venue block.
     */
    private ArrayList<String> formatConditionStr(Context context, String[] venueIDs, String[] categoryIds, boolean isVip, boolean isNew, String eventEditionId) {

        ArrayList<String> arrayList = new ArrayList<>();
        String condition = "";
        List<String> ls = new ArrayList<>();
        ls.add("(CompanyProfile.EventEditionId = '" + escapeSql(eventEditionId) + "')");
        ls.add("(CompanyProfile.IsDeleted ='0')");
        ls.add("(CompanyProfile.IsPublished ='1')");
        if (venueIDs != null && venueIDs.length > 0) {
            String standRefCondition0 = "(";
            for (String i : venueIDs) {
                standRefCondition0 += "'" + escapeSql(i) + "',";
            }
            // Drops the trailing comma, so venues A and B give ('A','B').
            standRefCondition0 = standRefCondition0.substring(0,
                    standRefCondition0.length() - 1) + ")";
            SQLiteHelper dbHelper = SQLiteHelper.getInstanceQuerry(context);
            // Only non-deleted stands on floor plans of the chosen venues are used.
            List<Stand> stands = dbHelper.rawQuerry(Stand.class,
                    "select Stand.StandRef from Stand where Stand.IsDeleted='0' AND Stand.FloorPlanId in(select  FloorPlan.FloorPlanId from FloorPlan  where FloorPlan.VenueId in " + standRefCondition0 + "  )", null);
            if (stands != null && stands.size() > 0) {
                // 展位条件，各条件之间用 or 连接
                String standRefCondition = "(";
                int maxConditionCount = 500;// 分批的大小
                int maxConditionCountTemp = 0;
                for (int k = 0; k < stands.size(); k++) {

                    // Quotes are stripped from stand refs rather than doubled. The LIKE with % on
                    // both sides matches any StandRef containing the value, so stand A1 also
                    // matches A12.
                    String standStr = " (CompanyProfile.StandRef like '%"
                            + stands.get(k).getStandRef().replace("'", "")
                            + "%') ";


                    standRefCondition += standStr + "or";
                    // The counter is checked before it is incremented, so the first flush happens
                    // at k = 500, the 501st stand, and later flushes every 501 stands.
                    if (maxConditionCountTemp == maxConditionCount) {
                        // 重置条件列表 准备下次遍历
                        ls = new ArrayList<>();
                        ls.add("(CompanyProfile.EventEditionId = '" + escapeSql(eventEditionId) + "')");
                        ls.add("(CompanyProfile.IsDeleted ='0')");
                        ls.add("(CompanyProfile.IsPublished ='1')");
                        if (!standRefCondition.equals("(")) {
                            // Cuts the trailing "or" and closes the parenthesis.
                            ls.add(standRefCondition.substring(0, standRefCondition.length() - 2) + ")");
                        }

                        // A flushed batch repeats the VIP, new and category conditions itself,
                        // because the code after the loop completes only the final batch.
                        if (isVip) {
                            ls.add(" (CompanyProfile.IsVip = 1) ");
                        }

                        if (isNew) {
                            ls.add(" (CompanyProfile.IsNew = 1) ");
                        }
                        if (categoryIds != null && categoryIds.length > 0) {
                            CategoryDao dao = new CategoryDao();
                            List<String> boothIDsList = dao.extendCategoryIds(context, categoryIds);
                            if (boothIDsList != null) {
                                String productCategoryIDsCondition = "(";
                                for (String i : boothIDsList) {
                                    String tempS = " (CompanyProfile.CompanyCategoryIds like '%" + escapeSql(i) + "%') ";
                                    productCategoryIDsCondition += tempS + "or";
                                }
                                if (!productCategoryIDsCondition.equals("(")) {
                                    ls.add(productCategoryIDsCondition.substring(0, productCategoryIDsCondition.length() - 2) + ")");
                                }
                            }

                        }
                        String ss = "";

                        if (ls.size() > 0) {
                            ss += "where (";
                            for (int i = 0; i < ls.size(); i++) {
                                ss += ls.get(i) + (i < ls.size() - 1 ? " AND "
                                        : "");
                            }
                            ss += ")";
                        }

                        arrayList.add(ss);


                        // Resets the counter, the stand text and the base conditions so the next
                        // batch starts fresh.
                        maxConditionCountTemp = 0;
                        standRefCondition = "(";
                        ls = new ArrayList<>();
                        ls.add("(CompanyProfile.EventEditionId = '" + escapeSql(eventEditionId) + "')");
                        ls.add("(CompanyProfile.IsDeleted ='0')");
                        ls.add("(CompanyProfile.IsPublished ='1')");
                    } else {
                        ++maxConditionCountTemp;
                    }
                }
                // Leftover stands form the final batch. If the stand count is an exact multiple of
                // the batch size, nothing is left and the clauses already built are returned
                // without another.
                if (!standRefCondition.equals("(")) {
                    ls.add(standRefCondition.substring(0, standRefCondition.length() - 2) + ")");
                } else {
                    return arrayList;
                }


            } else {
                // Venues were given but no stand matched, so a single empty clause is returned,
                // which the caller treats as no results.
                arrayList.add(condition);
                return arrayList;
            }
        }
        // Reached either with no venues or with the last stand batch already in ls; the remaining
        // filters are added here.
        if (isVip) {
            ls.add(" (CompanyProfile.IsVip = 1) ");
        }

        if (isNew) {
            ls.add(" (CompanyProfile.IsNew = 1) ");
        }
        if (categoryIds != null && categoryIds.length > 0) {
            CategoryDao dao = new CategoryDao();
            List<String> boothIDsList = dao.extendCategoryIds(context, categoryIds);
            // The LIKE terms are built from the expanded list returned by extendCategoryIds.
            if (boothIDsList != null) {
                String productCategoryIDsCondition = "(";
                for (String i : boothIDsList) {
                    String tempS = " (CompanyProfile.CompanyCategoryIds like '%" + escapeSql(i) + "%') ";
                    productCategoryIDsCondition += tempS + "or";
                }
                // An empty expanded list leaves the text at "(", so no category condition is
                // added.
                if (!productCategoryIDsCondition.equals("(")) {
                    ls.add(productCategoryIDsCondition.substring(0, productCategoryIDsCondition.length() - 2) + ")");
                }
            }

        }

        // ls always holds the three base conditions here. For edition E1 with only isVip this
        // gives where ((CompanyProfile.EventEditionId = 'E1') AND (CompanyProfile.IsDeleted ='0')
        // AND (CompanyProfile.IsPublished ='1') AND  (CompanyProfile.IsVip = 1) ).
        if (ls.size() > 0) {
            condition += "where (";
            for (int i = 0; i < ls.size(); i++) {
                condition += ls.get(i) + (i < ls.size() - 1 ? " AND "
                        : "");
            }
            condition += ")";
        }

        arrayList.add(condition);
        return arrayList;
    }



    /**
     * Uses this DAO's own table type for the variant without paging.
     */
    public List<CompanyBean> querryCompany(Context context, String selection, String[] selectionArgs,
                                           String sortOrder) {

        return queryCompany(context, getType(), selection, selectionArgs,
                sortOrder);
    }

    public <T> List<CompanyBean> queryCompany(Context context,
                                              Class<T> clazz, String selection, String[] selectionArgs,
                                              String sortOrder) {
        return queryCompany(context, clazz, selection, selectionArgs, sortOrder,
                null, null);
    }

    /**
     * Queries the table named after clazz's simple name. With both pageIndex and pageSize set, the
     * limit string is offset,count: pageIndex 2 with pageSize 10 gives 20,10, which skips 20 rows
     * and returns 10.
     */
    public <T> List<CompanyBean> queryCompany(Context context,
                                              Class<T> clazz, String selection, String[] selectionArgs,
                                              String sortOrder, Integer pageIndex, Integer pageSize) {
        synchronized (CompanyProfileDao.class) {

            List<CompanyBean> list = new ArrayList<>();
            SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(context).getReadableDatabase();
            Cursor cursorDb;
            // If either paging value is null, no limit is applied.
            if (pageIndex == null || pageSize == null) {
                cursorDb = db.query(clazz.getSimpleName(), null, selection,
                        selectionArgs, null, null, sortOrder);
            } else {
                cursorDb = db.query(clazz.getSimpleName(), null, selection,
                        selectionArgs, null, null, sortOrder, pageIndex
                                .intValue()
                                * pageSize.intValue()
                                + ","
                                + pageSize.intValue());
            }
            CompanyTagDao companyTagDao = new CompanyTagDao();
            while (cursorDb.moveToNext()) {
                CompanyBean companyProfile = new CompanyBean();
                String CompanyProfileId = cursorDb.getString(cursorDb.getColumnIndex("CompanyProfileId"));
                companyProfile.setCompanyProfileId(CompanyProfileId);

                companyProfile.setIsNew(cursorDb.getInt(cursorDb.getColumnIndex("IsNew")));
                companyProfile.setIsVip(cursorDb.getInt(cursorDb.getColumnIndex("IsVip")));
                // This mapper also reads IsCollect and SortOrder, which the raw search mapper does
                // not.
                companyProfile.setIsCollect(cursorDb.getInt(cursorDb.getColumnIndex("IsCollect")));
                companyProfile.setLogo(cursorDb.getString(cursorDb.getColumnIndex("Logo")));
                companyProfile.setSortOrder(cursorDb.getInt(cursorDb.getColumnIndex("SortOrder")));
                companyProfile.setStandRef(cursorDb.getString(cursorDb.getColumnIndex("StandRef")));
                companyProfile.setName(cursorDb.getString(cursorDb.getColumnIndex("Name")));


                companyProfile.setSortLetterscn(cursorDb.getString(cursorDb.getColumnIndex("sortLetterscn")));
                companyProfile.setSortLettersen(cursorDb.getString(cursorDb.getColumnIndex("sortLettersen")));

                List<CompanyTag> lsit = companyTagDao.queryTags(context, CompanyProfileId);
                List<String> strings = new ArrayList<>();
                if (lsit == null) {
                    continue;
                }
                for (CompanyTag tag : lsit) {
                    strings.add(tag.getTagName());
                }
                companyProfile.setTagList(strings);


                list.add(companyProfile);
            }

            cursorDb.close();

            return list;
        }

    }

}
