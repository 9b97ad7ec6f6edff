/*
 * Keeps a per-user local table of favourite sessions, each row holding an IsCollect flag and an
 * IsUpdata flag that marks whether it is synced. Initupsert merges a downloaded favourites list
 * into the table but keeps the local flags of sessions already stored for that user. The query
 * methods filter by user, session, collected state or pending sync, and isCollect sets the flag on
 * beans before setIsCollect writes them back per user and session.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;

import java.util.ArrayList;
import java.util.List;

public class SessionCollectDao extends BaseDbDao<SessionCollect> {


    @Override
    public Class getType() {
        return SessionCollect.class;
    }

    /**
     * 初始化本地数据库,如果有过收藏的数据,则按收藏数据进行更新
     * @return
     */
    public long Initupsert(Context context, List<GetCollectResponse.ResultList.Session> value, String user) {
        // Each downloaded session starts as collected and synced (both 1). An existing local row
        // for the same user and SessionId overrides both flags, so a local change that is not yet
        // synced survives the refresh.
        if(value == null ) return 0;
        List<SessionCollect> saveLikeProducts = querrUserId(context,user);
        //判断是否是新的value是否是新的,如果是新的则更新bean,且保留收藏的数据
        ArrayList<ContentValues> values = new ArrayList<>();
        // 转换成对应的 values
        if (value != null) {
            for (GetCollectResponse.ResultList.Session session : value) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsUpdata", 1); //是否同步
                contentValues.put("IsCollect", 1);
                for (SessionCollect likeItem : saveLikeProducts) {
                    if (
                            likeItem.getSessionId().equals(session.getSessionId())){
                        contentValues.put("IsCollect", likeItem.getIsCollect());
                        contentValues.put("IsUpdata", likeItem.getIsUpdata());
                        break;
                    }
                }

                // UserSessionId concatenates the user and session ids without a separator, so user
                // u1 and session s9 give u1s9.
                contentValues.put("UserSessionId",user + session.getSessionId());
                contentValues.put("SessionId",session.getSessionId() ); //id
                contentValues.put("EventEditionId",session.getEventEditionId() ); //展会编号
                contentValues.put("EndDate", session.getEndDate());  //会议结束时间
                contentValues.put("ImageUrl", session.getImageUrl()); //URL
                contentValues.put("Location", session.getLocation());//地址
                contentValues.put("Name", session.getName()); //名字
                contentValues.put("UserId", user ); //用户ID
                contentValues.put("StartDate", session.getStartDate());  //会议开始时间
                contentValues.put("EventCode", session.getEventCode());  //会议展会code
                values.add(contentValues);
            }
        }
        long result = upsertValue(context, values);
        return result;
    }

    /**
     * 根据用户ID查询用户所有收藏信息
     * @param context
     * @param userId
     * @return
     */
    public List<SessionCollect> querrUserId(Context context, String userId) {
        List<SessionCollect> sessionCollectList = querry(context,
                "UserId = ? "
                , new String[]{userId}, null);
        return sessionCollectList;
    }

    /**
     * 根据用户ID和会议ID查询
     * @param context
     * @param userId
     * @param SessionId
     * @return
     */
    public List<SessionCollect> querrSessionId(Context context, String userId, String SessionId) {
        List<SessionCollect> sessionCollectList = querry(context,
                "UserId = ?  " +
                        "and SessionId=?"
                , new String[]{userId, SessionId}, null);
        return sessionCollectList;
    }

    /**
     * Returns the user's collected sessions, leaving out those whose EventCode equals the literal
     * here. In SQL, rows whose EventCode is null also fail the <> test and are left out.
     */
    public List<SessionCollect> queryAllCollectedByUserId(Context context, String userId) {
        List<SessionCollect> sessionCollectList = querry(context ,
                "IsCollect= ? " +
                        "and UserId = ?  "+
                        "and EventCode <> 'CGA'"
                , new String[]{"1", userId}, null);
        return sessionCollectList;
    }

    /**
     * 根到USER ID 查询是否同步
     * @param context
     * @param userId
     * @return
     */
    public List<SessionCollect> querryIsUpdata(Context context,String userId) {
        // Rows with IsUpdata 0 are the user's entries still waiting to be synced.
        List<SessionCollect> sessionCollectList = querry(context,
                "IsUpdata= ? "
                        + "and UserId = ? "
                , new String[]{"0", userId}, null);
        return sessionCollectList;
    }




    /**
     * 更新收藏状态
     * @param context
     * @param SessionCollect
     * @param isCollect
     * @return
     */
    public long isCollect(Context context, List<SessionCollect> SessionCollect, boolean isCollect, String userId) {
        // Sets the flag on each bean in memory, then persists through setIsCollect and returns its
        // summed result.
        if (SessionCollect != null ) {
            for (SessionCollect sessionCollect : SessionCollect) {
                if (isCollect) {
                    sessionCollect.setIsCollect(1);
                } else {
                    sessionCollect.setIsCollect(0);
                }
            }
        }
        return setIsCollect(context, SessionCollect,userId);
    }

    public long setIsCollect(Context context, List<SessionCollect> SessionCollect,String userId) {
        long result = 0;
        // Each bean is written with upsetdate, matched on both UserId and SessionId, so other
        // users' rows for the same session stay unchanged. The per-row results are summed.
        for (SessionCollect sessionCollect : SessionCollect) {
            result +=
                    super.upsetdate(context, sessionCollect,
                            "UserId = ? "  +
                            " and  SessionId = ?",
                            new String[]{userId,sessionCollect.getSessionId()});
        }
        return result;
    }


}
