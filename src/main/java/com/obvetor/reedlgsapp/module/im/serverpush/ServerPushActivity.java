/*
 * Shows the notification center list for the logged-in user. initData reads the user and, only if
 * one is present, sends QUERRY to a BackgroundHandler on the work looper. That handler loads the
 * user's stored admin messages and hands a non-empty result to UIHandler. UIHandler appends the
 * rows to the list the adapter already holds and refreshes it. With no logged-in user, nothing is
 * queried, the handlers are never created and the list stays empty.
 */
package com.obvetor.reedlgsapp.module.im.serverpush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心
 */
public class ServerPushActivity extends BaseTitleActivity {

    /**
     * Null when no user is logged in; the DAO and both handlers are then never created.
     */
    private UserBean LoginBean;
    private ImAdminMessageDao ImAdminMessageDao;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that runs initData; its messages touch views, so that thread must be the main thread.
     */
    private UIHandler uIHandler;
    private ListView listView;
    private ServerPushAdapter serverPushAdapter;
    /**
     * The adapter holds this same list object, so the UI handler adds the query result into it in
     * place and then only needs notifyDataSetChanged.
     */
    private List<ImAdminMessage> serverPushBeanList = new ArrayList();
    private BackgroundHandler mBackgroundHandler;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_server_push;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.notification_center));  // 通知中心
        listView = findViewById(R.id.acty_server_push_listview);
        // The adapter is built over serverPushBeanList itself, so UIHandler's later addAll reaches
        // the adapter without a new adapter being set.
        serverPushAdapter = new ServerPushAdapter(this, serverPushBeanList);
        listView.setAdapter(serverPushAdapter);
    }

    @Override
    protected void initData() {
        LoginBean = ReedlgsApplication.getUserInfoBean(this);

        if (LoginBean != null) {
            ImAdminMessageDao = new ImAdminMessageDao();
            uIHandler = new UIHandler();
            //开启异步线程
            mBackgroundHandler = new BackgroundHandler(getWorkLooper());
            // A single query per initData call; each call appends its result to whatever the list
            // already holds.
            mBackgroundHandler.sendEmptyMessage(BackgroundHandler.QUERRY);
        }
    }

    /**
     * Runs on the work looper so the database query stays off the main thread; it posts the result
     * to the UI handler, which adds it to the shared list.
     */
    class BackgroundHandler extends Handler {
        private static final int QUERRY = 1;
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERRY: {
                    // 获取serverPushBeanList服务器推送的message对象
                    List<ImAdminMessage> list = ImAdminMessageDao.querryUserId(ServerPushActivity.this, LoginBean.getUserId());
                    // An empty result posts nothing, so the UI keeps its current rows and no
                    // refresh happens.
                    if (list.size() > 0) {
                        uIHandler.obtainMessage(UIHandler.UI_UPDATE, list).sendToTarget();
                    }
                }
                break;
            }
        }
    }

    class UIHandler extends Handler {
        private static final int UI_UPDATE = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_UPDATE: {
                    // Relies on serverPushAdapter and listView having been set by initBodyUI
                    // before this message arrives.
                    serverPushBeanList.addAll((List<ImAdminMessage>) msg.obj);
                    serverPushAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(listView.getBottom(), 0);
                }
                break;
            }
        }
    }
}
