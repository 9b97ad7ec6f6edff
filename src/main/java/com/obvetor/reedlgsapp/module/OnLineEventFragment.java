/*
 * Loads exhibition editions from the live edition-list endpoint with channel "1" and the current
 * request language, and lists them vertically through OnLineAdapter. Tapping a row stores 1 under
 * "eventEditionSelect", saves the serialized edition and the selected-edition JSON to shared
 * preferences, sends a behavior report and an analytics event, then opens OnLineMainActivity.
 * Unlike OfflineEventFragment, it posts nothing on EventBus.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页切换展会页
 */
public class OnLineEventFragment extends BaseFragment {

    private static final String TAG = "OnLineEventFragment";
    private RecyclerView mRlvListView;

    /**
     * Shared by reference with the adapter, so the response handler refills this instance and then
     * calls notifyDataSetChanged.
     */
    private List<EventEditionBean> beanList = null;
    private OnLineAdapter adapter;

    @Override
    protected void initUI(View view) {
        mRlvListView = (RecyclerView) view.findViewById(R.id.rlv_list);
        mRlvListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        beanList = new ArrayList<>();
        adapter = new OnLineAdapter(R.layout.item_online_exhibition, beanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The value 1 here pairs with the 0 that OfflineEventFragment writes, so later
                // screens can tell which list the edition came from.
                Sp.putInt(getContext(), "eventEditionSelect", 1);//保存回顾or直播
                EventEditionBean bean = beanList.get(position);
                Sp.putString(getContext(), "EventEditionBean", ObjectSerializer.serialize(bean));      // 存储展会配置
                // Stored under the same keys OfflineEventFragment uses, so a pick here overwrites
                // a pick made there, and the other way round.
                SelectedEventEdition edition = new SelectedEventEdition(bean.getEventCode(), bean.getEventEditionId(), bean.getEventEditionName());
                edition.setChannel(bean.getChannel());
                Sp.putString(getContext(), "HOME_SELECTED_EVENTEDITIONID", JSON.toJSONString(edition));  // 存储选中的展会ID

                behavior(bean);
                UMengHelper.eventOnlyStatistic(getContext(), "choose_eventedition");

                // Only the preferences written above carry the selection to OnLineMainActivity; no
                // intent extras are added.
                Intent intent = new Intent(getContext(), OnLineMainActivity.class);
                getContext().startActivity(intent);
            }
        });
        mRlvListView.setAdapter(adapter);
    }

    /**
     * 行为上报
     */
    private void behavior(EventEditionBean bean) {
        // The edition id fills both id arguments, alongside the fixed code 1024 and the event
        // code.
        BehaviorManager.getInstance().behaviorReport(getContext(), 1024, bean.getEventEditionId(), bean.getEventEditionId(), bean.getEventCode());
    }

    @Override
    protected void initData() {
        Map<String, String> para = new HashMap<>();
        // Channel "1" is the only request difference from OfflineEventFragment, which sends "0".
        para.put("channel", "1");
        para.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()));
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/eventEdition/list")
                .params(para)
                .builder()
                .asyn(new JsonBeanCallBack<BaseResp4<List<EventEditionBean>>>() {
                    @Override
                    public void onResponse(BaseResp4<List<EventEditionBean>> response) {
                        // A non-zero code leaves the current rows untouched; errors are only
                        // logged.
                        if (response.getCode() == 0) {
                            beanList.clear();
                            beanList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                });
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_online_event;
    }
}
