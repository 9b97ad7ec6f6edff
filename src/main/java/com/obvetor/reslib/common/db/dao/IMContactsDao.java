/*
 * Reads and updates IM contacts in the Contacts table, with each query scoped to the logged-in
 * user's loginId. Lists from getContactsListByType and getRandomItemList are enriched with tag
 * names that ContactsTagDao returns for each contact's userId. The follow overloads act on type 3
 * rows, and getAllValidContactsListById builds an exclusion list out of bind placeholders.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.db.ContactsTag;

import java.util.ArrayList;
import java.util.List;

public class IMContactsDao extends BaseDbDao<Contacts> {

    @Override
    public Class<Contacts> getType() {
        return Contacts.class;
    }

    public List<Contacts> getContactsListByType(Context context, int type, String loginId) {
        // The userId != loginId condition leaves the logged-in user out of their own contact list.
        List<Contacts> result = super.querry(context, "isRemoved = 0 AND type = ? AND loginId = ? AND userId !=?",new String[]{type+"",loginId,loginId},null);
        ContactsTagDao dao = new ContactsTagDao();
        for (Contacts contacts : result) {
            List<ContactsTag> tagList = dao.queryTags(context, contacts.getUserId());
            List<String> tags = new ArrayList<>();
            // A null tag list leaves the contact's tags unset rather than setting an empty list.
            if (tagList == null)
                continue;
            for (ContactsTag tag : tagList) {
                tags.add(tag.getTagName());
            }
            contacts.setTagList(tags);
        }
        return result;
    }


    /**
     * Sets isRemoved on the type 3 row for this login and user, and returns what BaseDbDao.update
     * reports.
     */
    public long follow(Context context, String loginid, String userId, int isRemoved) {
        ContentValues values = new ContentValues();
        values.put("isRemoved", isRemoved);
        return super.update(context, values, "loginId = ? And userId = ? And Type = 3", new String[]{loginid, userId});
    }

    /**
     * Writes the contact through upinsert, matching on loginId, the contact's userId and Type 3.
     */
    public long follow(Context ctx, Contacts contacts, String loginid) {
        String where = "loginId = ? And userId = ? And Type = 3";
        return super.upinsert(ctx, contacts, where, new String[]{loginid, contacts.getUserId()},null);
    }

    /**
     * 获取所有未移除的联系人，排除ids包含的联系人
     *
     * @return
     */
    public List<Contacts> getAllValidContactsListById(Context context, String loginId, String ids) {
        // The group by travels inside the where string, so each userId appears once in the result.
        String where = "isRemoved = 0 AND loginId = ? group by userId";
        String[] whereArgs = new String[]{loginId};
        if (ids != null && !"".equals(ids)) {
            // For example, ids "'u1', u2" splits into "'u1'" and " u2", which trim and unquoteId
            // turn into u1 and u2. The placeholders then read "?,?" and whereArgs becomes {u1, u2,
            // loginId}, with loginId last to match the order of the ? marks in the formatted
            // where.
            String[] idArray = ids.split(",");
            StringBuilder placeholders = new StringBuilder();
            whereArgs = new String[idArray.length + 1];
            for (int i = 0; i < idArray.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                whereArgs[i] = unquoteId(idArray[i].trim());
            }
            whereArgs[idArray.length] = loginId;
            where = String.format("userId NOT IN(%s) AND " + "isRemoved = 0 AND loginId = ? group by userId", placeholders);
            FLog.json(where);
        }
        List<Contacts> result = super.querry(context, where, whereArgs, null);
        return result;
    }

    /**
     * Strips one matching pair of single or double quotes from around an id. Mismatched quotes, or
     * strings shorter than two characters, are returned unchanged.
     */
    private static String unquoteId(String id) {
        if (id.length() >= 2) {
            char first = id.charAt(0);
            char last = id.charAt(id.length() - 1);
            if ((first == '\'' && last == '\'') || (first == '"' && last == '"')) {
                return id.substring(1, id.length() - 1);
            }
        }
        return id;
    }

    /**
     * 随机获取指定身份类型的联系人
     *
     * @param context
     * @param loginId
     * @param identityType
     * @param count
     * @return
     */
    public List<Contacts> getRandomItemList(Context context, String loginId, String identityType, int count) {
        // The limit is carried in the orderBy argument, so rows come back in random order, capped
        // at count. This query has no isRemoved filter.
        String limit = "random() LIMIT " + count;
        List<Contacts> temp = super.querry(context, "loginId =? And identityType = ?", new String[]{loginId, identityType}, limit);
        ContactsTagDao dao = new ContactsTagDao();
        for (Contacts contacts : temp) {
            List<ContactsTag> tagList = dao.queryTags(context, contacts.getUserId());
            List<String> tags = new ArrayList<>();
            if (tagList == null)
                continue;
            for (ContactsTag tag : tagList) {
                tags.add(tag.getTagName());
            }
            contacts.setTagList(tags);
        }
        return temp;
    }
}
