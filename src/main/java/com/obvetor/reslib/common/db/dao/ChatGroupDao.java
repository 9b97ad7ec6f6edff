/*
 * Caches chat groups per logged-in user. Server groups are copied field by field into
 * ContentValues, tagged with the user's id, and written through upsertValue. Reads select that
 * user's groups that are not marked removed.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.ChatGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊天相关
 */
public class ChatGroupDao extends BaseDbDao<ChatGroup> {
    @Override
    public Class getType() {
        return ChatGroup.class;
    }

    /**
     * A null list returns 0 without writing. Every row gets the same LoginUserid, so the stored
     * rows can later be selected per user.
     */
    public long initupsert(Context context, List<ChatGroup> cs,String loginUserId) {
        if (cs == null) {
            return 0;
        }
        ArrayList<ContentValues> cates = new ArrayList<>();
        for (ChatGroup c : cs) {
            ContentValues values = new ContentValues();
            values.put("id", c.getId());
            values.put("isRemoved", c.getIsRemoved());
            values.put("count", c.getCount());
            values.put("name", c.getName());
            values.put("introduce", c.getIntroduce());
            values.put("tid", c.getTid());
            values.put("chatGroupImg", c.getChatGroupImg());
            values.put("isOfficialed", c.isOfficialed());
            values.put("groupNumber", c.getGroupNumber());
            values.put("LoginUserid", loginUserId);

            cates.add(values);
        }
        return upsertValue(context, cates);
    }




    /**
     * 查询小助手
     * @param context
     * @param LoginUserid
     * @return
     */
    public List<ChatGroup> querryCustomerService(Context context, String LoginUserid)
    {
            // Only LoginUserid and isRemoved = 0 are checked, so every non-removed group of that
            // user is returned.
            return this.querry(context, "LoginUserid = ? AND isRemoved = ?"
                    , new String[]{LoginUserid, "0"}, null);

    }

}
