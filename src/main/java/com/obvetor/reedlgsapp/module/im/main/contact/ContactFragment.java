/*
 * Shows the user's contacts in four expandable sections: customer service center, groups,
 * followers and following. The sections are filled from the local database and refreshed by
 * downloading contacts. initData builds the four section beans and the adapter once, and
 * queryContactFromLocal reads the database off the main thread before rebuilding the shown list
 * and its backup copy allList. A pull-to-refresh or a CONTACT event downloads contacts through
 * ContactManager and then reloads from the database. search swaps in filtered copies of the
 * sections. Tapping a child opens a user profile, or opens a team chat after a server check.
 */
package com.obvetor.reedlgsapp.module.im.main.contact;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GroupIsViolationResp;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.db.dao.ChatGroupDao;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.syn.ContactManager;
import com.obvetor.reslib.common.syn.callback.SynCallback;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ContactFragment extends BaseFragment implements OnRefreshListener {


    private SmartRefreshLayout mSrl;
    private ExpandableListView mListView;

    private ChatGroupDao ChatGroupDao = new ChatGroupDao();
    private IMContactsDao imContactsDao=new IMContactsDao();
    /**
     * Set in initData. queryContactFromLocal reads its user id, and groupIsViolation reads its
     * user id and session id.
     */
    private UserBean loginBean;

    private ContactExpandableListAdapter adapter;

    /**
     * The four section beans persist across reloads: queryContactFromLocal swaps their item lists,
     * and search reads them as the unfiltered source.
     */
    private ContactGroupBean contactGroupBean;
    private ContactGroupBean contactGroupBean1;
    private ContactGroupBean contactGroupBean3;
    private ContactGroupBean contactGroupBean4;
    /**
     * list is what the adapter shows; allList keeps the latest full set so search can restore it.
     */
    private List<ContactGroupBean> list;
    private List<ContactGroupBean> allList;

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initUI(View view) {
        mSrl = view.findViewById(R.id.layout_srl);
        mSrl.setOnRefreshListener(this);

        mListView = view.findViewById(R.id.my_listview);
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        mSrl.setEnableLoadMore(false);

        initEvent();
    }

    @Override
    protected void initData() {
        // Type 0 sections hold Contacts and the type 1 section holds ChatGroup items, matching the
        // casts in the adapter and in the click handler.
        contactGroupBean=new ContactGroupBean(getResources().getString(R.string.customer_service_center),0,new ArrayList<>());
        contactGroupBean1=new ContactGroupBean(getResources().getString(R.string.groups),1,new ArrayList<>());
        contactGroupBean3=new ContactGroupBean(getResources().getString(R.string.follower),0,new ArrayList<>());
        contactGroupBean4=new ContactGroupBean(getResources().getString(R.string.myfollowing),0,new ArrayList<>());
        list=new ArrayList<>();
        allList=new ArrayList<>();
        // The adapter gets this same list, so later clear and add calls followed by
        // notifyDataSetChanged update the view.
        adapter=new ContactExpandableListAdapter(list,getActivity());
        mListView.setAdapter(adapter);
        mListView.setGroupIndicator(null);
        // Registration lets ContactTag receive CONTACT events, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loginBean = ReedlgsApplication.getUserInfoBean(getActivity());
        // Without a logged-in user no local query runs, so the list starts with no sections at
        // all.
        if (loginBean != null) {
            queryContactFromLocal();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initEvent(){
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions index the list currently shown, which holds the filtered beans after a
                // search, so the tapped item matches what is on screen.
                ContactGroupBean contactGroupBean=list.get(groupPosition);
                int type=contactGroupBean.getType();
                // Contacts open the profile screen for their user id.
                if (type==0){
                    Contacts contacts = (Contacts) contactGroupBean.getContactItemBeanList().get(childPosition);
                    UserInfoActivity.actionStart(getActivity(), contacts.getUserId());
                }else if (type==1){
                    ChatGroup chatGroup = (ChatGroup) contactGroupBean.getContactItemBeanList().get(childPosition);
                    // A group tap goes through the violation check first, and an empty string is
                    // passed as the image address.
                    groupIsViolation(getActivity(), chatGroup.getTid(),
                            chatGroup.getName(), "", chatGroup.getId());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    // 从本地数据库查询客服、群组、粉丝和关注
    private void queryContactFromLocal() {
        // ChatGroup rows from querryCustomerService fill contactGroupBean1. Contacts of types 0, 2
        // and 3 fill the customer service, follower and following sections, in that order.
        Observable.create((ObservableOnSubscribe<Runnable>) e -> {
            // The database reads run on the io scheduler. The bean lists are swapped, and the
            // adapter list is rebuilt and notified, on the main thread.
            List<ChatGroup> customServicelist = ChatGroupDao.querryCustomerService(getActivity(), loginBean.getUserId());
            List<Contacts> customServicelist1= imContactsDao.getContactsListByType(getActivity(),0,loginBean.getUserId());
            List<Contacts> customServicelist3=imContactsDao.getContactsListByType(getActivity(),2,loginBean.getUserId());
            List<Contacts> customServicelist4=imContactsDao.getContactsListByType(getActivity(),3,loginBean.getUserId());
            // The assignments are wrapped in a Runnable so the beans the adapter reads change only
            // on the main thread, right before the notify.
            e.onNext(() -> {
                contactGroupBean.setContactItemBeanList(customServicelist1);
                contactGroupBean1.setContactItemBeanList(customServicelist);
                contactGroupBean3.setContactItemBeanList(customServicelist3);
                contactGroupBean4.setContactItemBeanList(customServicelist4);
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(swap -> {
                    swap.run();
                    // Rebuilding list and allList after every load also drops any active search
                    // filter from the view.
                    list.clear();
                    list.add(contactGroupBean);
                    list.add(contactGroupBean1);
                    list.add(contactGroupBean3);
                    list.add(contactGroupBean4);
                    allList.clear();
                    allList.addAll(list);
                    adapter.notifyDataSetChanged();
                });
    }

    //请求判断群是否违规，成功后打开群会话
    private void groupIsViolation(Context context, String tid, final String nickName, final String headImgUrl, final String groupIdt) {
        // The request carries the user id, session id and group id of the tapped group.
        Map<String, String> map = new HashMap<>();
        map.put("userId", loginBean.getUserId());
        map.put("sessionId", loginBean.getSessionId());
        map.put("groupId", groupIdt);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getGroupIsViolation.do").params(map).builder().asyn(new InvalidUserCallBack<GroupIsViolationResp>() {

            @Override
            public void onResponse(GroupIsViolationResp resp) {
                // Only a successful response opens the chat; any other result opens nothing.
                if (HttpAPI2.isSuccess(resp)) {
                    //传入群是否被禁用的状态
                    NimUIKit.startTeamSession(getContext(), tid, nickName, headImgUrl, groupIdt, resp.getResultList().isDisable());
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }

        });
    }

    // 获取联系人
    private void getContactList() {
        // The refresh header is closed whatever the outcome, and only success reloads the sections
        // from the database.
        ContactManager.getInstance().contactDownload(getActivity(), new SynCallback() {
            @Override
            public void onSuccess(Object data) {
                queryContactFromLocal();
                mSrl.closeHeaderOrFooter();
            }

            @Override
            public void onFailed(int errorCode, String failedMsg) {
                mSrl.closeHeaderOrFooter();
            }

            @Override
            public void onException(Throwable e) {
                mSrl.closeHeaderOrFooter();
            }
        });
    }

    // 按照名称搜索
    public void search(String str){
        // Before initData runs there is no adapter and no section to filter.
        if (adapter==null){
            return;
        }
        // Empty or null text restores the full sections saved in allList.
        if (str==null || "".equals(str)){
            list.clear();
            list.addAll(allList);
            adapter.notifyDataSetChanged();
            return;
        }
        // New beans hold the filtered items, which leaves the stored section beans and allList
        // untouched for the next search or restore. Example: the text "ann" keeps a contact shown
        // as "Joanna", because "JOANNA" contains "ANN".
        ContactGroupBean contactGroupBean=     new ContactGroupBean(getResources().getString(R.string.customer_service_center),0,filter(str,this.contactGroupBean.getContactItemBeanList()));
        ContactGroupBean contactGroupBean1=      new ContactGroupBean(getResources().getString(R.string.groups),1,filterGroup(str,this.contactGroupBean1.getContactItemBeanList()));
        ContactGroupBean contactGroupBean3=  new ContactGroupBean(getResources().getString(R.string.follower),0,filter(str,this.contactGroupBean3.getContactItemBeanList()));
        ContactGroupBean contactGroupBean4= new ContactGroupBean(getResources().getString(R.string.myfollowing),0,filter(str,this.contactGroupBean4.getContactItemBeanList()));
        list.clear();
        list.add(contactGroupBean);
        list.add(contactGroupBean1);
        list.add(contactGroupBean3);
        list.add(contactGroupBean4);
        adapter.notifyDataSetChanged();
        LogHelper.logE("ATU",mListView.getCount()+"大小");
        // 展开列表
        for (int i=0;i<list.size();i++){
            mListView.expandGroup(i);
        }
    }

    // 过滤刷选数据
    private List<Contacts> filter(String s,List<Contacts> list){
        // Matches against the nickname as displayed through LanguageHelper, with both sides
        // upper-cased so the search ignores case. Contacts whose displayed name is null are
        // skipped.
        List<Contacts> contacts=new ArrayList<>();
        for (Contacts contact:list) {
            String name= LanguageHelper.showLanguageText(getActivity(),contact.getNickName());
            if (name!=null){
                name=name.toUpperCase();
            }
            // Upper-casing the query again on each pass gives the same text every time, so the
            // repetition does not change any match.
            s=s.toUpperCase();
            if (name!=null && name.contains(s)){
                contacts.add(contact);
            }
        }
        return contacts;
    }

    // 过滤刷选数据
    private List<ChatGroup> filterGroup(String s,List<ChatGroup> list){
        // Uses the same matching as filter, applied to group names.
        List<ChatGroup> contacts=new ArrayList<>();
        for (ChatGroup contact:list) {
            String name= LanguageHelper.showLanguageText(getActivity(),contact.getName());
            if (name!=null){
                name=name.toUpperCase();
            }
            s=s.toUpperCase();
            if (name!=null && name.contains(s)){
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible it posts true on the clearSearchText tag.
        if (isVisibleToUser) {
            EventBus.getDefault().post(true,"clearSearchText");
        }
    }


    /**
     * Any CONTACT event, whatever its boolean value, starts a download followed by a reload.
     */
    @Subscriber(tag = "CONTACT")
    private void ContactTag(boolean a) {
        getContactList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getContactList();
    }


}
