/*
 * Keeps a user's company collections in a local table and merges server data into it. initupsert
 * takes the server's collected companies and keeps any local collect and upload flags for the same
 * company, so offline changes survive; it then writes the rows through upsertValue. The query
 * methods select by user, company, event edition or upload state. A raw query feeds the exhibition
 * plan bean. cancelCollect sets the IsCollect flag on the given rows before saving them.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.CompanyPlanBean;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司收藏
 */
public class CompanyCollectDao extends BaseDbDao<CompanyCollect> {

    @Override
    public Class getType() {
        return CompanyCollect.class;
    }

    public long initupsert(Context context, List<GetCollectResponse.ResultList.CompanyProfile> cs, String UserId) {
        if (cs == null) {
            return 0;
        }
        // Local rows with IsCollect 1 and an event code other than CGA, and local rows not yet
        // uploaded, are matched. Anything else falls back to the defaults below.
        List<CompanyCollect> olddata = new ArrayList<>(querryIsUpdata(context, UserId));
        // Unuploaded rows come first in olddata, so when a company appears in both lists the
        // unuploaded row's flags win at the first match.
        olddata.addAll(queryAllCollectedByUserId(context, UserId));
        ArrayList<ContentValues> cates = new ArrayList<>();
        if (cs != null) {
            for (GetCollectResponse.ResultList.CompanyProfile c : cs) {
                ContentValues values = new ContentValues();
                // The defaults mark a server row as collected and already uploaded.
                values.put("IsUpdata", 1);
                values.put("IsCollect", 1);
                for (CompanyCollect sm : olddata) {
                    // Example: a local row for company C9 with IsCollect 0 and IsUpdata 0, from a
                    // removal not yet uploaded, makes the server's C9 row keep 0 and 0 instead of
                    // 1 and 1.
                    if (sm.getCompanyProfileId().equals(c.getCompanyProfileId())) {
                        values.put("IsCollect", sm.getIsCollect());
                        values.put("IsUpdata", sm.getIsUpdata());
                        break;
                    }
                }
                // The user id and company id are joined with no separator; for example, u1 and c9
                // give u1c9.
                values.put("UserCompanyProfileId", UserId + c.getCompanyProfileId());

                values.put("CompanyProfileId", c.getCompanyProfileId());
                values.put("StandRef", c.getStandRef());
                values.put("Name", c.getName());
                values.put("IsNew", c.getIsNew());
                values.put("IsVip", c.getIsVip());
                values.put("Logo", c.getLogo());
                values.put("UserId", UserId);

                values.put("EventCode", c.getEventCode());
                values.put("EventEditionId", c.getEventEditionId());
                values.put("SiteUrl", c.getSiteUrl());

                cates.add(values);
            }
        }
        return upsertValue(context, cates);
    }

    /**
     * 根据 UserId 和 CompanyProfileId 查询
     *
     * @param context
     * @param UserId
     * @param CompanyProfileId
     * @return
     */
    public List<CompanyCollect> querrByCompanyId(Context context, String UserId, String CompanyProfileId) {
        return querry(context, "UserId = ?  and CompanyProfileId=?"
                , new String[]{UserId, CompanyProfileId}, null);
    }

    /**
     * 根据UserId 查询 所有收藏
     *
     * @param context
     * @param UserId
     * @return
     */
    public List<CompanyCollect> queryAllCollectedByUserId(Context context, String UserId) {
        // In SQL a NULL EventCode never satisfies <> 'CGA', so rows with no event code are left
        // out as well.
        return querry(context, "IsCollect= ? and UserId = ? and EventCode <> 'CGA'"
                , new String[]{"1", UserId}, null);
    }

    /**
     * 查询常规数据（最多20条）
     *
     * @param context
     * @param eventEditionId
     * @param userId
     * @return
     */
    public List<CompanyCollect> queryLimitByEventEditionIdAndUserId(Context context, String eventEditionId, String userId) {
        // The trailing 0 and 20 go to the paging form of querry. countByEventEditionIdAndUserId
        // uses the same condition to give the full total.
        return querry(context, "IsCollect= ? and UserId = ? and EventEditionId= ?"
                , new String[]{"1", userId, eventEditionId}, null, 0, 20);
    }

    /**
     * 查询所有数量
     *
     * @param context
     * @param eventEditionId
     * @param userId
     * @return
     */
    public int countByEventEditionIdAndUserId(Context context, String eventEditionId, String userId) {
        return super.count(context, "IsCollect= ? and UserId = ? and EventEditionId= ?"
                , new String[]{"1", userId, eventEditionId});
    }

    public List<CompanyCollect> querryIsUpdata(Context context, String UserId) {
        // Collected and removed rows are both returned, because IsCollect is not checked.
        return querry(context, "IsUpdata= ? and UserId = ? "
                , new String[]{"0", UserId}, null);
    }
    /**
     * 展会计划数据
     * @param context
     * @param UserId
     * @return
     */
    public List<CompanyPlanBean> queryCompanyPlanByUserId(Context context, String UserId) {
        StringBuffer sb=new StringBuffer();
        sb.append("SELECT ").append("CompanyCollect.CompanyProfileId,").append("CompanyCollect.StandRef,").append("CompanyCollect.Name,").
                append("CompanyCollect.IsNew,").append("CompanyCollect.IsVip,").append("CompanyCollect.IsVip,").append("CompanyCollect.Logo,").
                append("CompanyCollect.EventCode,").append("CompanyCollect.EventEditionId,").
                append("CompanyCollect.Logo,").append("CompanyCollect.Logo ").
                append("FROM CompanyCollect WHERE CompanyCollect.UserId = ?");
        // The SQL filters only on UserId, so rows with IsCollect 0 are included too. rawQuery is
        // given CompanyPlanBean as the class for the selected columns.
        return SQLiteHelper.getInstanceQuerry(context)
                .rawQuery(CompanyPlanBean.class,sb.toString(), new String[]{UserId});
    }

    /**
     * 设置收藏状态并保存
     * @param context
     * @param companys
     * @param isCollect
     * @param UserId
     * @return
     */
    public long cancelCollect(Context context, List<CompanyCollect> companys, boolean isCollect, String UserId) {
        if (companys != null) {
            for (CompanyCollect company : companys) {
                // IsCollect becomes 1 or 0, following the flag, on every given row; IsUpdata is
                // not changed here.
                if (isCollect) {
                    company.setIsCollect(1);
                } else {
                    company.setIsCollect(0);
                }
            }
        }
        // A null list skips the loop and is still passed on; the three trailing nulls fill the
        // other arguments of upinsert.
        return super.upinsert(context, companys, null, null, null);
    }


}
