/*
 * Shows a paged, pull-to-refresh list of sessions for one event edition, optionally filtered by a
 * date and a session type taken from the launching intent. beforeOnCreate reads the extras,
 * initBodyUI wires the RecyclerView, adapter and refresh layout and issues the first request, and
 * requestSessionList then replaces or appends rows in itemList, which the adapter reads directly.
 * Refresh, load-more and the retry button all go through requestSessionList and share the mPageNo
 * counter and the isFirst flag. Tapping a row opens that session's detail screen.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetSessionListResp;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.other.ARouterJump;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 参数：
 * EVENTEDITIONID 活动EventEditionID
 * QueryDate 日期，传all查询所有日期
 * SessionTypeId 种类，传all或0查询所有种类
 */
public class SessionListActivity extends BaseTitleActivity implements ClickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {


    /**
     * SessionListAdapter holds this same instance, so each change here must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private List<GetSessionListResp.ResultList.Session> itemList = new ArrayList<>();

    private SessionListAdapter mAdapter;
    private RecyclerView mRlv;
    private SmartRefreshLayout mSrl;
    private String queryDate;
    private String sessionTypeId;

    public String EVENTEDITIONID;
    private String EVENTCODE;

    private String personId;

    private int mPageSize = 20;
    /**
     * The next page to request starts at 1. It advances only after a successful response and is
     * set back to 1 by onRefresh.
     */
    private int mPageNo = 1;

    /**
     * This stays true until a successful response yields at least one row. Until then each request
     * shows the full-page loading state, and a failure shows the error page instead of only
     * closing the pull animation.
     */
    private boolean isFirst = true;


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_meeting_date_info;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {

        // A date of "all", or a type of "all" or "0", means no filter, and requestSessionList then
        // leaves that parameter out of the request.
        queryDate = getIntent().getStringExtra("QueryDate");
        sessionTypeId = getIntent().getStringExtra("SessionTypeId");
        EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
        EVENTCODE = getIntent().getStringExtra("EVENTCODE");
    }


    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.total));

        mRlv = (RecyclerView) findViewById(R.id.meeting_date_info_list);
        mSrl = (SmartRefreshLayout) findViewById(R.id.srf_refresh);
        mSrl.setOnRefreshLoadMoreListener(this);


        mRlv.setLayoutManager(new LinearLayoutManager(SessionListActivity.this));


        mAdapter = new SessionListAdapter(SessionListActivity.this, itemList);
        mAdapter.setOnItemClickListener(this);
        mRlv.setAdapter(mAdapter);

        setPageLayoutContentView(findViewById(R.id.layout_body), new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // Retry passes isRefresh true, so the rows are replaced rather than appended.
                requestSessionList(EVENTEDITIONID, queryDate, sessionTypeId, true);
            }
        });
        requestSessionList(EVENTEDITIONID, queryDate, sessionTypeId, true);


    }

    private void requestSessionList(String eventId, String queryDate, String SessionTypeId, final boolean isRefresh) {
        if (isFirst) {
            pageLoading();
        }

        Map<String, String> params = new HashMap<>();
        params.put("eventEditionId", eventId);
        // A null or "all" date omits queryDate from the request.
        if (queryDate != null && !"all".equals(queryDate)) {
            params.put("queryDate", queryDate);
        }

        if (SessionTypeId != null && !"all".equals(SessionTypeId) && !"0".equals(SessionTypeId)) {
            params.put("sessionTypeId", SessionTypeId);
        }

        params.put("language", LanguageHelper.getCurrentRequestLanguage(SessionListActivity.this));
        params.put("pageSize", "" + mPageSize);
        params.put("pageNo", "" + mPageNo);
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "api/v5/session/getSessionList")
                .params(params)
                .builder().asyn(new JsonBeanCallBack<GetSessionListResp>() {
            @Override
            public void onResponse(GetSessionListResp _resp) {
                if (HttpAPI2.isSuccess(_resp)) {
                    List<GetSessionListResp.ResultList.Session> Sessions = _resp.resultList.getSessionList();

                    // A refresh discards the old rows first, while load-more keeps them and
                    // appends the new page.
                    if (isRefresh) {
                        itemList.clear();
                    }

                    if (Sessions != null && Sessions.size() > 0) {
                        itemList.addAll(Sessions);
                    }

                    mAdapter.notifyDataSetChanged();
                    // Load-more stays enabled while pages remain. With totalPage 3, the first
                    // reply (mPageNo 1) enables it and moves mPageNo to 2, and the second enables
                    // it and moves it to 3. The third finds 3 > 3 false and disables it.
                    if (_resp.getResultList().getTotalPage() > mPageNo) {
                        mSrl.setEnableLoadMore(true);
                    } else {
                        mSrl.setEnableLoadMore(false);
                    }

                    // This ends whichever refresh or load-more animation started the request.
                    mSrl.closeHeaderOrFooter();

                    if (isFirst) {
                        if (itemList.size() > 0) {
                            pageHide();
                            isFirst = false;
                        } else {
                            // isFirst stays true here, so the next request shows the loading page
                            // again.
                            pageEmpty();
                        }
                    }

                    mPageNo++;
                } else {
                    // A non-success reply shows the error page whether or not a list was already
                    // loaded.
                    pageErr(_resp.getResultDesc());


                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (isFirst) {
                    // Before the first non-empty load, the failure replaces the page. Afterwards
                    // only the pull animation is stopped and the existing rows stay.
                    pageErr(e.getMessage());
                } else {
                    mSrl.closeHeaderOrFooter();
                }
            }
        });

    }


    public void timeSort() {


        Collections.sort(itemList, new Comparator<GetSessionListResp.ResultList.Session>() {
            @Override
            public int compare(GetSessionListResp.ResultList.Session lhs, GetSessionListResp.ResultList.Session rhs) {


                return 0;
            }
        });

    }


    @Override
    public void onItemClicked(View view, int position) {

        // position indexes itemList directly, which matches the adapter because both read the same
        // list.
        ARouterJump.jumpSessionDetail(itemList.get(position).getSessionId(), LanguageHelper.getCurrentRequestLanguage(this).toUpperCase());


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        requestSessionList(EVENTEDITIONID, queryDate, sessionTypeId, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The counter is reset before requesting, so the refresh fetches page 1 and the success
        // handler then moves it to 2.
        mPageNo = 1;
        requestSessionList(EVENTEDITIONID, queryDate, sessionTypeId, true);

    }

}
