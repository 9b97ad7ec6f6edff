/*
 * Downloads the signed-in user's contact relations and stores them locally: customer service,
 * potential customers, people followed, fans and chat groups. contactDownload builds the request
 * from the user bean and a per-user last-sync time kept in shared preferences. On an OK reply,
 * handleContacts stamps each contact list with a type code, turns each contact's participant tags
 * into ContactsTag rows and collects their tag ids. The merged contacts, tags and chat groups are
 * then written through their DAOs, the sync time is saved, and the optional SynCallback is told
 * the outcome.
 */
package com.obvetor.reslib.common.syn;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.date.DateUtils;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.TagInfo;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.reedconnect.GetContactResp;
import com.obvetor.reslib.common.db.dao.ChatGroupDao;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.syn.callback.SynCallback;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactManager {
    private static ContactManager instance;

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    private ContactManager() {
    }

    /**
     * Same as the callback overload but with no callback, so failures pass silently.
     */
    public void contactDownload(Context context) {
        contactDownload(context, null);
    }


    /**
     * The callback hears the result in one of four ways. onFailed gets -101 for a missing or empty
     * user id, or -100 with the server description for a non-OK result. onException gets transport
     * errors, and onSuccess gets null after all writes finish.
     */
    public void contactDownload(Context context, final SynCallback callback) {
        final UserBean mUserBean = BaseMyApplication.getUserInfoBean(context);
        if (mUserBean == null || mUserBean.getUserId() == null || "".equals(mUserBean.getUserId())) {
            if (callback != null) callback.onFailed(-101, "用户未登录");
            return;
        }
        //获取联系人时间
        String timestamp = "1970-08-10 10:00:00";
        // The last sync time is stored per user under ContactTime plus the user id, for example
        // ContactTime42 for user 42. The first call for a user falls back to the fixed default
        // above.
        String Time = Sp.getString(context, "ContactTime" + mUserBean.getUserId(), timestamp);

        Map<String, String> contactParams = new HashMap<>();
        contactParams.put("userId", mUserBean.getUserId());
        contactParams.put("sessionId", mUserBean.getSessionId());
        contactParams.put("currentPage", "");
        contactParams.put("pageSize", "");
        contactParams.put("isShowCustomerService", "true");
        contactParams.put("isShowChatGroup", "true");
        // Potential customers are requested only for the AXON identity type, matched
        // case-insensitively; every other type, null included, sends false.
        if ("AXON".equalsIgnoreCase(mUserBean.getIdentityType())) {
            contactParams.put("isShowPotentialCustomer", "true");
        } else {
            contactParams.put("isShowPotentialCustomer", "false");
        }
        contactParams.put("isShowFans", "true");
        contactParams.put("isShowFollow", "true");
        contactParams.put("isShowInterested", "false");
        contactParams.put("time", Time);


        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getImRelationList.do").params(contactParams).builder().asyn(new InvalidUserCallBack<GetContactResp>() {
            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onException(e);
                }
            }

            @Override
            public void onResponse(GetContactResp contactResp) {
                if ("OK".equalsIgnoreCase(contactResp.getResult())) {

                    ChatGroupDao chatGroupDao = new ChatGroupDao();
                    IMContactsDao dao = new IMContactsDao();
                    ContactsTagDao mContactsTagDao = new ContactsTagDao();
                    GetContactResp.ResultListBean resultList = contactResp.getResultList();

                    List chatGroup = resultList.getChatGroup();
                    List<Contacts> customerService = resultList.getCustomerService();
                    List<Contacts> potentialCustomer = resultList.getPotentialCustomer();
                    List<Contacts> myFollow = resultList.getMyFollow();
                    List<Contacts> myFans = resultList.getMyFans();

                    // Each list gets a fixed type code that becomes part of the contact's local
                    // id: 0 customer service, 1 potential customers, 3 followed users and 2 fans.
                    // Changing a code changes the ids it produces.
                    TagInfo tagInfoCustomerService = handleContacts(customerService, 0, mUserBean.getUserId());
                    TagInfo tagInfoPotentialCustomer = handleContacts(potentialCustomer, 1, mUserBean.getUserId());
                    TagInfo tagInfoMyFollow = handleContacts(myFollow, 3, mUserBean.getUserId());
                    TagInfo tagInfoMyFans = handleContacts(myFans, 2, mUserBean.getUserId());

                    // All four lists are merged into one contacts list, one tag list and one
                    // tag-id list, so each DAO is called once. Null contact lists are skipped
                    // here, and handleContacts returns a TagInfo built with no arguments for them.
                    List<Contacts> contacts = new ArrayList<>();
                    List<ContactsTag> contactsTags = new ArrayList<>();
                    List<String> tagsId = new ArrayList<>();

                    contactsTags.addAll(tagInfoCustomerService.getTagList());
                    contactsTags.addAll(tagInfoPotentialCustomer.getTagList());
                    contactsTags.addAll(tagInfoMyFollow.getTagList());
                    contactsTags.addAll(tagInfoMyFans.getTagList());

                    tagsId.addAll(tagInfoCustomerService.getTagIdList());
                    tagsId.addAll(tagInfoPotentialCustomer.getTagIdList());
                    tagsId.addAll(tagInfoMyFollow.getTagIdList());
                    tagsId.addAll(tagInfoMyFans.getTagIdList());

                    if (customerService != null)
                        contacts.addAll(customerService);
                    if (potentialCustomer != null)
                        contacts.addAll(potentialCustomer);
                    if (myFollow != null)
                        contacts.addAll(myFollow);
                    if (myFans != null)
                        contacts.addAll(myFans);

                    int update = (int) dao.upsert(context, contacts);
                    // The tag-id deletion runs before the tag upsert. Both use ids and rows that
                    // handleContacts built together from the same participant tags.
                    long delete = mContactsTagDao.deleteTags(context, tagsId);
                    long tag = mContactsTagDao.upsert(context, contactsTags);
                    long chatgroup = chatGroupDao.initupsert(context, chatGroup, mUserBean.getUserId());
                    FLog.d("保存联系人：" + update + "\t 删除标签：" + delete + "\t 添加标签：" + tag + "\t添加群组：" + chatgroup);


                    // The new sync time is saved only after all four writes. A reply that is not
                    // OK, or one that fails, leaves the previous time in place for the next call.
                    Sp.putString(context, "ContactTime" + mUserBean.getUserId(), DateUtils.FormatChatDatass(System.currentTimeMillis() + ""));
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-100, contactResp.getResultDesc());
                    }
                }
            }
        });

    }

    /**
     * Stamps each contact with a local id, type code and login id, and flattens its participant
     * tags into ContactsTag rows. The id joins the type, the contact's identity type, the login
     * user id and the contact's user id. For example, type 2, identity type X, user 42 and contact
     * 7 give 2X427.
     */
    private TagInfo handleContacts(List<Contacts> contacts1, int type, String mUserId) {
        List<ContactsTag> tags = new ArrayList<>();
        List<String> tagsId = new ArrayList<>();
        if (contacts1 == null) return new TagInfo();
        for (Contacts contacts : contacts1) {
            contacts.setId(type + contacts.getIdentityType() + mUserId + contacts.getUserId());
            contacts.setType(type);
            contacts.setLoginId(mUserId);

            List<ParticipantTagsBean> participantTags = contacts.getParticipantTags();
            if (participantTags != null && participantTags.size() > 0) {
                for (ParticipantTagsBean ParticipantTags : participantTags) {
                    String tag = ParticipantTags.getTags();
                    String barCode = ParticipantTags.getBarCode();
                    String eventCode = ParticipantTags.getEventCode();
                    String Source = ParticipantTags.getSource();
                    String telephone = ParticipantTags.getTelephone();
                    boolean aValid = ParticipantTags.isValid();

                    // The tag id joins event code, bar code and source; Java string concatenation
                    // renders a null part as the text null. The id is added before parsing, so it
                    // reaches the delete list even when the tag JSON fails to parse.
                    String tagId = eventCode + barCode + Source;
                    tagsId.add(tagId);

                    try {

                        JSONArray ps = null;

                        if (tag != null) {
                            // The tags field holds a JSON array of objects, and a null field
                            // yields no rows. A JSONException is printed and drops the remaining
                            // rows of this participant tag only.
                            ps = new JSONArray(tag);
                            for (int i = 0; i < ps.length(); i++) {
                                //遍历JSONArray
                                JSONObject p = (JSONObject) ps.get(i);
                                String tagName_cn = p.optString("TagName_Cn");
                                String tagName_en = p.optString("TagName_En");
                                String tagType = p.optString("TagType");
                                // For a missing key, optString gives an empty string and optDouble
                                // gives NaN, so absent fields are stored that way instead of
                                // failing.
                                double aDouble = p.optDouble("TagWeight");
                                String validFrom = p.optString("ValidFrom");
                                String validTo = p.optString("ValidTo");


                                ContactsTag ContactsTag = new ContactsTag();

                                // TagName stores both names as one JSON object built from
                                // LanguageBean2, alongside the separate Chinese and English
                                // fields.
                                String json = JSON.toJSONString(new LanguageBean2(tagName_en, tagName_cn));
                                FLog.json(json);
                                ContactsTag.setTagName(json);

                                ContactsTag.setTagName_Cn(tagName_cn);
                                ContactsTag.setTagName_En(tagName_en);
                                ContactsTag.setTagType(tagType);
                                ContactsTag.setTagWeight(aDouble);
                                ContactsTag.setValidFrom(validFrom);
                                ContactsTag.setValidTo(validTo);


                                ContactsTag.setBarCode(barCode);
                                ContactsTag.setTelephone(telephone);
                                ContactsTag.setSource(Source);
                                ContactsTag.setEventCode(eventCode);
                                ContactsTag.setValid(aValid);
                                ContactsTag.setTagsId(tagId);
                                // Tag rows point to the contact by its server user id, not by the
                                // composite local id set above.
                                ContactsTag.setContactsId(contacts.getUserId());
                                // The row id joins the contact's user id with both tag names, so
                                // two tags with the same names on one contact get the same id.
                                ContactsTag.setId(contacts.getUserId() + tagName_cn + tagName_en);
                                tags.add(ContactsTag);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new TagInfo(tags, tagsId);
    }
}
