/*
 * Incremental lead sync for one event edition and company profile, run on a pool thread. run()
 * reads the last sync time stored under a key built from the two ids and posts it with the ids to
 * the sync endpoint. On a successful response the returned leads are filtered against the local
 * leads from querrySyn with "0", upserted, and their participant tags rebuilt. The request-start
 * time is then stored as the new mark before onUpdateSuccess is called. Errors and unsuccessful
 * responses call onUpdateFail and leave the mark as it was, so the next run asks again from the
 * same time. The callback is read only when the response arrives; without one, results are still
 * stored but no one is told.
 */
package com.obvetor.reslib.common.manager.syn;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.TagInfo;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.bean.reed.SynLGToAppResp;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.TimeTransformUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsTask implements Runnable {

    String EVENTEDITIONID;
    String COMPANYPROFILEID;
    /**
     * Each task builds its own DAO instances in the constructor.
     */
    private final LeadsDao leadsDao;
    private final ContactsTagDao imContactsTagDao;

    public String getEVENTEDITIONID() {
        return EVENTEDITIONID;
    }

    public void setEVENTEDITIONID(String EVENTEDITIONID) {
        this.EVENTEDITIONID = EVENTEDITIONID;
    }

    public String getCOMPANYPROFILEID() {
        return COMPANYPROFILEID;
    }

    public void setCOMPANYPROFILEID(String COMPANYPROFILEID) {
        this.COMPANYPROFILEID = COMPANYPROFILEID;
    }

    /**
     * Set by LeadsSynManager before the task is submitted; null means outcomes are not reported.
     */
    TaskCallback callback;

    public TaskCallback getCallback() {
        return callback;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public LeadsTask() {
        leadsDao = new LeadsDao();
        imContactsTagDao = new ContactsTagDao();
    }


    @Override
    public void run() {
        FLog.w("执行任务：" + "COMPANYPROFILEID：" + getCOMPANYPROFILEID());
        // Key example: event edition "E1" and profile "C9" give "E1C9UPDATETIME". With nothing
        // stored, the fixed default date is sent, so a first sync asks for everything changed
        // after it.
        String syntime = Sp.getString(BaseMyApplication.getContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", "2000-01-01 00:00:00");
        updateLeads(EVENTEDITIONID, COMPANYPROFILEID, syntime);
    }

    private void updateLeads(final String EVENTEDITIONID, final String COMPANYPROFILEID, final String syntime) {
        // Final so the anonymous callback can store it; whatever format TimeTransformUtil produces
        // is what the next run sends back as UPDATETIME.
        final String now = TimeTransformUtil.TimeChainDate(System.currentTimeMillis() + "");
        Map<String, String> map = new HashMap<>();
        map.put("EVENTEDITIONID", EVENTEDITIONID);
        map.put("COMPANYPROFILEID", COMPANYPROFILEID);
        map.put("UPDATETIME", syntime);
        // Every branch of the two overrides below ends with one callback call when a callback is
        // set.
        HttpAPI2.post(HttpAPI.HOST_URL, "lead/synLGToAppV3.do")
                .params(map)
                .builder()
                .syn(new InvalidUserCallBack<SynLGToAppResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // No sync-time write on this path, so the next run repeats the same
                        // window.
                        if (callback != null)
                            callback.onUpdateFail(LeadsTask.this);
                        FLog.e("任务失败："+"COMPANYPROFILEID：" + LeadsTask.this.getCOMPANYPROFILEID());

                    }

                    @Override
                    public void onResponse(SynLGToAppResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            ArrayList<Leads> leadList = response.getRESULTLIST();
                            //过滤操作，过滤掉已在本地同步没收的 联系人
                            List<Leads> localUnSynLeads = getUnSynLeads(EVENTEDITIONID, COMPANYPROFILEID);
                            // filterNetLeads returns the same list it was given, trimmed, or null,
                            // so the cast holds; null means the server returned no leads.
                            leadList = (ArrayList<Leads>) filterNetLeads(leadList, localUnSynLeads);
                            // 插入数据库
                            leadsDao.upsertSynLGToApp(BaseMyApplication.getContext(), leadList);
                            // 插入sql，处理联系人的标签
                            // 针对 每个 联系人
                            if (leadList != null && leadList.size() > 0) {
                                // Tag ids are collected even for participant tags whose JSON is
                                // absent or fails to parse, so those ids reach deleteTags while
                                // nothing new is added for them.
                                TagInfo info = handleContacts(leadList);
                                List<String> tagIdList = info.getTagIdList();
                                List<ContactsTag> tagList = info.getTagList();
                                // The rows upserted next carry tagsId values built by the same
                                // formula as these ids, so running the delete after the upsert
                                // would target them too.
                                int del = (int) imContactsTagDao.deleteTags(BaseMyApplication.getContext(), tagIdList);
                                int up = (int) imContactsTagDao.upsert(BaseMyApplication.getContext(), tagList);
                                FLog.d("删除标签：" + del + "\t 添加标签：" + up);
                            }
                            // 处理完成以后，更新同步时间
                            // The time is taken before the request. Server-side changes made while
                            // the request was running therefore fall after the new mark.
                            Sp.putString(BaseMyApplication.getContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", now);
                            if (callback != null) {
                                FLog.w("任务完成：" + "COMPANYPROFILEID：" + LeadsTask.this.getCOMPANYPROFILEID());
                                callback.onUpdateSuccess(LeadsTask.this);
                            }
                        } else if (callback != null) {
                            // The server reported no success: fail callback, and the mark is not
                            // advanced.
                            callback.onUpdateFail(LeadsTask.this);
                        }
                    }
                });
    }

    private List<Leads> getUnSynLeads(String EVENTEDITIONID, String COMPANYPROFILEID) {
        // The "0" argument is passed through unchanged; the leads it selects are the ones
        // filterNetLeads keeps the server data from overwriting.
        return leadsDao.querrySyn(BaseMyApplication.getContext(), EVENTEDITIONID, COMPANYPROFILEID, "0");
    }

    /**
     * 网络传递过来的联系人列表，过滤掉本地尚未同步的联系人
     */
    private List<Leads> filterNetLeads(List<Leads> remoteLeads, List<Leads> localLeads) {
        // 网络数据为空，不做处理
        if (remoteLeads == null || remoteLeads.size() == 0) {
            // Null, not an empty list, is returned for a missing or empty response.
            return null;
        }
        // 本地不为空的情况
        if (localLeads != null && localLeads.size() != 0) {
            // Removes in place through the iterator, matching by USERID only. Example: remote
            // users A, B, C with local unsynced B leave A and C, in the same list object that is
            // returned.
            Iterator<Leads> iterator = remoteLeads.iterator();
            while (iterator.hasNext()) {
                Leads leads = iterator.next();
                for (Leads localLead : localLeads) {
                    if (leads.getUSERID().equals(localLead.getUSERID())) {
                        iterator.remove();
                    }
                }
            }
        }

        return remoteLeads;
    }

    /**
     * Builds two lists: the tagsId of every participant tag bean (eventCode + barCode + source),
     * and one ContactsTag for each entry of each bean's tags JSON array.
     */
    private TagInfo handleContacts(List<Leads> leadList) {
        // 新建临时集合
        List<ContactsTag> tagTempList = new ArrayList<>();
        List<String> tagIdTempList = new ArrayList<>();
        // Null input gives an empty TagInfo; the caller reaches here only with a non-empty list.
        if (leadList == null) {
            return new TagInfo();
        }
        LanguageBean2 tagName = null;
        for (Leads leads : leadList) {
            List<ParticipantTagsBean> tagsBeanList = leads.getPARTICIPANTTAGS();
            if (tagsBeanList == null) {
                continue;
            }
            if (tagsBeanList.size() <= 0) {
                continue;
            }
            String tags;
            String barCode;
            String eventCode;
            String source, telephone;
            boolean isValid;
            for (ParticipantTagsBean bean : tagsBeanList) {
                tags = bean.getTags();
                barCode = bean.getBarCode();
                eventCode = bean.getEventCode();
                source = bean.getSource();
                telephone = bean.getTelephone();
                isValid = bean.isValid();
                // 添加到临时集合
                tagIdTempList.add(eventCode + barCode + source);
                // 针对每个 tags
                String tagTypeCn, tagTypeEn, tagType;
                double tagWeight;
                String validFrom, validTo;
                if (tags != null) {

                    try {
                        JSONArray tagJSONObject = new JSONArray(tags);
                        for (int j = 0; j < tagJSONObject.length(); j++) {
                            JSONObject jsonObject = (JSONObject) tagJSONObject.get(j);
                            // optString gives "" and optDouble gives NaN for absent keys, so
                            // missing fields produce those values instead of an exception.
                            tagTypeCn = jsonObject.optString("TagName_Cn");
                            tagTypeEn = jsonObject.optString("TagName_En");
                            tagType = jsonObject.optString("TagType");
                            tagWeight = jsonObject.optDouble("TagWeight");
                            validFrom = jsonObject.optString("ValidFrom");
                            validTo = jsonObject.optString("ValidTo");

                            ContactsTag contactsTag = new ContactsTag();
                            // Both language names are also stored together as one JSON string next
                            // to the separate Cn and En columns.
                            tagName = new LanguageBean2(tagTypeEn, tagTypeCn);
                            contactsTag.setTagName(JSON.toJSONString(tagName));
                            contactsTag.setTagName_Cn(tagTypeCn);
                            contactsTag.setTagName_En(tagTypeEn);
                            contactsTag.setTagType(tagType);
                            contactsTag.setTagWeight(tagWeight);
                            contactsTag.setValidFrom(validFrom);
                            contactsTag.setValidTo(validTo);
                            contactsTag.setBarCode(barCode);
                            contactsTag.setTelephone(telephone);
                            contactsTag.setSource(source);
                            contactsTag.setEventCode(eventCode);
                            contactsTag.setValid(isValid);
                            contactsTag.setTagsId(eventCode + barCode + source);
                            contactsTag.setContactsId(leads.getUSERID());
                            // Row id is USERID + Chinese name + English name; user "u1" with names
                            // "X" and "Y" gives "u1XY", so the same names on one contact map to
                            // one id across participant tags.
                            contactsTag.setId(leads.getUSERID() + tagTypeCn + tagTypeEn);
                            // 添加到临时集合
                            tagTempList.add(contactsTag);
                        }
                    } catch (JSONException e) {
                        // A parse failure skips only the rest of this bean's array; entries
                        // already added stay, and the loop moves on to the next bean.
                        e.printStackTrace();
                        continue;
                    }
                }
            }
        }
        return new TagInfo(tagTempList, tagIdTempList);

    }
}
