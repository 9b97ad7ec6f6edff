package com.obvetor.reedlgsapp.module.im.main.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.GroupInfoUpNameBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GroupIsViolationResp;
import com.obvetor.reedlgsapp.common.bean.response.MessageListResp;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reedlgsapp.module.im.serverpush.ServerPushActivity;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * IM聊天fragment
 */
public class ChatFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private ChatAdapter chatAdapter;
    private ImAdminMessageDao imAdminMessageDao = new ImAdminMessageDao();
    //封装回话列表
    private List<MessageListResp.ResultList> chatList = new ArrayList<>();
    //搜索过滤的回话列表
    private List<MessageListResp.ResultList> searchChatList = new ArrayList<>();
    private UserBean loginBean;
    public android.app.AlertDialog permissionsdialog;
    //系统通知监听
    private Observer<SystemMessage> systemMsgObserver;
    //新消息到来通知
    private Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        //有新消息到来
        @Override
        public void onEvent(List<RecentContact> messages) {
            // Keeps the rows held in chatList up to date as recent contacts change. Contacts
            // already in the list are updated in place and moved to the top. Any new contacts are
            // fetched together from the server, and only then is the list re-rendered.
            FLog.json("IM联系人变化", JSON.toJSONString(messages));
            //判断chatlist中是否已经存在
            List<RecentContact> newObjIdList = new ArrayList<>();
            for (RecentContact recentContact : messages) {
                // Contacts from the "admin" account are skipped here. The admin row is built in
                // query() from the local ImAdminMessage table, not from the IM contact.
                if ("admin".equalsIgnoreCase(recentContact.getFromAccount())) {
                    continue;
                }
                boolean isNew = true;
                MessageListResp.ResultList newChat = null;
                // Matching uses getContactId() against getObjId() and ignores case. sessionId
                // above is never read.
                for (MessageListResp.ResultList chat : chatList) {
                    //说明已经存在列表中
                    if (recentContact.getContactId().equalsIgnoreCase(chat.getObjId())) {
                        chat.setLastMessage(recentContact.getContent());
                        chat.setUnreadCount(recentContact.getUnreadCount());
                        chat.setTime(recentContact.getTime() + "");
                        newChat = chat;
                        isNew = false;
                        break;
                    }
                }
                //新的会话
                if (isNew) {
                    newObjIdList.add(recentContact);
                } else {
                    //說明不是新的会话
                    //改变里面的内容，并且放在顶部
                    chatList.remove(newChat);
                    chatList.add(0, newChat);
                }
            }
            //如果有新会话没有在chatList里面
            if (newObjIdList.size() > 0) {
                // When at least one contact is new, only the new contacts are sent. The callback
                // prepends them and calls query(false) itself, so the list is refreshed once
                // either way.
                requestGetMessageList(newObjIdList);
            } else {
                //刷新消息列表
                query(false);
            }
        }
    };

    @Override
    protected void initUI(View view) {
        listView = view.findViewById(R.id.fragment_chat_lv_chat);
        // The adapter shows searchChatList, not chatList. Any change to chatList stays hidden
        // until it is copied into searchChatList and the adapter is notified.
        chatAdapter = new ChatAdapter(getContext(), searchChatList);
        listView.setAdapter(chatAdapter);
        PageLayout pageLayout = new PageLayout.Builder(getContext())
                .setError(R.layout.layout_request_err, R.id.tv_nodata, new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {

                    }
                })
                .setEmpty(R.layout.layout_main_empty, R.id.tv_nodata)
                .initPage(listView)
                .create();
        setPageLyout(pageLayout);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        // Registration here matches the unregister in onDestroy. Without it the "IMSYSTEMMESSAGE"
        // and "setName" subscribers never fire.
        EventBus.getDefault().register(this);
        loginBean = ReedlgsApplication.getUserInfoBean(getActivity());
        initIMTeam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the recent-contact observer added in initIMTeam, so the callback stops reaching
        // a destroyed fragment.
        IMClientManger.observeRecentContact(messageObserver, false);
        if (systemMsgObserver != null) {
            IMClientManger.observeReceiveSystemMsg(systemMsgObserver, false);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position refers to searchChatList, the filtered list, so the same index must not be used
        // on chatList.
        MessageListResp.ResultList chat = searchChatList.get(position);
        int objType = chat.getObjType();
        // The row is marked as read locally before the session opens. The total posted below
        // already counts it as zero.
        searchChatList.get(position).setUnreadCount(0);
        // objType 2 is the admin or notice row built in query(). 1 opens a team session only after
        // the violation check. 0 opens a P2P session directly.
        if (objType == 2) {
            Intent intent = new Intent(getActivity(), ServerPushActivity.class);
            startActivity(intent);
        } else if (objType == 1) {
            //查询群聊是否违规
            groupIsViolation(chat.getGroupId(), chat);
        } else if (objType == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", chat.getObjId());
            UMengHelper.eventStatistic(getContext(), "chat-select-session", map);
            NimUIKit.startP2PSession(getContext(), chat.getObjId(), chat.getNickName(), chat.getHeadImgUrl(), chat.getUserId());
        }
        chatAdapter.notifyDataSetChanged();
        int unreadCount = 0;
        // The total is summed over searchChatList. While a search filter is active, rows that are
        // filtered out are left out of the posted count.
        for (MessageListResp.ResultList resultList : searchChatList) {
            unreadCount += resultList.getUnreadCount();
        }
        EventBus.getDefault().post(unreadCount, "CHATCOUNT");

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MessageListResp.ResultList resultList = searchChatList.get(position);
        //如果是机器人的就不允许删除
        int objType = resultList.getObjType();
        // Only P2P (0) and team (1) rows can be deleted. The admin row (2) gets no dialog, yet the
        // long click is still reported as consumed.
        if (objType == 0 || objType == 1) {
            showAlertDialog(getActivity(), getResources().getString(R.string.delete_the_conversation), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // objType is read inside the listener, so it must stay effectively
                            // final.
                            if (objType == 0) {
                                //删除会话列表
                                NIMClient.getService(MsgService.class)
                                        .deleteRecentContact2(resultList.getObjId(), SessionTypeEnum.P2P);
                            } else if (objType == 1) {
                                NIMClient.getService(MsgService.class)
                                        .deleteRecentContact2(resultList.getObjId(), SessionTypeEnum.Team);
                            }
                            // The row is removed from both lists. If chatList kept it, the next
                            // query() or search() copy would bring it back.
                            searchChatList.remove(resultList);
                            chatList.remove(resultList);
                            chatAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                            int unreadCount = 0;
                            for (MessageListResp.ResultList resultList : searchChatList) {
                                unreadCount += resultList.getUnreadCount();
                            }
                            EventBus.getDefault().post(unreadCount, "CHATCOUNT");

                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        return true;
    }

    /**
     * 拉取最近会话并监听会话变化和系统通知
     */
    private void initIMTeam() {
        // The server list is requested only after the local recent contacts come back. The
        // observer registered below may fire before that first response.
        IMClientManger.queryRecentContacts(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                FLog.json("IM最近会话列表", JSON.toJSONString(recents));
                requestGetMessageList(recents);
            }
        });
        IMClientManger.observeRecentContact(messageObserver, true);
        IMClientManger.observeReceiveSystemMsg(systemMsgObserver = new Observer<SystemMessage>() {
            @Override
            public void onEvent(SystemMessage message) {
                //暂时未处理
                System.out.print(message.getTargetId());
                FLog.json("IM系统通知", JSON.toJSONString(message));
            }
        }, true);
    }


    /**
     * 列表查询操作
     */
    public void query(boolean isNewMessage) {
        // Runs on the main thread, where chatList is also used elsewhere. The
        // subscriber reads chatList directly rather than the emitted value.
        Observable.create((ObservableOnSubscribe<List<MessageListResp.ResultList>>) emitter -> {
            FLog.json("RxJava-emitter");
            //还有一步就是去查询本地admin数据库，是否有notice消息。如果有的话。
            //1、把admin的放到首位 2、把message改为caption回话内容
            List<ImAdminMessage> imAdminMessages = imAdminMessageDao.querryUserId(getActivity(), loginBean.getUserId());
            if (imAdminMessages.size() > 0) {
                ImAdminMessage imAdminMessage = imAdminMessages.get(imAdminMessages.size() - 1);
                //如果是公告的话，就把内容改为caption显示
                if (1 == imAdminMessage.getNoticeType()) {
                    imAdminMessage.setNoticeContent(imAdminMessage.getNoticeTitle());
                }
                boolean isAdminChat = false;
                MessageListResp.ResultList adminChat = null;
                // At most one row counts as the admin row, found by identityType "admin" ignoring
                // case. Rows with a null identityType are skipped.
                for (MessageListResp.ResultList chat : chatList) {
                    if (chat.getIdentityType() != null) {
                        if ("admin".equalsIgnoreCase(chat.getIdentityType())) {
                            chat.setTime(imAdminMessage.getTime());
                            chat.setLastMessage(imAdminMessage.getNoticeContent());
                            isAdminChat = true;
                            adminChat = chat;
                            break;
                        }
                    }
                }
                // A missing admin row is created at the top. Its unread count is 1 only when
                // triggered by a new system message, and otherwise keeps the class default.
                if (!isAdminChat) {
                    MessageListResp.ResultList resultList = new MessageListResp.ResultList();
                    resultList.setLastMessage(imAdminMessage.getNoticeContent());
                    resultList.setIdentityType("admin");
                    resultList.setObjType(2);
                    resultList.setTime(imAdminMessage.getTime());
                    if (isNewMessage){
                        resultList.setUnreadCount(1);
                    }
                    chatList.add(0, resultList);
                } else {
                    // Each new system message adds 1 to the existing admin row and moves it to the
                    // top. A plain refresh updates only the time and text, leaving the position
                    // alone. For example, an unread count of 2 becomes 3.
                    if (isNewMessage){
                        adminChat.setUnreadCount(adminChat.getUnreadCount() + 1);
                        chatList.remove(adminChat);
                        chatList.add(0, adminChat);
                    }
                }
                //RxJava 中的 onNext() 方法是用于发射数据的，而 onComplete() 方法则用于指示整个数据流的结束
                emitter.onNext(chatList);
            } else {
                emitter.onNext(chatList);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<MessageListResp.ResultList>>) resultList -> {
                    FLog.json("RxJava-subscribe");
                    // This resets any search filter: searchChatList again holds the whole of
                    // chatList.
                    searchChatList.clear();
                    searchChatList.addAll(chatList);
                    if (searchChatList.size() == 0) {
                        pageEmpty(getResources().getString(R.string.find_friends_interact));
                    } else {
                        pageHide();
                    }
                    chatAdapter.notifyDataSetChanged();
                });
    }


    /**
     * 主页的搜索内容
     *
     * @param searchContent
     */
    public void search(String searchContent) {
        if (chatAdapter == null) {
            return;
        }
        // A null or empty query restores the full list. The try/catch only logs a failure from
        // notifyDataSetChanged.
        if (searchContent == null || "".equals(searchContent)) {
            searchChatList.clear();
            searchChatList.addAll(chatList);
            try {
                chatAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                FLog.e(e.getMessage());
            }

            return;
        }
        List<MessageListResp.ResultList> filterList = new ArrayList<>();
        // A chat is added at most once, whether the match is on the last message or on the
        // nickname.
        for (MessageListResp.ResultList chat : chatList) {
            //如果命中最後一句消息
            if (isSearch(chat.getLastMessage(), searchContent)) {
                filterList.add(chat);
            } else {
                //如果命中当前姓名 文本
                if (isSearch(chat.getNickName(), searchContent)) {
                    filterList.add(chat);
                }
            }
        }
        searchChatList.clear();
        searchChatList.addAll(filterList);
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * 是否符合搜索规则
     *
     * @param showString
     * @param searchString
     * @return
     */
    private boolean isSearch(String showString, String searchString) {
        // Matching runs on the localized display text, upper-cased on both sides. A null display
        // string never matches.
        showString = LanguageHelper.showLanguageText(getContext(), showString);
        if (showString != null) {
            showString = showString.toUpperCase();
        }
        //这里不根据语言区分大小写
        searchString = searchString.toUpperCase();
        if (showString != null && showString.contains(searchString)) {
            return true;
        }
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the tab becomes visible, the host is asked to clear its search text. A stale
            // filter would otherwise stay in searchChatList.
            EventBus.getDefault().post(true, "clearSearchText");
        }
    }


    /**
     * 显示确认对话框
     */
    public android.app.AlertDialog showAlertDialog(Context context, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), ok);
        builder.setNegativeButton(getResources().getString(R.string.cancel), cancel);
        // Only the most recently created dialog is kept in permissionsdialog.
        permissionsdialog = builder.create();
        permissionsdialog.show();
        return permissionsdialog;
    }

    /**
     * 查询群聊是否被禁
     */
    private void groupIsViolation(String groupId, final MessageListResp.ResultList chat) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", loginBean.getUserId());
        requestMap.put("sessionId", loginBean.getSessionId());
        requestMap.put("groupId", groupId);

        HttpAPI2
                .post(HttpAPI.HOST_URL_APP, "api/getGroupIsViolation.do")
                .params(requestMap)
                .builder()
                .asyn(new InvalidUserCallBack<GroupIsViolationResp>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(GroupIsViolationResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            // The team session opens only on a successful response. The disable
                            // flag from the server is passed through. Errors are only printed.
                            NimUIKit.startTeamSession(getContext(), chat.getObjId(), chat.getName(), chat.getHeadImgUrl(), chat.getGroupId(), response.getResultList().isDisable());
                        }
                    }
                });
    }

    /**
     * 获取会话列表信息
     *
     * @param recents
     */
    private void requestGetMessageList(List<RecentContact> recents) {
        // A null login or a null contact list sends no request. That can happen when the
        // recent-contact query returns nothing.
        if (loginBean == null) {
            return;
        }
        if (recents == null) {
            return;
        }
        String jsonString = RequestJson.objContentJson(loginBean.getUserId(), loginBean.getSessionId(), recents);
        HttpAPI2
                .post(HttpAPI.HOST_URL_APP, "api/getMessageList.do")
                .body(jsonString)
                .builder()
                .asyn(new InvalidUserCallBack<MessageListResp>() {
                    @Override
                    public void onResponse(MessageListResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            if (response.getResultList().size() > 0) {
                                // New rows are put ahead of the existing ones, in server order.
                                // There is no de-duplication against chatList.
                                chatList.addAll(0, response.getResultList());
                                searchChatList.clear();
                                searchChatList.addAll(chatList);
                                query(false);
                            } else {
                                // An empty result still refreshes the list, so the admin row and
                                // any earlier rows stay shown.
                                query(false);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                });
    }

    /**
     * 系统消息主频道接受
     */
    @Subscriber(tag = "IMSYSTEMMESSAGE")
    private void LoadClick(boolean isNewMessage) {
        // Each event counts as one new admin message, so the admin unread count goes up by 1. The
        // boolean argument is ignored.
        query(true);
    }

    /**
     * 更新会话的名称和头像
     *
     * @param bean
     */
    @Subscriber(tag = "setName")
    public void setName(GroupInfoUpNameBean bean) {
        for (MessageListResp.ResultList chat : chatList) {
            // Every row whose objId matches sessionId, ignoring case, is updated (the notification
            // centre's row has no objId).
            if (bean.getSessionId().equalsIgnoreCase(chat.getObjId())) {
                chat.setName(bean.getName());
                chat.setChatGroupImg(bean.getUrl());
                chat.setHeadImgUrl(bean.getUrl());
            }
        }
        searchChatList.clear();
        searchChatList.addAll(chatList);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_chat;
    }
}
