/*
 * Shows a pageable list of push messages for the events stored on the device, with
 * pull-to-refresh, load-more and a title filter. initData reads the stored events and requests
 * page 1. onRefresh restarts from page 1, and onLoadMore requests the page held in mPageNum. Each
 * fetched page goes into saveLists, the unfiltered cache, and into mItemList, the list the adapter
 * is built over. search rebuilds mItemList from saveLists, and refreshUI switches the page layout
 * between its empty state and the content.
 */
package com.obvetor.reedlgsapp.module.im.message;

import android.view.View;
import android.widget.AdapterView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.bean.response.NotificationListResp;
import com.obvetor.reedlgsapp.common.widget.mflistview.MFListView;
import com.obvetor.reedlgsapp.module.im.message.adapter.MessageAdapter;
import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        MFListView.OnRefreshListener {
    private MFListView mListView;

    /**
     * Rows currently shown. Both search and page results clear and refill it, so positions passed
     * to onItemClick index into this possibly filtered list.
     */
    private List<NotificationBean> mItemList = new ArrayList<>();
    private MessageAdapter mAdapter;

    /**
     * Sent as the page size and also used as the threshold that decides whether load-more stays
     * enabled.
     */
    private int mPageSize = 10;
    /**
     * Next page to request, counted from 1. onRefresh resets it, and it advances only after a
     * response carries a non-null page list.
     */
    private int mPageNum = 1;
    private EvDao mDao;
    public EventEditionCardDao mEventEditionCardDao;
    /**
     * Read once in initData; getPushAppMessage iterates it, so initData must run before any
     * refresh or load-more.
     */
    private List<Event> evenCodeList;
    /**
     * Every item fetched since the last first-page load, unfiltered; search copies from it into
     * mItemList.
     */
    private ArrayList<NotificationBean> saveLists = new ArrayList<>();


    @Override
    protected void initUI(View window) {
        mListView = (MFListView) window.findViewById(R.id.message_list);
        // Load-more stays off until a response delivers a full page.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        setPageLayoutContentView(mListView, null);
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

        // The adapter exists before the first request, so search and refreshUI, which both use it,
        // work once the response arrives.
        mAdapter = new MessageAdapter(getActivity(), mItemList);
        mListView.setAdapter(mAdapter);
        //查询个人所有的项目code
        evenCodeList = mDao.queryAllEvents(getContext());
        //获取推送消息
        getPushAppMessage(mPageNum, mPageSize, true, true);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mItemList, which holds only the rows that pass the current filter.
        NotificationBean message = mItemList.get(position);
        NotificationHelper.getInstance().checkAndOpenDetail(getContext(), message, true);
    }

    /**
     * 获取推送消息
     */
    private void getPushAppMessage(int pageNowNumber, int pageSize, final boolean isFrist, final boolean isFristLoad) {
        // Clearing the search text and resetting the filter first makes mItemList mirror saveLists
        // again, so a new page is appended to the unfiltered rows.
        EventBus.getDefault().post(true, "clearSearchText");
        search("");
        // Joins the event codes with a trailing comma, e.g. codes A and B give "A,B,".
        StringBuffer buffer=new StringBuffer();
        for (Event event : evenCodeList) {
            buffer.append(event.getEventCode() + ",");
        }
        // With no stored events no request is sent; the indicators are stopped and the page state
        // refreshed.
        if (buffer.length()>0){
            // Only the initial load shows the full-page loading state; refresh and load-more rely
            // on the list's own indicators.
            if (isFristLoad){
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
                                if ("OK".equalsIgnoreCase(notificationListResp.getResult())) {
                                    List<NotificationBean> mListPage = notificationListResp.getResultList();
                                    if (mListPage != null) {
                                        // A first-page result replaces both lists, while a
                                        // load-more result appends to them.
                                        if (isFrist) {
                                            saveLists.clear();
                                            mItemList.clear();
                                        }
                                        mItemList.addAll(mListPage);
                                        saveLists.addAll(mListPage);
                                        // A full page means more may remain: with mPageSize 10, a
                                        // page of 10 enables load-more and a page of 7 disables
                                        // it.
                                        if (mListPage.size() >= mPageSize) {
                                            mListView.setPullLoadEnable(true);
                                        } else {
                                            mListView.setPullLoadEnable(false);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        // After the first page mPageNum is 2, so the next
                                        // onLoadMore asks for page 2.
                                        mPageNum++;
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }
                                }
                            } else {
                                mListView.setPullLoadEnable(false);
                            }

                            // Reached for every response, including a result other than OK. In
                            // that case the lists and the load-more setting are left as they were.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            mAdapter.notifyDataSetChanged();
                            refreshUI();
                        }

                        // On failure both indicators stop and load-more is turned off, while the
                        // lists keep what they held.
                        @Override
                        public void onError(Call call, Exception e) {
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            mListView.setPullLoadEnable(false);
                            refreshUI();
                        }
                    });
        } else {
            mListView.stopLoadMore();
            mListView.stopRefresh();
            refreshUI();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with isFrist true makes the response replace the cached lists
        // instead of appending.
        mPageNum = 1;
        getPushAppMessage(mPageNum, mPageSize, true, false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page in mPageNum with isFrist false, so results append and no full-page
        // loading state is shown.
        getPushAppMessage(mPageNum, mPageSize, false, false);
    }

    public void refreshUI() {
        // Uses the adapter's count of shown rows to choose between the empty page and the content.
        if (mAdapter.getCount() <= 0) {
            pageEmpty();
        } else {
            pageHide();
        }
    }

    public void search(String titleSearchString) {
        // Returns early if called before initData has created the adapter.
        if (mAdapter == null) return;
        // An empty query restores every cached item.
        if (titleSearchString.equals("")) {
            mItemList.clear();
            mItemList.addAll(saveLists);
            mAdapter.notifyDataSetChanged();
        } else {
            mItemList.clear();
            // Each cached title is localized and upper-cased, then tested for containing the query
            // exactly as passed. Items whose localized title is null are dropped.
            for (NotificationBean item : saveLists) {
                String title = item.getTitle();
                String titleShow = LanguageHelper.showLanguageText(getActivity(), title);
                if (titleShow != null) {
                    titleShow = titleShow.toUpperCase();
                }
                if (titleShow != null && titleShow.contains(titleSearchString)) {
                    mItemList.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the clearSearchText tag is posted so that any
        // subscriber on it can reset the search text. mItemList is not refiltered here.
        if (isVisibleToUser) {
            EventBus.getDefault().post(true, "clearSearchText");
        }
    }


    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_message;
    }
}
