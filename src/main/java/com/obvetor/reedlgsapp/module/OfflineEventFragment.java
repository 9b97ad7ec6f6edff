/*
 * Loads the list of exhibition editions from the live edition-list endpoint and shows it in a
 * vertical list. The request sends channel "0" and the current request language. Tapping a row
 * saves that edition to shared preferences, sends a behavior report and an analytics event, posts
 * the edition on EventBus under "SWITCH_EXHIBTION", then opens MainActivity. initUI must run
 * before the network callback fires, because the callback fills the list and adapter that initUI
 * creates.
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
import com.obvetor.reedlgsapp.MainActivity;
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

import org.simple.eventbus.EventBus;

/**
 * 首页切换展会页
 */
public class OfflineEventFragment extends BaseFragment {

    private static final String TAG = "OfflineEventFragment";
    private RecyclerView mRlvListView;

    /**
     * The adapter is given this same list instance, so the response handler clears and refills it
     * in place rather than replacing the reference; a new list would not reach the adapter.
     */
    private List<EventEditionBean> beanList = null;
    private OffLineAdapter adapter;

    @Override
    protected void initUI(View view) {
        mRlvListView = (RecyclerView) view.findViewById(R.id.rlv_list);
        mRlvListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        beanList = new ArrayList<>();
        adapter = new OffLineAdapter(R.layout.item_online_exhibition, beanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This fragment stores 0 under "eventEditionSelect"; OnLineEventFragment stores 1
                // under the same key.
                Sp.putInt(getContext(), "eventEditionSelect", 0);//保存回顾or直播
                EventEditionBean bean = beanList.get(position);
                // Both preference writes happen before the EventBus post and before MainActivity
                // starts, so anything launched from the tap can already read the new selection.
                Sp.putString(getContext(), "EventEditionBean", ObjectSerializer.serialize(bean));      // 存储展会配置
                // The whole selection (code, edition id, name and channel) is stored as a fastjson
                // string, not only the id the key name suggests.
                SelectedEventEdition edition = new SelectedEventEdition(bean.getEventCode(), bean.getEventEditionId(), bean.getEventEditionName());
                edition.setChannel(bean.getChannel());
                Sp.putString(getContext(), "HOME_SELECTED_EVENTEDITIONID", JSON.toJSONString(edition));  // 存储选中的展会ID

                behavior(bean);
                UMengHelper.eventOnlyStatistic(getContext(), "choose_eventedition");

                //更新 MainActivity 中的选中的展会信息
                EventBus.getDefault().post(bean, "SWITCH_EXHIBTION");

                // MainActivity is started from the fragment's context with no extra flags or
                // extras; the chosen edition reaches it only through the preferences and the
                // EventBus post.
                Intent intent = new Intent(getContext(), MainActivity.class);
                getContext().startActivity(intent);
            }
        });
        mRlvListView.setAdapter(adapter);

    }

    /**
     * 行为上报
     */
    private void behavior(EventEditionBean bean) {
        // The edition id is passed twice, in both id slots, together with the fixed code 1024 and
        // the event code.
        BehaviorManager.getInstance().behaviorReport(getContext(), 1024, bean.getEventEditionId(), bean.getEventEditionId(), bean.getEventCode());
    }

    @Override
    protected void initData() {
        // This fragment and OnLineEventFragment call the same endpoint; their parameters differ
        // only in the channel value.
        Map<String, String> para = new HashMap<>();
        para.put("channel", "0");
        para.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()));
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/eventEdition/list")
                .params(para)
                .builder()
                .asyn(new JsonBeanCallBack<BaseResp4<List<EventEditionBean>>>() {
                    @Override
                    public void onResponse(BaseResp4<List<EventEditionBean>> response) {
                        // Only a response code of 0 replaces the rows. Any other code, like a
                        // failed request in onError, leaves the previously shown list unchanged.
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
        // Supplies the root layout to BaseFragment, which must contain the rlv_list RecyclerView
        // that initUI looks up.
        return R.layout.fragment_offline_event;
    }
}
