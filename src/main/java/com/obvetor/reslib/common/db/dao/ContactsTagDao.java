/*
 * Reads and deletes ContactsTag rows through the BaseDbDao helpers. The delete filter is built by
 * quoting each tag id into a literal IN list, and tag queries are ordered by TagWeight, highest
 * first.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.Context;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.db.ContactsTag;

import java.util.List;

public class ContactsTagDao extends BaseDbDao<ContactsTag> {
    @Override
    public Class<ContactsTag> getType() {
        return ContactsTag.class;
    }

    /**
     * Every id is written into the SQL by getIds, so no bound arguments are passed; for ids a and
     * b'c the filter becomes tagsId IN ('a','b''c').
     */
    public long deleteTags(Context context, List<String> ids) {
        return super.delete(context, "tagsId IN ("+getIds(ids)+")", null);
    }

    public List<ContactsTag> queryTags(Context context,String contactsId) {
        return super.querry(context,"contactsId=? AND Valid=1",new String[]{contactsId},"TagWeight Desc");
    }
    /**
     * Same as the single-argument query, but also keeps only rows whose EventCode equals
     * eventEditionCode.
     */
    public List<ContactsTag> queryTags(Context context,String contactsId,String eventEditionCode) {
        return super.querry(context,"contactsId=? AND EventCode=? AND Valid=1",new String[]{contactsId,eventEditionCode},"TagWeight Desc");
    }
    /**
     * 返回一个以逗号隔开的字符串
     * @param ids
     * @return
     */
    private String getIds(List<String> ids){
        StringBuffer buffer=new StringBuffer();
        for (String id : ids) {
            buffer.append("'");
            // 单引号转义，避免拼接进SQL后破坏语句
            buffer.append(String.valueOf(id).replace("'", "''"));
            buffer.append("'");
            buffer.append(",");
        }
        // Drops the trailing comma; for an empty list the buffer stays empty and the filter reads
        // tagsId IN ().
        if(buffer.length()>0){
            buffer.delete(buffer.length()-1,buffer.length());
        }
        FLog.json("删除Ids:"+buffer.toString());
        return buffer.toString();
    }

}
