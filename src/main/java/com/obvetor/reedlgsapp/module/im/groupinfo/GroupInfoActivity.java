/*
 * Shows one group's details and lets the signed-in user join, leave or dissolve it. initBodyUI
 * binds the views and click handlers. initData relies on the grid bound there: it registers with
 * EventBus, reads the login user and the tid and groupId extras, and requests api/groupDetail.do.
 * The reply goes through setView, which stores it in GroupDetail and fills the views, the member
 * grid and the action button. GroupDetail stays null until that reply arrives, and the action
 * button, edit icon, show-all link and grid callbacks all read it. The join, leave and dissolve
 * requests send the same userId, sessionId and groupId parameters and close the screen on success,
 * while a "GROUPINFO" event reloads the details.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GroupDetailResp;
import com.obvetor.reedlgsapp.common.widget.mflistview.MyGridView;
import com.obvetor.reedlgsapp.module.im.crteategroup.GroupOptActivity;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is its own click listener for the action button, and MemberAdapter's listener for
 * the grid's member, add and delete cells.
 */
public class GroupInfoActivity extends BaseTitleActivity implements View.OnClickListener,
        MemberAdapter.OnGroupInfoListener {
    /**
     * Only forwarded to the edit screen; the group requests here identify the group by groupId
     * instead.
     */
    private String tid;
    /**
     * Sent as the groupId parameter of every request made here and passed to the edit screen.
     */
    private String groupId;
    private ScrollView scrollView;
    /**
     * head
     */
    private CircleImageView mIvHead;

    /**
     * 群名称
     */
    private TextView mTvGroupName;

    /**
     * 编辑群信息
     */
    private ImageView mIvEditGroup;

    /**
     * 群类型
     */
    private TextView mTvGroupType;

    /**
     * 群人数
     */
    private TextView mTvMemberCount;

    /**
     * 群id
     */
    private TextView mTvGroupId;

    /**
     * 群创建时间
     */
    private TextView mTvGroupCreateTime;

    /**
     * 群简介
     */
    private TextView mTvIntroduce;

    /**
     * 群成员数量
     */
    private TextView mTvMemberNum;

    /**
     * 查看全部成员
     */
    private TextView mTvShowMember;

    /**
     * 群成员头像列表
     */
    private MyGridView mGvMember;

    /**
     * 加入 / 退出 / 解散群组
     */
    private Button mBtnAdd;

    /**
     * Latest group details from setView, updated in place when the edit screen returns a result.
     */
    private GroupDetailResp.ResultList GroupDetail;
    private UserBean loginBean;
    /**
     * Backs the member grid by reference, so MemberAdapter sees changes made here. setView fills
     * it with up to six members, and ContactTag clears it before a reload.
     */
    private ArrayList<GroupDetailResp.ResultList.Member> userList = new ArrayList<>();

    private MemberAdapter memberAdapter;

    /**
     * Created on the first showAlertDialog call and reused afterwards.
     */
    public AlertDialog permissionsdialog;

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.group_information));

        scrollView=findViewById(R.id.acty_group_info_scrollview);

        mIvHead = (CircleImageView) findViewById(R.id.acty_group_info_iv_head);
        mTvGroupName = (TextView) findViewById(R.id.acty_group_info_tv_group_name);
        mIvEditGroup = (ImageView) findViewById(R.id.acty_group_info_iv_edit_group);
        mTvGroupType = (TextView) findViewById(R.id.acty_group_info_tv_group_type);
        mTvMemberCount = (TextView) findViewById(R.id.acty_group_info_tv_member_count);
        mTvGroupId = (TextView) findViewById(R.id.acty_group_info_tv_group_id);
        mTvGroupCreateTime = (TextView) findViewById(R.id.acty_group_info_tv_group_create_time);
        mTvIntroduce = (TextView) findViewById(R.id.acty_group_info_tv_introduce);
        mTvMemberNum = (TextView) findViewById(R.id.acty_group_info_tv_member_num);
        mTvShowMember = (TextView) findViewById(R.id.acty_group_info_tv_show_member);
        mGvMember = (MyGridView) findViewById(R.id.acty_group_info_gv_member);
        // The introduction heading is an included row whose label is set through initViewTip.
        initViewTip(R.id.acty_group_info_tip_introduce, getResources().getString(R.string.intro));
        mBtnAdd = (Button) findViewById(R.id.acty_group_info_btn_add);
        // The activity handles this click itself in onClick.
        mBtnAdd.setOnClickListener(this);
        initEvent();
    }


    @Override
//    加入  退出   删除群
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acty_group_info_btn_add:
                // An isAdded of 1 matches the delete or quit label set in setView. Owners
                // (getIsOwner 1) confirm dissolving the group; other members confirm leaving it.
                // Each action sits behind a confirm dialog.
                if (GroupDetail.isAdded() == 1) {
                    mBtnAdd.setVisibility(View.VISIBLE);
                    if (GroupDetail.getIsOwner() == 1) {
                        showAlertDialog(GroupInfoActivity.this, getResources().getString(R.string.delete_the_group),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The request runs asynchronously, so the dialog is
                                        // dismissed at once without waiting for the reply.
                                        DissolveGroup();
                                        dialogInterface.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                    } else {
                        showAlertDialog(GroupInfoActivity.this, getResources().getString(R.string.quit_the_group),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        LeaveGroup();
                                        dialogInterface.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                    }
                } else if (GroupDetail.isAdded() == 0) {
                    // A value of 0 joins at once, without a dialog. Other values, such as 2, do
                    // nothing on tap.
                    addGroup();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置提示条目的文字
     */
    private void initViewTip(int layoutId, String title) {
        // layoutId must name an included row that contains view_item_text_tv_tip.
        View view = findViewById(layoutId);
        TextView tvTip = (TextView) view.findViewById(R.id.view_item_text_tv_tip);
        tvTip.setText(title);
    }

    @Override
    protected void initData() {
        // Registering lets ContactTag receive "GROUPINFO" events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        loginBean = ReedlgsApplication.getUserInfoBean(this);

        // The adapter is given userList itself, so setView only has to fill the list and notify.
        memberAdapter = new MemberAdapter(GroupInfoActivity.this, userList);
        memberAdapter.setOnGroupInfoListener(this);
        mGvMember.setAdapter(memberAdapter);

        tid = getIntent().getStringExtra("tid");
        groupId = getIntent().getStringExtra("groupId");
        // The views stay empty until this request's reply reaches setView.
        groupDetail();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 退群
     */
    private void LeaveGroup() {


        // The session user's id and session id, plus the group id, form the request body here, as
        // in the other three requests.
        Map<String, String> params = new HashMap<>();
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        params.put("groupId", groupId);
        // On success it posts true under the "CONTACT" and "BIND_COMPANY" tags, toasts the
        // server's description and closes the screen. A reply that is not a success leaves the
        // screen as it is.
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/leaveGroup.do").params(params).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network or parse errors hide the loading dialog and toast the exception
                        // message.
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp3 result) {
                    if (HttpAPI2.isSuccess(result)) {
                        EventBus.getDefault().post(true, "CONTACT");
                        EventBus.getDefault().post(true, "BIND_COMPANY");
                        Toast.makeText(GroupInfoActivity.this, result.getResultDesc(), Toast.LENGTH_LONG).show();
                        GroupInfoActivity.this.finish();
                    }
                    }
                });
    }

    /**
     * 点击群成员头像列表中的  去添加人页面
     */
    @Override
    public void onAddMember() {

        // Passes the group's id, tid and full member list from GroupDetail, not just the six shown
        // in the grid.
        GroupOptActivity.actionStartPull(this, GroupDetail.getGroupId(), GroupDetail.getTid(), GroupDetail.getMembers());

    }

    /**
     * 点击群成员头像列表中的 去删人页面
     */
    @Override
    public void onDelMemnber() {
        // Same arguments as onAddMember, but opens the delete-member mode.
        GroupOptActivity.actionStartDelete(this, GroupDetail.getGroupId(), GroupDetail.getTid(), GroupDetail.getMembers());
    }

    @Override
    public void onItemCliecked(View view, int positon) {
        // positon indexes userList. The add and delete cells never arrive here, because
        // MemberAdapter routes them to their own callbacks.
        GroupDetailResp.ResultList.Member member = userList.get(positon);
        Intent intent = new Intent(this, UserInfoActivity.class);
        // Same OBJ_ID key that GroupGridAdapter uses when opening UserInfoActivity.
        intent.putExtra("OBJ_ID", member.getUserId());
        startActivity(intent);
    }

    /**
     * Same flow and success handling as LeaveGroup, but sent to api/dissolveGroup.do.
     */
    private void DissolveGroup() {


        Map<String, String> params = new HashMap<>();
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        params.put("groupId", groupId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/dissolveGroup.do").params(params).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp3 result) {
                    if (HttpAPI2.isSuccess(result)) {
                        EventBus.getDefault().post(true, "CONTACT");
                        EventBus.getDefault().post(true, "BIND_COMPANY");
                        Toast.makeText(GroupInfoActivity.this, result.getResultDesc(), Toast.LENGTH_LONG).show();
                        GroupInfoActivity.this.finish();
                    }
                    }
                });
    }

    /**
     * Unlike leaving and dissolving, a successful join posts no EventBus events. It only toasts
     * the server's description and closes the screen.
     */
    private void addGroup() {


        Map<String, String> params = new HashMap<>();
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        params.put("groupId", groupId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/addGroup.do").params(params).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp3 result) {
                    if (HttpAPI2.isSuccess(result)) {
                        Toast.makeText(GroupInfoActivity.this, result.getResultDesc(), Toast.LENGTH_LONG).show();
                        GroupInfoActivity.this.finish();
                    }
                    }
                });
    }


    /**
     * Only a result of "OK", matched ignoring case, reaches setView. Any other result leaves the
     * screen unchanged.
     */
    private void groupDetail() {


        Map<String, String> params = new HashMap<>();
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        params.put("groupId", groupId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/groupDetail.do").params(params).builder()
                .asyn(new InvalidUserCallBack<GroupDetailResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(GroupDetailResp result) {
                        if (result.getResult().equalsIgnoreCase("OK")) {
                            setView(result);
                        }
                    }
                });
    }

    private void initEvent() {

        // jump group info edit
        mIvEditGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current image, name and introduction, and expects a reply under
                // REQUEST_OK, which onActivityResult handles.
                Intent intent = new Intent(GroupInfoActivity.this, EditGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("chatGroupImg", GroupDetail.getChatGroupImg());
                intent.putExtra("name", GroupDetail.getName());
                intent.putExtra("introduce", GroupDetail.getIntroduce());

                intent.putExtra("tid", tid);
                startActivityForResult(intent, RequestCode.REQUEST_OK);
            }
        });

        mTvShowMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole GroupDetail object, with every member, as the "GroupDetail"
                // extra.
                Intent intent = new Intent(GroupInfoActivity.this, GroupGridActivity.class);
                intent.putExtra("GroupDetail", GroupDetail);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_OK request with a RESULT_OK reply updates anything. The returned values
        // are written into GroupDetail first, so a later edit or the show-all screen gets the new
        // values. The three views are then redrawn without a new detail request.
        if (requestCode == RequestCode.REQUEST_OK && resultCode == ResultCode.RESULT_OK) {
            String chatGroupImg = data.getStringExtra("chatGroupImg");
            String name = data.getStringExtra("name");
            String introduce = data.getStringExtra("introduce");
            GroupDetail.setChatGroupImg(chatGroupImg);
            GroupDetail.setName(name);
            GroupDetail.setIntroduce(introduce);

            mTvGroupName.setText(GroupDetail.getName());
            GlideImageDisplayer.getInstance().display(this, mIvHead, GroupDetail.getChatGroupImg(), R.drawable.default_avatar);
            mTvIntroduce.setText(GroupDetail.getIntroduce());
        }
    }

    public void setView(GroupDetailResp GroupDetailResp) {
        GroupDetail = GroupDetailResp.getResultList();
        // The owner flag must reach the adapter before notifyDataSetChanged, because it decides
        // whether the two extra add and delete cells are counted.
        memberAdapter.setIsOwner(GroupDetailResp.getResultList().getIsOwner());

        // Without an image address, the head view keeps whatever it already showed.
        if (GroupDetail.getChatGroupImg() != null && !GroupDetail.getChatGroupImg().equalsIgnoreCase("")) {
            GlideImageDisplayer.getInstance().display(this, mIvHead, GroupDetail.getChatGroupImg(), R.drawable.default_avatar);
        }
        mTvGroupName.setText(GroupDetail.getName());
        if (GroupDetail.isOfficialed()) {
            mTvGroupType.setVisibility(View.VISIBLE);
        } else {
            mTvGroupType.setVisibility(View.GONE);
        }
        // The header count uses the server's total number, while mTvMemberNum counts the entries
        // in the members list.
        mTvMemberCount.setText(GroupDetail.getTotalNumber() + "人");
        mTvGroupId.setText(getResources().getString(R.string.group_no) + "：" + GroupDetail.getGroupNumber());
        mTvGroupCreateTime.setText(getResources().getString(R.string.creation_time) + "：" + GroupDetail.getCreated());
        mTvIntroduce.setText(GroupDetail.getIntroduce());
        mTvMemberNum.setText("(共" + GroupDetail.getMembers().size() + "人)");

        ArrayList<GroupDetailResp.ResultList.Member> allMember = GroupDetail.getMembers();
        ArrayList<GroupDetailResp.ResultList.Member> showMember = new ArrayList<>();
        // At most six members go to the grid. For example, 9 members show indices 0 to 5 and
        // reveal the show-all link; exactly 6 also reveal it; 4 members show all 4 and hide it.
        if (allMember.size() >= 6) {
            mTvShowMember.setVisibility(View.VISIBLE);
            for (int i = 0; i < 6; i++) {
                showMember.add(allMember.get(i));
            }
        } else {
            mTvShowMember.setVisibility(View.GONE);
            showMember.addAll(allMember);
        }

        // isAdded picks the button: 1 shows the delete text and edit icon for an owner and the
        // quit text for anyone else, 0 shows join, and 2 shows in review. Any other value hides
        // the button.
        if (GroupDetail.isAdded() == 1) {
            mBtnAdd.setVisibility(View.VISIBLE);
            if (GroupDetail.getIsOwner() == 1) {
                mIvEditGroup.setVisibility(View.VISIBLE);
                mBtnAdd.setText(getResources().getString(R.string.delete_the_group_));
            } else {
                mBtnAdd.setText(getResources().getString(R.string.quit_the_group_));
            }

        } else if (GroupDetail.isAdded() == 0) {
            mBtnAdd.setText(getResources().getString(R.string.join_the_group_));
            mBtnAdd.setVisibility(View.VISIBLE);
        } else if (GroupDetail.isAdded() == 2) {
            mBtnAdd.setText(getResources().getString(R.string.in_review));
            mBtnAdd.setVisibility(View.VISIBLE);
        } else {
            mBtnAdd.setVisibility(View.GONE);
        }

        // Appends rather than replaces, so a reload must clear userList first, as ContactTag does.
        userList.addAll(showMember);
        memberAdapter.notifyDataSetChanged();
        // Returns the scroll view to the top once the content is filled.
        scrollView.scrollTo(0, 0);
    }

    //刷新群信息
    @Subscriber(tag = "GROUPINFO")
    private void ContactTag(boolean msg) {
        // The list is cleared first because setView appends to userList.
        userList.clear();
        groupDetail();
    }
    /**
     * The builder runs only when no dialog exists yet. Later calls show the same instance and
     * return it.
     */
    public AlertDialog showAlertDialog(Context context, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        if (permissionsdialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.ok), ok);
            builder.setNegativeButton(getResources().getString(R.string.cancel), cancel);
            permissionsdialog = builder.create();
        }
        permissionsdialog.show();
        return permissionsdialog;

    }

    @Override
    public void dismissPermissionsdialog() {
        if (permissionsdialog.isShowing()) {
            permissionsdialog.dismiss();
        }
    }

}
