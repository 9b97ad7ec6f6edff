/*
 * Shows push messages for the device's stored events in a RecyclerView inside a
 * SmartRefreshLayout, with pull-to-refresh, load-more and a case-insensitive title filter.
 * initData reads the stored events and requests page 1. onRefresh restarts at page 1, and
 * onLoadMore requests mPageNum. Pages are collected in saveLists, the full cache, and in
 * mItemList, the rows the adapter is built over, which search rebuilds from the cache. Success is
 * judged by HttpAPI2.isSuccess, and a failed first load shows the page error state.
 */
package com.obvetor.reedlgsapp.module.im.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.bean.response.NotificationListResp;
import com.obvetor.reedlgsapp.module.im.message.adapter.MessageAdapter2;
import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class MessageFragment2 extends BaseFragment implements
        ClickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    private SmartRefreshLayout mSrf;
    private RecyclerView mRlv;
    /**
     * Rows currently shown. search and page results both rebuild it, so click positions refer to
     * the filtered rows.
     */
    private List<NotificationBean> mItemList = new ArrayList<>();
    private MessageAdapter2 mAdapter;

    /**
     * Sent as the page size and compared with each page's length to decide whether load-more stays
     * enabled.
     */
    private int mPageSize = 10;
    /**
     * Next page to request, counted from 1. onRefresh resets it, and it grows only when a response
     * carries a page list.
     */
    private int mPageNum = 1;
    private EvDao mDao;
    public EventEditionCardDao mEventEditionCardDao;
    /**
     * Loaded once in initData and iterated by every request, so initData must come before refresh
     * or load-more.
     */
    private List<Event> evenCodeList;
    /**
     * Unfiltered items fetched since the last first-page load; search filters from this copy.
     */
    private ArrayList<NotificationBean> saveLists = new ArrayList<>();

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_message2;
    }

    @Override
    protected void initUI(View window) {
        mSrf = (SmartRefreshLayout) window.findViewById(R.id.srf_refresh);
        mRlv = (RecyclerView)window.findViewById(R.id.rl_list);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same listener receives both pull-to-refresh and load-more callbacks.
        mSrf.setOnRefreshLoadMoreListener(this);
        setPageLayoutContentView(mSrf, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper.getInstance().cancelNotification(getActivity(), 1);
    }
    @Override
    protected void initData() {
        mDao = new EvDao();
        mEventEditionCardDao = new EventEditionCardDao();

        mAdapter = new MessageAdapter2(getActivity(), mItemList);
        // Row clicks come back to onItemClicked with a position in mItemList.
        mAdapter.setOnItemClickListener(this);
        mRlv.setAdapter(mAdapter);
        //查询个人所有的项目code
        evenCodeList = mDao.queryAllEvents(getContext());
        //获取推送消息
        getPushAppMessage(mPageNum, mPageSize, true, true);
    }


    /**
     * 获取推送消息
     */
    private void getPushAppMessage(int pageNowNumber, int pageSize, final boolean isFrist, final boolean isFristLoad) {
        // Resetting the search text and filter before fetching puts every cached row back in
        // mItemList, so the new page extends the unfiltered rows.
        EventBus.getDefault().post(true, "clearSearchText");
        search("");
        // Builds the code string with a trailing comma, e.g. codes A and B become "A,B,".
        StringBuffer buffer = new StringBuffer();
        for (Event event : evenCodeList) {
            buffer.append(event.getEventCode() + ",");
        }
        // With no stored events nothing is requested; any open header or footer is closed and the
        // page state is refreshed.
        if (buffer.length() > 0) {
            // The full-page loading state appears only on the initial load; later requests use the
            // refresh header or footer.
            if (isFristLoad) {
                pageLoading();
            }
            Map<String, String> params = new HashMap<>();
            params.put("time", "2000-01-01 00:00:00");
            params.put("pageNum", pageNowNumber + "");
            params.put("eventCodeString", buffer.toString());
            params.put("pageSize", pageSize + "");
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getPushAppMessage.do")
                    .params(params)
                    .builder()
                    .asyn(new InvalidUserCallBack<NotificationListResp>() {
                        @Override
                        public void onResponse(NotificationListResp notificationListResp) {
                            if (notificationListResp != null) {
                                if (HttpAPI2.isSuccess(notificationListResp)) {
                                    List<NotificationBean> mListPage = notificationListResp.getResultList();
                                    if (mListPage != null) {
                                        // A first-page response replaces both lists, and a
                                        // load-more response appends to them.
                                        if (isFrist) {
                                            saveLists.clear();
                                            mItemList.clear();
                                        }
                                        mItemList.addAll(mListPage);
                                        saveLists.addAll(mListPage);
                                        // With mPageSize 10, a page of 10 items leaves load-more
                                        // on and a page of 4 turns it off.
                                        if (mListPage.size() >= mPageSize) {
                                            mSrf.setEnableLoadMore(true);
                                        } else {
                                            mSrf.setEnableLoadMore(false);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        // Once page 1 has arrived, mPageNum is 2 and the next
                                        // load-more requests page 2.
                                        mPageNum++;
                                    } else {
                                        mSrf.setEnableLoadMore(false);
                                    }
                                }
                            } else {
                                mSrf.setEnableLoadMore(false);
                            }

                            // Runs for every response, so the header or footer closes even when
                            // isSuccess rejects the result and the lists stay unchanged.
                            mSrf.closeHeaderOrFooter();
                            mAdapter.notifyDataSetChanged();
                            refreshUI();
                        }

                        // Closes any open header or footer and turns off load-more. refreshUI is
                        // not called, so the page state stays as it was.
                        @Override
                        public void onError(Call call, Exception e) {
                            mSrf.closeHeaderOrFooter();
                            mSrf.setEnableLoadMore(false);
                            // Only a failed initial load replaces the loading state with the error
                            // state.
                            if (isFristLoad){
                                pageErr();
                            }
                        }
                    });
        } else {
            mSrf.closeHeaderOrFooter();
            refreshUI();
        }
    }


    public void refreshUI() {
        // The adapter's item count decides between the empty page and the content.
        if (mAdapter.getItemCount() <= 0) {
            pageEmpty();
        } else {
            pageHide();
        }
    }


    public void search(String titleSearchString) {
        // Does nothing until initData has created the adapter.
        if (mAdapter == null) return;
        // An empty query restores the full cached list.
        if (titleSearchString.equals("")) {
            mItemList.clear();
            mItemList.addAll(saveLists);
            mAdapter.notifyDataSetChanged();
        } else {
            mItemList.clear();
            for (NotificationBean item : saveLists) {
                String title = item.getTitle();
                String titleShow = LanguageHelper.showLanguageText(getActivity(), title);
                if (titleShow != null) {
                    titleShow = titleShow.toUpperCase();
                }
                // Both sides are upper-cased, so query "news" matches a localized title "Daily
                // News" because "DAILY NEWS" contains "NEWS". Null localized titles never match.
                if (titleShow != null && titleShow.contains(titleSearchString.toUpperCase())) {
                    mItemList.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the clearSearchText tag is posted so any subscriber
        // can clear the search text. mItemList itself is not refiltered here.
        if (isVisibleToUser) {
            EventBus.getDefault().post(true, "clearSearchText");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the page numbered mPageNum without the full-page loading state.
        getPushAppMessage(mPageNum, mPageSize, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 with isFrist true makes the response replace both cached lists.
        mPageNum = 1;
        getPushAppMessage(mPageNum, mPageSize, true, false);
    }

    @Override
    public void onItemClicked(View v, int position) {
        // Position refers to mItemList, which holds only the rows passing the current filter.
        NotificationBean message = mItemList.get(position);
        NotificationHelper.getInstance().checkAndOpenDetail(getContext(), message, true);
    }

}
