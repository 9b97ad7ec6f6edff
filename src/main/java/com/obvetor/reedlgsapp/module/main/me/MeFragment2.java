/*
 * Shows the user's profile page: name, avatar, follower, following and group counts, a VIP label,
 * and a menu of collected items, notes, scan history and feedback. updateUI reads the stored user
 * from ReedlgsApplication. With a user, it fills the header and starts two asynchronous requests
 * (relation counts and VIP info); without one, it resets the header to a logged-out state.
 * updateUI runs from initData, on every onResume and on each "UPLogin" EventBus event, which the
 * fragment receives between register in initUI and unregister in onDestroy. Most click targets
 * open a screen only when userInfoBean has a non-null user id, and show a toast otherwise.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.MeItem;
import com.obvetor.reedlgsapp.common.bean.response.GetVipInfoResp;
import com.obvetor.reedlgsapp.common.bean.response.RelationCountResp;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.module.setting.SettingActivity;
import com.obvetor.reedlgsapp.module.user.MyCollectActivity;
import com.obvetor.reedlgsapp.module.user.MyNoteActivity;
import com.obvetor.reedlgsapp.module.user.ScanHistoryActivity;
import com.obvetor.reedlgsapp.module.user.edit.EditProfileActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.menu.Menu;
import com.obvetor.reslib.common.widget.menu.Menus;
import com.obvetor.reslib.common.widget.menu.MenusLayout;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.module.web.NormalWebActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MeFragment2 extends BaseFragment implements View.OnClickListener, MenusLayout.OnMenuClickListener {
    /**
     * Snapshot of the current user taken by updateUI; null means logged out. Click handlers read
     * this field instead of asking ReedlgsApplication again, so it is only as fresh as the last
     * updateUI call.
     */
    private UserBean userInfoBean;

    private ImageView mIvRightIcon;
    private TextView mTvName;
    private CircleImageView mCivHeader;

    private TextView mMeFollowerNum;
    private ConstraintLayout mMeFollower;
    private TextView mMeFollowingNum;
    private ConstraintLayout mMeFollowing;
    private TextView mMeGroupNum;
    private ConstraintLayout mMeGroup;
    private LinearLayout mLlNum;
    private ConstraintLayout mMemberCode;
    private TextView mTvLoginOrEdit;
    private TextView mTaskCenter;

    private TextView mTvMember;
    private Menus menus;
    private MenusLayout mMlList;
    /**
     * Tags identify menu rows: initData attaches each one to an item and onMenuClicked compares
     * against them with equals, so each tag must be unique and spelled the same in both places.
     */
    private final String TAG_MY_COLLECTED = "collect";
    private final String TAG_NOTE = "note";
    private final String TAG_SCAN_HISTORY = "scan_history";
    private final String TAG_FEEDBACK = "feedback";

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_me3;
    }

    @Override
    protected void initUI(View view) {
        // Paired with the unregister in onDestroy; without it the UPLogin subscriber below would
        // never be called.
        EventBus.getDefault().register(this);
        // Pushes the body content down by the status bar height so the header does not sit under
        // it.
        view.findViewById(R.id.cl_body).setPadding(0, DeviceUtil.getStatusBarHeight(getContext()), 0, 0);
        mIvRightIcon = (ImageView) view.findViewById(R.id.iv_right_icon);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mCivHeader = (CircleImageView) view.findViewById(R.id.civ_header);
        mMeFollowerNum = (TextView) view.findViewById(R.id.me_follower_num);
        mMeFollower = (ConstraintLayout) view.findViewById(R.id.me_follower);
        mMeFollowingNum = (TextView) view.findViewById(R.id.me_following_num);
        mMeFollowing = (ConstraintLayout) view.findViewById(R.id.me_following);
        mMeGroupNum = (TextView) view.findViewById(R.id.me_group_num);
        mMeGroup = (ConstraintLayout) view.findViewById(R.id.me_group);
        mLlNum = (LinearLayout) view.findViewById(R.id.ll_num);
        mMemberCode = (ConstraintLayout) view.findViewById(R.id.me_member_code);
        mTvLoginOrEdit = (TextView) view.findViewById(R.id.tv_login_or_edit);
        mTaskCenter = (TextView) view.findViewById(R.id.tv_task_center);

        mMlList = (MenusLayout) view.findViewById(R.id.ml_list);
        mTvMember = (TextView) view.findViewById(R.id.tv_member);
        // Hidden until requestVipInfo gets a successful response.
        mTvMember.setVisibility(View.GONE);

        mCivHeader.setOnClickListener(this);
        mMeFollower.setOnClickListener(this);
        mMeFollowing.setOnClickListener(this);
        mMemberCode.setOnClickListener(this);
        mMeGroup.setOnClickListener(this);
        mTvLoginOrEdit.setOnClickListener(this);
        mTaskCenter.setOnClickListener(this);

        mIvRightIcon.setOnClickListener(this);
        // The title bar's right icon serves as the entry to settings, handled in onClick.
        mIvRightIcon.setVisibility(View.VISIBLE);
        mIvRightIcon.setImageResource(R.drawable.a_icon_navbar_setting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up login, logout or profile edits made in screens
        // opened from here.
        updateUI();
    }

    @Override
    protected void initData() {
        updateUI();

        // Each obj call adds an entry of type 3, which is the only type MeTypeAdapter renders. The
        // 15 dp value is converted to pixels before it is passed to line.
        menus = new Menus().line(DeviceUtil.dp2px(getContext(), 15))
                .obj(3, TAG_MY_COLLECTED, new MeItem(R.drawable.d_icon_me_like_40px, getResources().getString((R.string.show_planner))))
                .obj(3, TAG_NOTE, new MeItem(R.drawable.d_icon_me_note_40px, getResources().getString((R.string.my_note))))
                .obj(3, TAG_SCAN_HISTORY, new MeItem(R.drawable.d_icon_me_scan_40px, getResources().getString((R.string.scan_history))))
                .obj(3, TAG_FEEDBACK, new MeItem(R.drawable.d_icon_me_opinion_40px, getResources().getString((R.string.feeedback_and_help))));
        // The adapter and the layout get the same Menus instance, so adapter positions match the
        // menu entries.
        mMlList.setTypeAdapter(new MeTypeAdapter(getContext(), menus));
        mMlList.setMenus(menus);
        mMlList.setOnMenuClickListener(this);
    }

    private void updateUI() {
        // Re-read on every call so a login or logout made elsewhere is reflected here.
        this.userInfoBean = ReedlgsApplication.getUserInfoBean(getContext());
        if (userInfoBean != null) {
            mTvName.setText(userInfoBean.getNickName());
            // With a null avatar URL the view keeps whatever image it already shows.
            if (userInfoBean.getHeadImgUrl() != null) {
                GlideImageDisplayer.getInstance().display(getContext(), mCivHeader, userInfoBean.getHeadImgUrl(),R.drawable.default_avatar);
            }
            mTvLoginOrEdit.setText(getResources().getString(R.string.edit_profile));
            // Both requests complete asynchronously and write to the views from their callbacks,
            // in whichever order the responses arrive.
            relationCount();
            requestVipInfo();
        } else {
            // When logged out the counts, name, avatar and VIP label of the previous user are
            // cleared.
            mTvName.setText("");
            // Clears the previous user's avatar and counts so they do not stay on screen after
            // logout.
            mCivHeader.setImageResource(R.drawable.default_avatar);
            mMeFollowerNum.setText("0");
            mMeFollowingNum.setText("0");
            mMeGroupNum.setText("0");
            mTvMember.setVisibility(View.GONE);
            mTvLoginOrEdit.setText(getResources().getString(R.string.to_login));
        }
    }

    @Override
    public void onClick(View v) {
        // Every target except settings and login/edit requires a logged-in user with a non-null
        // user id.
        switch (v.getId()) {
            case R.id.iv_right_icon:
                SettingActivity.actionStart(getContext());
                break;
            case R.id.me_follower:
                if (userInfoBean != null && userInfoBean.getUserId() != null) {
                    MyFollowerActivity.actionStartFans(getContext());
                } else {
                    showShortToast(getResources().getString(R.string.no_logined_in));
                }
                break;
            case R.id.me_following:
                if (userInfoBean != null && userInfoBean.getUserId() != null) {
                    MyFollowerActivity.actionStartFollow(getContext());
                } else {
                    showShortToast(getResources().getString(R.string.no_logined_in));
                }
                break;
            case R.id.me_group:
                if (userInfoBean != null && userInfoBean.getUserId() != null) {
                    MyGroupActivity.actionStart(getContext());
                } else {
                    showShortToast(getResources().getString(R.string.no_logined_in));
                }
                break;
            case R.id.me_member_code:
                if (userInfoBean != null && userInfoBean.getUserId() != null) {
                    startActivity(new Intent(getActivity(), MemberCodeActivity.class));
                } else {
                    showShortToast(getResources().getString(R.string.no_logined_in));
                }
                break;
            case R.id.tv_login_or_edit:
                // This branch checks only for a null user. When logged out it opens login and
                // finishes the host activity, so Back does not return here; when logged in it
                // opens profile editing.
                if (userInfoBean == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    EditProfileActivity.actionStart(getContext());
                }
                break;

            case R.id.tv_task_center:
                if (userInfoBean != null && userInfoBean.getUserId() != null) {
                    startActivity(new Intent(getActivity(), TaskCenterActivity.class));
                } else {
                    showShortToast(getResources().getString(R.string.no_logined_in));
                }
                break;
        }
    }

    /**
     * Reloads the user info and refreshes the UI.
     */
    @Subscriber(tag = "UPLogin")
    public void UPLogin(boolean isUpdate) {
        // The boolean argument is ignored; any UPLogin event triggers a full refresh.
        updateUI();
    }

    /**
     * Precondition: userInfoBean is non-null, which holds because updateUI calls this only in its
     * logged-in branch.
     */
    private void relationCount() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfoBean.getUserId());
        map.put("sessionId", userInfoBean.getSessionId());
        String url = "api/getRelationCount.do";
        HttpAPI2.post(HttpAPI.HOST_URL_APP, url)
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<RelationCountResp>() {

                    @Override
                    public void onResponse(RelationCountResp relationCountResp) {
                        // On a response that is not a success, the counts shown stay as they were.
                        if (HttpAPI2.isSuccess(relationCountResp)) {
                            RelationCountResp.ResultList resultList = relationCountResp.getResultList();
                            // Appending "" converts each count to its text form before setText.
                            mMeFollowerNum.setText(resultList.getMyFansCount() + "");
                            mMeFollowingNum.setText(resultList.getMyFollowCount() + "");
                            mMeGroupNum.setText(resultList.getMyChatGroupCount() + "");
                        }
                    }

                    // Failures are ignored, and the counts keep their previous values.
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }


    /**
     * Same precondition as relationCount. It queries the endpoint MemberCodeActivity uses, but
     * sends only the user id.
     */
    private void requestVipInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfoBean.getUserId());
        String url = "wxApi/v5/vip/getAccountVipCodeInfo";
        HttpAPI2.get(HttpAPI.HOST_URL_APP, url)
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<GetVipInfoResp>() {

                    @Override
                    public void onResponse(GetVipInfoResp relationCountResp) {
                        if (HttpAPI2.isSuccess(relationCountResp)) {
                            GetVipInfoResp.ResultList resultList = relationCountResp.getResultList();
                            // The label becomes visible only on success; on failure it keeps its
                            // current visibility and text.
                            mTvMember.setVisibility(View.VISIBLE);
                            mTvMember.setText(resultList.getAxonVisitorVipName());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }

    @Override
    public void onMenuClicked(Menu.MenuType menuType, String tag) {
        if (TAG_MY_COLLECTED.equals(tag)) {
            if (userInfoBean != null && userInfoBean.getUserId() != null) {
                startActivity(new Intent(getContext(), MyCollectActivity.class));
            } else {
                showShortToast(getString(R.string.please_login));
            }
        } else if (TAG_NOTE.equals(tag)) {
            if (userInfoBean != null && userInfoBean.getUserId() != null) {
                MyNoteActivity.actionStart(getContext());
            } else {
                showShortToast(getString(R.string.please_login));
            }
        } else if (TAG_SCAN_HISTORY.equals(tag)) {
            if (userInfoBean != null && userInfoBean.getUserId() != null) {
                startActivity(new Intent(getContext(), ScanHistoryActivity.class));
            } else {
                showShortToast(getString(R.string.please_login));
            }
        } else if (TAG_FEEDBACK.equals(tag)) {
            NormalWebActivity.actionStart(getContext(), "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID#/topic-list", null);
        }
    }
}
