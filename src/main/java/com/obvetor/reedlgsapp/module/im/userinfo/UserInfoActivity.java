/*
 * Shows another user's profile, picked by an id passed in the launching Intent, and lets the
 * logged-in user follow or unfollow that user or open a one-to-one chat. initData reads the login
 * and the target id, and when logged in calls requestGetUserInfo. That request posts to the
 * user-detail endpoint, fills the header views, group list and two tag grids, writes the parsed
 * viewer tags to the local tag table, and ends with refreshUI. The follow button follows at once,
 * or asks for confirmation first when already following. followFriend then posts the change,
 * updates isFollowed, writes a local contact row and posts two EventBus events. The fields filled
 * from the response are shared state that the chat button and followFriend read later.
 */
package com.obvetor.reedlgsapp.module.im.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.NimUIKit;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.FollowResultResp;
import com.obvetor.reedlgsapp.common.bean.response.UserInfoResp;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.common.widget.mflistview.MyListView;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.TagInfo;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UserInfoActivity extends BaseTitleActivity implements TagContainerLayout.OnTagsListener {
    /**
     * Intent extra key under which actionStart stores the target user id and from which initData
     * reads it back.
     */
    private static final String OBJ_ID = "OBJ_ID";
    private LinearLayout layoutContent;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvType;
    private TextView tvArea;
    private TextView tvIdType;
    private TagContainerLayout gvLike;
    private TagContainerLayout gvClass;
    private MyListView lvGroup;
    private ChatGroupAdapter groupAdapter;
    /**
     * Backing list owned by groupAdapter; it is cleared and refilled in place on each successful
     * load so the adapter keeps the same reference, and group clicks index into it by position.
     */
    private List<UserInfoResp.ResultListBean.ChatGroupBean> groupList = new ArrayList<>();
    private TextView cbFollow;
    private TextView btnChat;
    private UserBean loginBean;
    private String objId;
    /**
     * Drives the follow button's label, color and click behavior; it is set from the profile
     * response and again after each successful follow change.
     */
    private boolean isFollowed = false;

    /**
     * Last successful profile response; followFriend reads region, avatar, IM account and nickname
     * from it, and it is null until a load succeeds.
     */
    private UserInfoResp.ResultListBean resultListBean;
    private String nickName, headImgUrl, imAccount, identityType, id, Tid;
    private ContactsTagDao contactsTagDao = new ContactsTagDao(); // 标签数据库操作

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initBodyUI() {
        layoutContent = findViewById(R.id.layout_content);
        ivHead = findViewById(R.id.view_user_info_iv_head);
        tvName = findViewById(R.id.view_user_info_tv_name);
        tvType = findViewById(R.id.view_user_info_tv_type);
        tvArea = findViewById(R.id.view_user_info_tv_area);
        tvIdType = findViewById(R.id.view_user_info_tv_id_type);
        // The second tip is set in refreshUI instead, once the identity type has been loaded.
        initViewTip(R.id.acty_user_info_tip_like, getResources().getString(R.string.viewer_tags));
        initViewTip(R.id.acty_user_info_tip_third, getResources().getString(R.string.his_joined_group));

        gvLike = findViewById(R.id.acty_user_info_gv_like);
        gvClass = findViewById(R.id.acty_user_info_gv_class);
        lvGroup = findViewById(R.id.acty_user_info_lv_group);
        groupAdapter = new ChatGroupAdapter(this, groupList);
        lvGroup.setAdapter(groupAdapter);

        cbFollow = findViewById(R.id.acty_user_info_cb_follow);
        btnChat = findViewById(R.id.acty_user_info_btn_chat);

        // Both grids call back into this activity, so onCustomText decides the displayed text of
        // every tag.
        gvLike.setOnTagsListener(this);
        gvClass.setOnTagsListener(this);

        cbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollowing goes through a confirm dialog whose OK button calls
                // followFriend(false); following needs no confirmation.
                if (isFollowed) {
                    showAlertDialog(getResources().getString(R.string.alert), getResources().getString(R.string.unfollow_this_user));
                } else {
                    followFriend(true);
                }
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat session needs the IM account from a successful profile load; before
                // that, or when the server sends none, the click does nothing.
                if (imAccount != null && !"".equals(imAccount)) {
                    NimUIKit.startP2PSession(UserInfoActivity.this, imAccount, nickName, headImgUrl, objId);
                }
            }
        });
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into groupList because the adapter was built on that
                // same list.
                UserInfoResp.ResultListBean.ChatGroupBean bean = groupList.get(position);
                Intent intent = new Intent(UserInfoActivity.this, GroupInfoActivity.class);
                intent.putExtra("groupId", bean.getGroupId());
                intent.putExtra("tid", bean.getTid());
                startActivity(intent);
            }
        });

        // Retry reruns the whole profile request, which shows the loading state again.
        setPageLayoutContentView(layoutContent, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                requestGetUserInfo();
            }
        });
    }

    /**
     * Finds the shared text view inside an included tip layout by the container's id and sets its
     * label.
     */
    private void initViewTip(int id, String text) {
        View tipView = findViewById(id);
        TextView tvTip = tipView.findViewById(R.id.view_item_text_tv_tip);
        tvTip.setText(text);
    }

    @Override
    protected void initData() {
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        objId = getIntent().getStringExtra(OBJ_ID);
        // requestGetUserInfo reads the session from loginBean, so without a login no request is
        // made and the views keep their initial state.
        if (loginBean != null) {
            requestGetUserInfo();
        }
    }

    /**
     * Applies the state that depends on loaded fields; it runs after every load, successful or
     * not, and after each follow change, so null fields are handled: a null identityType selects
     * the customer title and hides tvType.
     */
    private void refreshUI() {
        if (headImgUrl != null && !"".equals(headImgUrl)) {
            GlideImageDisplayer.getInstance().display(this, ivHead, headImgUrl, R.drawable.default_avatar);
        }
        // The compare ignores case, so "axon" and "AXON" both pick the exhibitor title and show
        // tvType.
        if (identityType != null && identityType.equalsIgnoreCase("AXON")) {
            setTitleText(getResources().getString(R.string.exhibitor_profile));
            tvType.setVisibility(View.VISIBLE);
            initViewTip(R.id.acty_user_info_tip_second, getResources().getString(R.string.purchase_intention));
        } else {
            setTitleText(getResources().getString(R.string.customer_profile));
            tvType.setVisibility(View.GONE);
            initViewTip(R.id.acty_user_info_tip_second, getResources().getString(R.string.purchase_intention));
        }
        // Label and color reflect the current follow state; the click handler reads the same flag
        // to decide between following and confirming an unfollow.
        if (isFollowed) {
            cbFollow.setText(getResources().getString(R.string.followed_user_info));
            cbFollow.setTextColor(getResources().getColor(R.color.black_999999));
        } else {
            cbFollow.setText(getResources().getString(R.string.follow_user_info));
            cbFollow.setTextColor(getResources().getColor(R.color.app_theme));
        }
    }

    private void requestGetUserInfo() {
        // Shows the loading page; each callback path replaces it with pageErr, pageHide or
        // pageEmpty.
        pageLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", loginBean.getUserId());
        map.put("sessionId", loginBean.getSessionId());
        map.put("objId", objId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/userDetail.do").params(map).builder()
                .asyn(new InvalidUserCallBack<UserInfoResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pageErr();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(UserInfoResp userInfoResp) {
                        // On success every profile field is overwritten before the views are
                        // filled, so the chat button and followFriend see the new values.
                        if (HttpAPI2.isSuccess(userInfoResp)) {
                            resultListBean = userInfoResp.getResultList();
                            nickName = resultListBean.getNickName();
                            headImgUrl = resultListBean.getHeadImgUrl();
                            imAccount = resultListBean.getImAccount();
                            id = resultListBean.getId();
                            Tid = resultListBean.getTid();
                            identityType = resultListBean.getIdentityType();

                            tvName.setText(nickName);
                            tvArea.setText(resultListBean.getRegion());
                            tvIdType.setText(resultListBean.getPosition());

                            isFollowed = resultListBean.isIsFollowed();
                            // Clearing before addAll keeps the list from doubling when a retry or
                            // reload succeeds again.
                            groupList.clear();
                            groupList.addAll(resultListBean.getChatGroup());
                            groupAdapter.notifyDataSetChanged();

                            // 观众标签
                            TagInfo tagInfo1 = handleContacts(resultListBean.getParticipantTags());
                            // The group ids go to deleteTags and the parsed rows to upsert, in
                            // that order, so rows stored under these groups are cleared before the
                            // current ones are written.
                            List<String> rm_tagIdList = tagInfo1.getTagIdList();
                            List<ContactsTag> add_tagList = tagInfo1.getTagList();
                            // 先清理
                            int del_contactsTagCount = (int) contactsTagDao.deleteTags(UserInfoActivity.this.getApplicationContext(), rm_tagIdList);
                            // 后加入
                            boolean isSuccess_contactsTag = contactsTagDao.upsert(UserInfoActivity.this.getApplicationContext(), add_tagList) > 0;
                            FLog.d("\t 删除标签：" + del_contactsTagCount + "\t 添加标签：" + isSuccess_contactsTag);
                            // The grid shows the de-duplicated tag names, already sorted by
                            // weight, and onCustomText turns each one into display text.
                            gvLike.setTags(getTagStrList(add_tagList));

                            gvClass.setTags(resultListBean.getShowcategory());

                            pageHide();
                        } else {
                            // A non-success response shows the empty page; fields from any earlier
                            // successful load keep their values.
                            pageEmpty();
                        }
                        // Runs on both branches, so the title and follow button are set even when
                        // the profile could not be loaded.
                        refreshUI();
                    }
                });
    }

    private void followFriend(final boolean isFollow) {
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("userId", loginBean.getUserId());
        map.put("sessionId", loginBean.getSessionId());
        map.put("objId", objId);
        // Type "0" asks the server to follow and "1" to unfollow, so followFriend(true) sends "0".
        map.put("type", isFollow ? "0" : "1");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/followOrCancelFriend.do").params(map).builder()
                .asyn(new InvalidUserCallBack<FollowResultResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(FollowResultResp contactsAddResp) {
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(contactsAddResp)) {
                            showShortToast(getResources().getString(R.string.success));
                            // Local state changes only after the server reports success; on
                            // failure the button keeps its old label.
                            isFollowed = isFollow;
                            refreshUI();
                            // 操作本地存储，同步
                            Contacts contacts = new Contacts();
                            contacts.setUserId(objId);
                            contacts.setType(3);
                            // isRemoved is the inverse of the new follow state: an unfollow leaves
                            // isFollowed false and stores 1, a follow stores 0.
                            contacts.setIsRemoved(!isFollowed ? 1 : 0);

                            // These profile fields come from the last successful load held in
                            // resultListBean.
                            contacts.setRegion(resultListBean.getRegion());

                            contacts.setHeadImgUrl(resultListBean.getHeadImgUrl());
                            contacts.setImAccount(resultListBean.getImAccount());
                            contacts.setLoginId(loginBean.getUserId());
                            contacts.setNickName(resultListBean.getNickName());
                            // The local contact id joins type, identity type, the viewer's id and
                            // the target's id, so the same target saved by another logged-in
                            // account gets a separate row. For example, with type 3 and users "u1"
                            // and "u2", the id starts "3", then the identity type text, then
                            // "u1u2". The identity type is the profile's, as in the contacts download.
                            contacts.setIdentityType(identityType);
                            contacts.setId(contacts.getType() + contacts.getIdentityType() + loginBean.getUserId() + contacts.getUserId());
                            IMContactsDao imContactsDao = new IMContactsDao();
                            imContactsDao.follow(UserInfoActivity.this.getApplicationContext(), contacts, loginBean.getUserId());
                            // 全局广播
                            EventBus.getDefault().post(true, "CONTACT");
                            EventBus.getDefault().post(true, "BIND_COMPANY");
                        } else {
                            showShortToast(getResources().getString(R.string.failure));
                        }
                    }
                });
    }


    /**
     * Static launcher that puts the target id under OBJ_ID so initData can read it.
     */
    public static void actionStart(Context mContext, String objId) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra(OBJ_ID, objId);
        mContext.startActivity(intent);
    }


    /**
     * Builds the confirm dialog used before unfollowing; only its OK button triggers
     * followFriend(false), while cancel or an outside touch just closes it.
     */
    public void showAlertDialog(String title, String msg) {
        final Dialog dialog = new Dialog(UserInfoActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_app_alert);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int width = WindowManagerHelper.getDisplayWidth(UserInfoActivity.this);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 80 percent of the display width, for example 864 pixels on a
        // 1080-pixel-wide screen.
        lp.width = (int) (0.8 * width);      // 宽度
        window.setAttributes(lp);

        TextView Title = dialog.findViewById(R.id.Title);
        TextView Msg = dialog.findViewById(R.id.Msg);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.OK);

        Title.setText(title);
        Msg.setText(msg);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and followFriend then shows its own
                // loading dialog.
                dialog.dismiss();
                followFriend(false);
            }
        });
        dialog.show();
    }

    @Override
    public String onCustomText(String text, int position) {
        // Called by both tag grids for each tag; for viewer tags the text is the two-language JSON
        // name built in handleContacts, and LanguageHelper picks the text to display.
        return LanguageHelper.showLanguageText(this, text);
    }

    /**
     * 构造 标签对象
     */
    private TagInfo handleContacts(List<ParticipantTagsBean> participantTags) {
        // Each participant entry adds one group id even when its tags JSON is null or fails to
        // parse, so deleteTags still clears that group; a null list returns an empty TagInfo.
        List<String> tagIdList = new ArrayList<>();
        List<ContactsTag> tagList = new ArrayList<>();
        if (participantTags == null) {
            return new TagInfo();
        }
        if (participantTags != null && participantTags.size() > 0) {
            for (ParticipantTagsBean participantTagsBean : participantTags) {
                String TagsJson = participantTagsBean.getTags();
                String BarCode = participantTagsBean.getBarCode();
                String EventCode = participantTagsBean.getEventCode();
                String Source = participantTagsBean.getSource();
                String Telephone = participantTagsBean.getTelephone();
                boolean Valid = participantTagsBean.isValid();

//        保存标签ID
                String tagsId = EventCode + BarCode + Source;
                // The group id joins event code, bar code and source, for example "E1", "B2" and
                // "S" give "E1B2S"; a null part becomes the text "null" through string
                // concatenation.
                tagIdList.add(tagsId);
//        Tag表存
                if (TagsJson != null) {
                    try {
                        // A parse error stops only this group's array; rows already added from it
                        // stay in tagList and later groups are still parsed.
                        JSONArray jsonArray = new JSONArray(TagsJson);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            String TagName_Cn = obj.optString("TagName_Cn");
                            String TagName_En = obj.optString("TagName_En");
                            String TagType = obj.optString("TagType");
                            // Missing keys fall back to the org.json opt defaults rather than
                            // throwing.
                            double TagWeight = obj.optDouble("TagWeight");
                            String ValidFrom = obj.optString("ValidFrom");
                            String ValidTo = obj.optString("ValidTo");

                            ContactsTag contactsTag = new ContactsTag();
                            // The stored name is the JSON of both language names, so a single
                            // string carries both and onCustomText chooses between them.
                            LanguageBean2 languageBean2 = new LanguageBean2(TagName_En, TagName_Cn);
                            String tagName = JSON.toJSONString(languageBean2);
                            FLog.json(tagName);

                            contactsTag.setTagName(tagName);
                            contactsTag.setTagName_Cn(TagName_Cn);
                            contactsTag.setTagName_En(TagName_En);
                            contactsTag.setTagType(TagType);
                            contactsTag.setTagWeight(TagWeight);
                            contactsTag.setValidFrom(ValidFrom);
                            contactsTag.setValidTo(ValidTo);
                            contactsTag.setBarCode(BarCode);
                            contactsTag.setTelephone(Telephone);
                            contactsTag.setSource(Source);
                            contactsTag.setEventCode(EventCode);
                            contactsTag.setValid(Valid);
                            contactsTag.setTagsId(tagsId);
                            contactsTag.setContactsId(objId);
                            // The row id joins the target id with both names, for example "u2",
                            // "红" and "Red" give "u2红Red", so identical names from two groups
                            // share one id.
                            contactsTag.setId(objId + TagName_Cn + TagName_En);
                            tagList.add(contactsTag);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 按权重降序排列
        Collections.sort(tagList, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                if (o1.getTagWeight() == o2.getTagWeight()) {
                    return 0;
                } else if (o1.getTagWeight() > o2.getTagWeight()) {
                    return -1;
                } else {
                    return 1;
                }
            }
            return 0;
        });
        return new TagInfo(tagList, tagIdList);
    }

    /**
     * 获取标签的文本内容
     */
    private List<String> getTagStrList(List<ContactsTag> contactsTagList) {
        // Keeps the first occurrence of each name, which after the sort is the highest-weighted
        // one, and preserves that order.
        List<String> tagName_List = new ArrayList<>();
        for (ContactsTag tag : contactsTagList) {
            if (!tagName_List.contains(tag.getTagName())) {
                tagName_List.add(tag.getTagName());
            }
        }
        return tagName_List;
    }
}
