/*
 * Loads the meeting session categories of an event edition and opens SessionListActivity filtered
 * by the tapped category. initData reads the EVENTEDITIONID and EVENTCODE arguments, builds the
 * adapter over category_fragment_data and starts the request. A successful response first adds a
 * summary "all" row whose count is the sum of the category counts, and then adds the categories.
 * Clicks look up the same list by position. The error view's retry button reruns the request.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetCategoryListResp;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingCategoryFragment extends BaseFragment implements ClickAdapter.OnItemClickListener {
    /**
     * Shared with the adapter, and after a successful load index 0 holds the "all" summary row.
     */
    private List<GetCategoryListResp.ResultListBean> category_fragment_data = new ArrayList<>();
    private MeetingCategoryAdapter mAdater;
    private RecyclerView mRlv;
    public String EVENTEDITIONID;
    private String EVENTCODE;

    @Override
    protected void initUI(View rootView) {
        mRlv = rootView.findViewById(R.id.meeting_category_fragment_list);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPageLayoutContentView(mRlv, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                requestCategoryList(EVENTEDITIONID);
            }
        });
    }


    @Override
    protected void initData() {
        Bundle args = getArguments();
        // The arguments must be set before initData runs, because a null Bundle would throw here.
        EVENTEDITIONID = args.getString("EVENTEDITIONID");
        EVENTCODE = args.getString("EVENTCODE");
        mAdater = new MeetingCategoryAdapter(getActivity(), category_fragment_data);
        mAdater.setOnItemClickListener(this);
        mRlv.setAdapter(mAdater);
        requestCategoryList(EVENTEDITIONID);
    }


    /**
     * The parameter shadows the field of the same name. The request sends the edition id and the
     * current request language.
     */
    private void requestCategoryList(String EVENTEDITIONID) {
        pageLoading();
        Map<String, String> params = new HashMap<>();
        params.put("eventEditionId", EVENTEDITIONID);
        params.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()));
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "api/v5/session/getCategoryList")
                .params(params)
                .builder()
                .asyn(new JsonBeanCallBack<GetCategoryListResp>() {
                    @Override
                    public void onResponse(GetCategoryListResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            List<GetCategoryListResp.ResultListBean> bean_list = response.getResultList();
                            // The total row is added on every successful response, before the
                            // categories. For categories with counts 3 and 4 it is "all(7)".
                            category_fragment_data.add(calcSize(bean_list));
                            if (bean_list != null && bean_list.size() > 0) {
                                category_fragment_data.addAll(bean_list);
                                // The adapter is notified only when categories came back.
                                mAdater.notifyDataSetChanged();
                            }
                            pageHide();
                        } else {
                            pageErr(response.getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        pageErr(e.getMessage());
                    }
                });
    }

    /**
     * Builds the summary row by adding up every category's count. A null list gives a count of 0.
     */
    private GetCategoryListResp.ResultListBean calcSize(List<GetCategoryListResp.ResultListBean> bean_list) {
        GetCategoryListResp.ResultListBean bean = new GetCategoryListResp.ResultListBean();
        int size = 0;
        bean.setName("all");
        // The summary row carries the edition id, while calcSize sets no session type id on it.
        bean.setEventEditionId(EVENTEDITIONID);
        if (bean_list != null) {
            for (GetCategoryListResp.ResultListBean item : bean_list) {
                size += item.getCount();
            }
        }
        bean.setCount(size);
        return bean;
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_meeting_category;
    }

    @Override
    public void onItemClicked(View view, int position) {
        GetCategoryListResp.ResultListBean resultListBean = category_fragment_data.get(position);
        // A total row with no sessions is ignored. A non-zero total row still opens the list, with
        // whatever session type id the unset bean returns.
        if ("all".equalsIgnoreCase(resultListBean.getName()) && resultListBean.getCount() == 0) {
            return;
        }
        // Passes the category's session type id together with the edition id and event code.
        Intent intent = new Intent(getActivity(), SessionListActivity.class);
        intent.putExtra("SessionTypeId", resultListBean.getSessionTypeId());
        intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
        intent.putExtra("EVENTCODE", EVENTCODE);
        startActivity(intent);
    }
}
