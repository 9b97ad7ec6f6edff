/*
 * Maintains company tags in the CompanyTag table. deleteAndUpsertTag expands each
 * ParticipantTagsBean's JSON tag array into CompanyTag rows, deletes existing rows for the beans'
 * group keys through deleteTags and getIds, then upserts the new rows. queryTags reads back a
 * company's valid tags by descending weight, and CompanyProfileDao uses it to fill tag lists.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.db.CompanyTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @类描述： 公司标签
 */
public class CompanyTagDao extends BaseDbDao<CompanyTag> {
    @Override
    public Class<CompanyTag> getType() {
        return CompanyTag.class;
    }

    // 按 tagsId 删除标签
    public long deleteTags(Context context, List<String> tagsIds) {
        // The ids are inlined into the IN list rather than bound, with quotes doubled by getIds.
        String where = "tagsId IN (" + getIds(tagsIds) + ")";
        return super.delete(context, where, null);
    }

    public List<CompanyTag> queryTags(Context context, String CompanyProfileId) {
        // Only rows with Valid = 1 are returned, highest TagWeight first.
        String where = "companyProfileId=? AND Valid=1";
        return super.querry(context, where, new String[]{CompanyProfileId},
                "TagWeight Desc");
    }

    /**
     * Wraps each id in single quotes with inner quotes doubled and joins them with commas, so a,
     * b'c gives 'a','b''c'. A null entry becomes 'null' through String.valueOf, and an empty list
     * gives an empty string.
     */
    private String getIds(List<String> entities) {
        StringBuffer sb = new StringBuffer();
        for (String entity : entities) {
            sb.append("'");
            sb.append(String.valueOf(entity).replace("'", "''"));
            sb.append("'");
            sb.append(",");
        }

        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        FLog.json("删除Ids:"+sb.toString());
        return sb.toString();
    }


    public long deleteAndUpsertTag(Context context,  ArrayList<ParticipantTagsBean> tagsBeans){
        if (tagsBeans==null)
            return 0;
        ArrayList<CompanyTag> entities = new ArrayList<>();
        ArrayList<String> tagsIds = new ArrayList<>();
        for (ParticipantTagsBean tagsBean:tagsBeans){
            String tags = tagsBean.getTags();
            String CompanyProfileId = tagsBean.getCompanyProfileId();
            String EventEditionId = tagsBean.getEventCode();
            String Source = tagsBean.getSource();
            String Telphone = tagsBean.getTelephone();
            boolean Valid = tagsBean.isValid();
            // The group key concatenates edition, company and source, so E1, C9 and app give
            // E1C9app. It is recorded before parsing, so this bean's old tags are deleted even
            // when its tags are null or malformed.
            tagsIds.add(EventEditionId+CompanyProfileId+Source);



            if (tags != null) {

                JSONArray arr = null;
                try {
                    arr = new JSONArray(tags);
                    for (int i = 0; i < arr.length(); i++) {

                        try {
                            JSONObject object = (JSONObject) arr.get(i);
                            // optString yields an empty string and optDouble yields NaN when a
                            // field is missing.
                            String TagName_Cn = object.optString("TagName_Cn");
                            String TagName_En = object.optString("TagName_En");
                            String TagType = object.optString("TagType");
                            double TagWeight = object.optDouble("TagWeight");
                            String ValidFrom = object.optString("ValidFrom");
                            String ValidTo = object.optString("ValidTo");

                            CompanyTag entity = new CompanyTag();
                            LanguageBean2 languageBean2 = new LanguageBean2(TagName_En,TagName_Cn);

                            // The stored tag name is JSON holding both language names, which is
                            // what queryTags callers read through getTagName.
                            String s = JSON.toJSONString(languageBean2);
                            FLog.json(s);
                            entity.setTagName(s);
                            entity.setTagName_Cn(TagName_Cn);
                            entity.setTagName_En(TagName_En);
                            entity.setTagType(TagType);
                            entity.setTagWeight(TagWeight);
                            entity.setValidFrom(ValidFrom);
                            entity.setValidTo(ValidTo);
                            entity.setCompanyProfileId(CompanyProfileId);
                            entity.setTelephone(Telphone);
                            entity.setSource(Source);
                            entity.setEventCode(EventEditionId);
                            entity.setValid(Valid);
                            entity.setTagsId(EventEditionId+CompanyProfileId+Source);
                            // The row id joins the company id with the Chinese and English tag
                            // names.
                            entity.setId(CompanyProfileId +TagName_Cn +TagName_En);
                            entities.add(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Deleting before upserting means tags dropped upstream do not survive; only the upsert
        // count is returned.
        long deleteTags = deleteTags(context, tagsIds);

        long _upsert1 = upsert(context,entities);

        FLog.json("展商标签：deleteTags："+deleteTags+" _upsert1:"+_upsert1);
        return _upsert1;

    }



}
