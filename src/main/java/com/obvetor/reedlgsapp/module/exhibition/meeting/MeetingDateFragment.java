/*
 * Loads the session dates of an event edition with a count per date, shows them through
 * MeetingDateAdapter and opens SessionListActivity filtered by the tapped date. The response's
 * resultList is a JSON object string. It is parsed into a LinkedHashMap so the rows keep the key
 * order of the JSON. Each key and count pair becomes an ItemNumBean appended to mItemMap, which
 * the adapter also reads, so click positions index straight into it.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetDataListResp;
import com.obvetor.reslib.common.bean.ItemNumBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingDateFragment extends BaseFragment implements ClickAdapter.OnItemClickListener {
    private RecyclerView mDataList;
    private MeetingDateAdapter mDataAdapter;
    /**
     * Despite its name this is an ordered list shared with the adapter, not a map.
     */
    private List<ItemNumBean> mItemMap = new ArrayList<>();
    private String EVENTEDITIONID;
    private String EVENTCODE;

    @Override
    protected void initUI(View rootView) {
        mDataList = rootView.findViewById(R.id.meeting_date_fragment_list);
        mDataList.setLayoutManager(new LinearLayoutManager(getContext()));
        setPageLayoutContentView(mDataList, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                requestDataList(EVENTEDITIONID);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // The fragment expects the same argument keys as the category fragment and also fails on a
        // null Bundle.
        EVENTEDITIONID = args.getString("EVENTEDITIONID");
        EVENTCODE = args.getString("EVENTCODE");
        mDataAdapter = new MeetingDateAdapter(getActivity(), mItemMap);
        mDataList.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);
        requestDataList(EVENTEDITIONID);
    }

    /**
     * Only the edition id is sent, with no language parameter.
     */
    private void requestDataList(final String EVENTEDITIONID) {
        pageLoading();
        Map<String, String> params = new HashMap<>();
        params.put("eventEditionId", EVENTEDITIONID);
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "api/v5/session/getDateList")
                .params(params)
                .builder()
                .asyn(new JsonBeanCallBack<GetDataListResp>() {
                    @Override
                    public void onResponse(GetDataListResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            // Because the map is a LinkedHashMap, {"all":9,"X":4} produces the row
                            // "all" and then the row "X".
                            LinkedHashMap<String, Integer> map = JSON.parseObject(response.getResultList(), LinkedHashMap.class);
                            for (String key : map.keySet()) {
                                Integer num = map.get(key);
                                ItemNumBean itemNumBean = new ItemNumBean();
                                itemNumBean.setItem(key);
                                itemNumBean.setNum(num);
                                // Entries are appended to the list without clearing it first.
                                mItemMap.add(itemNumBean);
                            }
                            mDataAdapter.notifyDataSetChanged();
                            pageHide();
                        } else {
                            // A failed response shows a toast and the error view with retry.
                            showShortToast(response.getResultDesc());
                            pageErr(response.getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        pageErr(e.getMessage());
                    }
                });
    }


    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_meeting_date;
    }

    @Override
    public void onItemClicked(View view, int position) {
        ItemNumBean itemNumBean = mItemMap.get(position);
        // A zero-count "all" row is ignored. Unlike the category screen, here the "all" row comes
        // from the server's own keys.
        if ("all".equalsIgnoreCase(itemNumBean.getItem()) && itemNumBean.getNum() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), SessionListActivity.class);
        // The raw key is passed as the date, so the total row sends "all" itself.
        intent.putExtra("QueryDate", itemNumBean.getItem());
        intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
        intent.putExtra("EVENTCODE", EVENTCODE);
        startActivity(intent);
    }
}
