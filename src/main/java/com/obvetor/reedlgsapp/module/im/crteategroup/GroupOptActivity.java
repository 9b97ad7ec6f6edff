/*
 * Lets the user pick contacts for one of three group operations, chosen by the Type extra:
 * creating a group, adding people to an existing group, or removing members from it. For create
 * and add, the candidates are loaded from the local contacts database on an IO thread. For remove,
 * they are the group's current members passed in the intent. GroupOptAdapter lists the candidates
 * and records the selection, and HeadImgAdapter shows the selected avatars in a horizontal strip.
 * Both report taps through onChange so the other list and the Done count stay in step.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GroupDetailResp;
import com.obvetor.reedlgsapp.module.im.groupinfo.CreateGroupInfoActivity;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.noscroll.FixedRecyclerView;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 创建群组，拉人进群，踢人出群， 多个步骤几乎相同，抽取成一个
 */
public class GroupOptActivity extends BaseTitleActivity implements OnSelectedChangeListener {

    private EditText mEtSearch;
    private ConstraintLayout mClTop;
    private RecyclerView mRvMembers;
    private FixedRecyclerView mFrvHeader;
    /**
     * Used only from the IO thread inside queryMyContactListFromLocal.
     */
    private IMContactsDao mImContactsDao = new IMContactsDao();
    private UserBean mUserInfoBean;

    /**
     * Operation codes carried in the Type extra; the same value picks the title, the data source
     * and what Done does.
     */
    private static final int CREATE = 0;
    //拉人
    private static final int PULL = 1;
    //踢人
    private static final int DELETE = 2;
    /**
     * Defaults to CREATE when the intent has no Type extra.
     */
    private int type = CREATE;

    private HeadImgAdapter mHeadAdapter;
    private GroupOptAdapter mOptAdapter;
    /**
     * Full candidate list; search results are copied from it into mShowContactList.
     */
    private List<Contacts> mAllContactList = new ArrayList<>();
    /**
     * This same list object is handed to GroupOptAdapter, so it is always refilled in place with
     * clear/addAll and never reassigned.
     */
    private List<Contacts> mShowContactList = new ArrayList<>();

    private String mGroupId;   //群Id
    private String mTid;
    /**
     * Existing group members from the intent; null in create mode, since actionStartCreate puts no
     * Members extra.
     */
    private List<GroupDetailResp.ResultList.Member> mMemberList;


    /**
     * Starts in create mode; no group id, tid or members are passed.
     */
    public static void actionStartCreate(Context context) {
        Intent intent = new Intent(context, GroupOptActivity.class);
        intent.putExtra("Type", CREATE);
        context.startActivity(intent);
    }

    /**
     * Starts in add mode. The member list is wrapped in an ArrayList so it goes through the
     * Serializable overload of putExtra, which means each Member must be serializable as well.
     */
    public static void actionStartPull(Context context, String groupID, String tid, List<GroupDetailResp.ResultList.Member> memberList) {
        Intent intent = new Intent(context, GroupOptActivity.class);
        intent.putExtra("Type", PULL);
        intent.putExtra("GroupId", groupID);
        intent.putExtra("Tid", tid);
        intent.putExtra("Members", new ArrayList<>(memberList));
        context.startActivity(intent);
    }

    /**
     * Starts in remove mode with the same extras as actionStartPull; here the members themselves
     * become the selectable list.
     */
    public static void actionStartDelete(Context context, String groupID, String tid, List<GroupDetailResp.ResultList.Member> memberList) {
        Intent intent = new Intent(context, GroupOptActivity.class);
        intent.putExtra("Type", DELETE);
        intent.putExtra("GroupId", groupID);
        intent.putExtra("Tid", tid);
        intent.putExtra("Members", new ArrayList<>(memberList));
        context.startActivity(intent);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_group_opt;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);

        // The logged-in user supplies the user and session ids for the requests and the database
        // query.
        mUserInfoBean = ReedlgsApplication.getUserInfoBean(this.getApplicationContext());

        Intent intent = getIntent();
        type = intent.getIntExtra("Type", CREATE);
        mGroupId = intent.getStringExtra("GroupId");
        mTid = intent.getStringExtra("Tid");
        mMemberList = (List<GroupDetailResp.ResultList.Member>) intent
                .getSerializableExtra("Members");
        // In remove mode the candidates are the current members, copied field by field into
        // Contacts so the shared adapter can show them; initData then only redraws and runs no
        // query.
        if (type == DELETE) {
            for (GroupDetailResp.ResultList.Member item : mMemberList) {
                Contacts contacts = new Contacts();
                contacts.setImAccount(item.getImAccount());
                contacts.setNickName(item.getNickName());
                contacts.setUserId(item.getUserId());
                contacts.setHeadImgUrl(item.getHeadImgUrl());
                mAllContactList.add(contacts);
            }

            mShowContactList.addAll(mAllContactList);
        }
    }

    @Override
    protected void initBodyUI() {
        // initTitle reads type, so type must already be set from the intent when this runs.
        initTitle();
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mClTop = (ConstraintLayout) findViewById(R.id.cl_top);
        mRvMembers = (RecyclerView) findViewById(R.id.rv_members);
        mRvMembers.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to mShowContactList itself, which is why search refills
        // that list and then calls notifyDataSetChanged.
        mOptAdapter = new GroupOptAdapter(GroupOptActivity.this, mShowContactList);
        mOptAdapter.setOnSelectedChangeListener(this);
        mRvMembers.setAdapter(mOptAdapter);

        mFrvHeader = (FixedRecyclerView) findViewById(R.id.frv_header);

        // 横向
        mFrvHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The header strip shows the avatars from the list returned by getSelectedList(); both
        // adapters report to this activity's onChange.
        mHeadAdapter = new HeadImgAdapter(GroupOptActivity.this, mOptAdapter.getSelectedList());
        mHeadAdapter.setOnSelectedChangeListener(this);
        mFrvHeader.setAdapter(mHeadAdapter);

        mEtSearch.setOnKeyListener(new EditOnKeyListener());
        // While typing, setSearch(false) only restores the full list once the box is cleared;
        // filtering itself runs on Enter via EditOnKeyListener.
        mEtSearch.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setSearch(false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Create and add both load candidates from the database; remove already filled the lists
        // in beforeOnCreate and only redraws.
        if (type == CREATE) {
            queryMyContactListFromLocal();
        } else if (PULL == type) {
            queryMyContactListFromLocal();
        } else {
            mOptAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle() {
        if (type == CREATE) {
            setTitleText(getResources().getString(R.string.select_friends));
        } else if (PULL == type) {
            setTitleText(getResources().getString(R.string.add_member));
        } else {
            setTitleText(getResources().getString(R.string.del_member));
        }

        // Done acts on the current selection held by GroupOptAdapter.
        setRightText(getResources().getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == CREATE) {
                    // Create calls no server here: the selected contacts go as JSON to
                    // CreateGroupInfoActivity, and onActivityResult closes this screen when that
                    // one reports success.
                    String jsonStr = RequestJson.createChatGroupJson(mOptAdapter.getSelectedList());
                    Intent intent = new Intent(GroupOptActivity.this, CreateGroupInfoActivity.class);
                    intent.putExtra("groupMembers", jsonStr);
                    startActivityForResult(intent, RequestCode.REQUEST_OK);
                } else if (PULL == type) {
                    requestAddMember();
                } else {
                    requestKickPeople();
                }
            }
        });
    }

    /**
     * Rebuilds mShowContactList from mAllContactList. An empty or blank query restores every
     * candidate; otherwise the list is replaced by a nickname filter only when isBiBi is true, and
     * left as it is when false. The match is String.contains on the trimmed text, so it is
     * case-sensitive: the query "li" keeps "Alice" but not "LISA".
     */
    public void setSearch(boolean isBiBi) {
        String str = mEtSearch.getText().toString().trim();
        if (str.equals("")) {
            mShowContactList.clear();
            mShowContactList.addAll(mAllContactList);
        } else {
            if (isBiBi) {
                mShowContactList.clear();
                for (Contacts friend : mAllContactList) {
                    String name = friend.getNickName();
                    if (name.contains(str)) {  // 按昵称过滤
                        mShowContactList.add(friend);
                    }
                }
            }
        }

        // Redrawn in every case, including when the list was left unchanged.
        mOptAdapter.notifyDataSetChanged();
    }

    /**
     * 从本地数据库查询可选的好友列表
     */
    private void queryMyContactListFromLocal() {
        // Queries on the IO thread and refills both lists on the main thread. Nothing is emitted
        // when the DAO returns null, so the lists then keep their previous contents.
        Observable.create(new ObservableOnSubscribe<List<Contacts>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Contacts>> emitter) throws Exception {
                // Existing member ids, or only the current user's id in create mode, go to the DAO
                // alongside the user id.
                String userIdArray = getSplitString(mMemberList);
                List<Contacts> mContactsList = mImContactsDao.getAllValidContactsListById(GroupOptActivity.this,
                        mUserInfoBean.getUserId(), userIdArray);
                if (mContactsList != null) {
                    emitter.onNext(mContactsList);
                }
            }
        }).subscribeOn(Schedulers.io()) // 在io线程进行查询本地好友信息
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程显示和设置好友信息
                .subscribe(new Consumer<List<com.obvetor.reslib.common.bean.db.Contacts>>() {
                    @Override
                    public void accept(List<com.obvetor.reslib.common.bean.db.Contacts> list) throws Exception {
                        // Replaces rather than appends, so a repeated query does not duplicate
                        // candidates; the displayed list is reset to all candidates, dropping any
                        // active filter.
                        mAllContactList.clear();
                        mAllContactList.addAll(list);
                        mShowContactList.clear();
                        mShowContactList.addAll(mAllContactList);
                        mOptAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * @param modeList
     * @return String
     * @MethodName: getSplitString
     * @Descroption:组装query参数
     */
    private String getSplitString(List<GroupDetailResp.ResultList.Member> modeList) {
        // A null or empty member list yields just the current user's id in quotes, e.g. 'u9'.
        if (modeList == null || modeList.size() == 0) {
            return "'" + mUserInfoBean.getUserId() + "'";
        }
        // Each id is wrapped in single quotes and followed by a comma, then the last comma is cut:
        // ids u1 and u2 give 'u1','u2'.
        StringBuffer userIdStr = new StringBuffer();
        if (modeList != null && modeList.size() > 0) {
            for (GroupDetailResp.ResultList.Member chatMode : modeList) {
                userIdStr.append("'");
                userIdStr.append(chatMode.getUserId());
                userIdStr.append("'");
                userIdStr.append(",");
            }
            userIdStr.delete(userIdStr.length() - 1, userIdStr.length());
        }
        return userIdStr.toString();
    }

    /**
     * Called by both adapters after a selection change with the new selected count; the parent
     * view's id tells which list was tapped.
     */
    @Override
    public void onChange(View view, ViewGroup parent, int size) {
        // The Done label shows the count when it is above zero, e.g. a size of 3 gives the done
        // text followed by "(3)"; zero shows the plain label.
        if (size <= 0) {
            setRightText(getResources().getString(R.string.done));
        } else {
            setRightText(getResources().getString(R.string.done) + "(" + size + ")");
        }

        switch (parent.getId()) {
            // A tap on a header avatar removed a selection, so the member list is redrawn to
            // update its check marks.
            case R.id.frv_header:
                mOptAdapter.notifyDataSetChanged();
                break;
            // A tap on a member changed the selection, so the header strip is redrawn and scrolled
            // to its last avatar.
            case R.id.rv_members:
                mHeadAdapter.notifyDataSetChanged();
                mFrvHeader.scrollToPosition(mHeadAdapter.getItemCount() - 1);
                break;
        }
    }


    /**
     * Runs the nickname filter when Enter is pressed in the search box.
     */
    private class EditOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Acts on ACTION_DOWN only, so one key press filters once; the keyboard is hidden
            // before filtering.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 先隐藏键盘
                ((InputMethodManager) GroupOptActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(GroupOptActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                String str = mEtSearch.getText().toString().trim();
                setSearch(true);
                if (str.equals("")) {
                }
            }
            // Returns false so the EditText still handles the key itself.
            return false;
        }
    }

    /**
     * Sends the selected contacts, the user and session ids, the group id and the tid to the add
     * endpoint. On success it posts true under the "GROUPINFO" tag, shows a toast and closes.
     */
    private void requestAddMember() {
        showLoadingDialog("");

        String contractJson = RequestJson.pullPeopleInGroupJson(mOptAdapter.getSelectedList(), mUserInfoBean.getUserId(), mUserInfoBean.getSessionId(),
                mGroupId, mTid);

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/pullPeopleInGroup.do")
                .body(contractJson)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (HttpAPI2.isSuccess(response)) {
                            EventBus.getDefault().post(true, "GROUPINFO");
                            Toast.makeText(GroupOptActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            GroupOptActivity.this.finish();
                        }
                        // Runs for success and non-success responses alike; a non-success response
                        // only closes the dialog here and leaves the screen open.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as requestAddMember, but against the kick endpoint, and it sends no tid.
     */
    private void requestKickPeople() {
        showLoadingDialog("");

        String contractJson = RequestJson.kickPeopleJson(mOptAdapter.getSelectedList(), mUserInfoBean.getUserId(), mUserInfoBean.getSessionId(),
                mGroupId);

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/kickPeople.do")
                .body(contractJson)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (HttpAPI2.isSuccess(response)) {
                            EventBus.getDefault().post(true, "GROUPINFO");
                            Toast.makeText(GroupOptActivity.this, GroupOptActivity.this.getResources()
                                    .getString(R.string.success), Toast.LENGTH_LONG).show();
                            GroupOptActivity.this.finish();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }
                });
    }

    /**
     * Closes this screen when CreateGroupInfoActivity, started from Done in create mode, returns
     * the OK result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_OK && resultCode == ResultCode.RESULT_OK) {
            GroupOptActivity.this.finish();
        }
    }
}
