/*
 * Shows the exhibition editions a user can pick from, kept in local database tables and refreshed
 * from the server. initData either starts the network chain getEventCode → getEventEditionByIds →
 * insertEventEditionToLocal → querySelectedCardFromLocal or goes straight to the local query. When
 * a request fails, the screen falls back to local data, or shows a retry page if no sync time has
 * ever been stored. mItemList is shared with the adapter and is refilled only on the main thread.
 * Tapping a row saves the choice to preferences, posts it on the event bus and closes the screen,
 * while the like button toggles the collected state locally and sends it to the server.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.widget.GridSpacingItemDecoration;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reedlgsapp.common.utils.android.app.DownloadManager;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.db.Poster;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.reedconnect.EventEditionListResponse;
import com.obvetor.reslib.common.bean.reedconnect.EventsResponse;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.PosterDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EventEdtionSelectedActivity extends BaseTitleActivity implements ClickAdapter.OnItemClickListener, EventEdtionSelectedAdapter.OnLikeClickListener {
    /**
     * True when the screen is started with the "IsInit" extra. In that case no close icon is
     * shown, and the back key closes every activity instead of only this one.
     */
    private boolean isInit;
    public UserBean loginBean;
    private RecyclerView mRlEventedtion;
    private EventEdtionSelectedAdapter mAdapter;
    /**
     * This is the same list instance the adapter renders. It is only refilled in place with
     * clear/addAll on the main thread and then followed by notifyDataSetChanged, so the adapter
     * never needs a new reference.
     */
    private List<EventEdition> mItemList = new ArrayList<>();

    private EventEditionCardDao mEventEdtionCardDao = new EventEditionCardDao();
    private PosterDao mPosterDao = new PosterDao();
    private EvDao mEventDao = new EvDao();
    private EventCollectDao mEventCollectDao = new EventCollectDao();

    private SmartRefreshLayout mSrfRefresh;
    /**
     * Holds the last stored edition-sync time, in epoch millis as a string, read once in initData.
     * While it is "0", getEventCode shows the error page on failure instead of falling back to
     * getEventEditionByIds.
     */
    private String request_id_time;
    private UserBean mUserInfoBean;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        isInit = getIntent().getBooleanExtra("IsInit", false);
        // This may be null when nobody is logged in. That null decides whether the adapter shows
        // like buttons, and like clicks rely on it being non-null.
        mUserInfoBean = ReedlgsApplication.getUserInfoBean(getApplicationContext());
    }

    @Override
    protected void initBodyUI() {
        // Registration is needed for the LOAD and LOAD_SUCCESS subscribers further down, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        mSrfRefresh = (SmartRefreshLayout) findViewById(R.id.srf_refresh);
        mRlEventedtion = (RecyclerView) findViewById(R.id.rl_eventedtion);
        mRlEventedtion.setLayoutManager(new LinearLayoutManager(this));
        mRlEventedtion.addItemDecoration(new GridSpacingItemDecoration(1, DeviceUtil.dp2px(this, 15.0F), false));

        mSrfRefresh.setEnableLoadMore(false);
        mSrfRefresh.setEnableOverScrollDrag(true);

        // The login flag is read once here, so a user who logs in later does not get like buttons
        // until this screen is created again.
        mAdapter = new EventEdtionSelectedAdapter(this, mItemList, mUserInfoBean != null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLikeClickListener(this);
        mRlEventedtion.setAdapter(mAdapter);

        setTitleText(getResources().getString(R.string.select_exhibitor));
        // setLeftIcon(0, null) leaves no title-bar icon, so on the first-run screen the only ways
        // out are choosing an edition or pressing the back key.
        if (isInit) {
            setLeftIcon(0, null);
        } else {
            setLeftIconPadding(DeviceUtil.dp2px(this, 7.0F));
            setLeftIcon(R.drawable.a_icon_action_close);
        }
        // Retry from the error page restarts the whole network chain from getEventCode.
        setPageLayoutContentView(mSrfRefresh, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                getEventCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        request_id_time = Sp.getString(getApplicationContext(), "EventEditionByIdsTime", "0");
        // The difference is non-negative whenever the stored time is now or earlier, including the
        // default "0", so the network chain runs. Only a stored time later than the device clock
        // goes straight to the database. For example, stored "0" gives currentTimeMillis() - 0 >=
        // 0, which calls getEventCode().
        if (System.currentTimeMillis() - Long.parseLong(request_id_time) >= 0) {
            getEventCode();
        } else {
            querySelectedCardFromLocal();
        }
    }

    @Override
    public void onItemClicked(View v, int position) {
        // The position indexes mItemList directly, so the list has to match what the adapter last
        // bound.
        EventEdition eventEdition = mItemList.get(position);
        //保存所选择的展会
        EventEditionBean switched = new EventEditionBean();
        switched.setEventEditionId(eventEdition.getId());
        switched.setEventCode(eventEdition.getEventCode());
        switched.setEventEditionName(eventEdition.getName());
        // Two preferences are written. This one holds the serialized EventEditionBean, and the one
        // below holds a JSON SelectedEventEdition that also carries the login, stand-reservation
        // and about fields.
        Sp.putString(getApplicationContext(), "EventEditionBean", ObjectSerializer.serialize(switched));
        SelectedEventEdition selectedEventEdition = new SelectedEventEdition(eventEdition.getEventCode(), eventEdition.getId(), eventEdition.getName());
        selectedEventEdition.setLoginIndexUrl(eventEdition.getLoginIndexUrl());
        selectedEventEdition.setStandReservationUrl(eventEdition.getStandReservationUrl());
        selectedEventEdition.setAbout(eventEdition.getAbout());
        Sp.putString(getApplicationContext(), "HOME_SELECTED_EVENTEDITIONID", JSON.toJSONString(selectedEventEdition));

        // Listeners tagged "SWITCH_EXHIBTION" (HomeFragment2) take an EventEditionBean.
        EventBus.getDefault().post(switched, "SWITCH_EXHIBTION");
        finish();
    }

    @Override
    public void onItemLikeClicked(View v, int position) {
        EventEdition bean = mItemList.get(position);
        // Toggles the flag: 1 becomes 0 and any other value becomes 1. The change is made on the
        // shared list item, so the next redraw shows it.
        bean.setIsCollect(bean.getIsCollect() == 1 ? 0 : 1);
        collectEventEditionToLocal(bean);
    }

    private void getEventCode() {
        // Every outcome of this chain ends in either pageErr or, through getEventEditionByIds,
        // pageHide.
        pageLoading();
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getEventCode.do")
                .builder().asyn(new InvalidUserCallBack<EventsResponse>() {
            @Override
            public void onError(Call request, Exception e) {
                // A value of "0" means nothing has been synced yet, so there is no local data to
                // fall back on and the retry page is shown.
                if ("0".equalsIgnoreCase(request_id_time)) {
                    pageErr();
                } else {
                    getEventEditionByIds();
                }
            }

            @Override
            public void onResponse(EventsResponse response) {
                // A failed or empty response is handled the same way as a network error.
                if (response != null && HttpAPI2.isSuccess(response)) {
                    List<Event> evnetList = response.getResultList();
                    if (evnetList != null) {
                        // The events are stored on a background thread, so the edition request
                        // below does not wait for them.
                        insertEventCodeToLocal(evnetList);
                    }
                    getEventEditionByIds();
                } else if ("0".equalsIgnoreCase(request_id_time)) {
                    pageErr();
                } else {
                    getEventEditionByIds();
                }
            }
        });
    }

    /**
     * Sends the changed collect records to the server, then upserts them locally in every outcome.
     * It requires mUserInfoBean to be non-null, which holds because only logged-in users see the
     * like button.
     */
    private void requestCollect(final List<EventEditionCollect> eventCollectBeans) {

        Map<String, String> EventCollectParams = new HashMap<String, String>();
        String objJson = RequestJson.collectJson(null, null, eventCollectBeans, null, null, null);
        EventCollectParams.put("userId", mUserInfoBean.getUserId());
        EventCollectParams.put("sessionId", mUserInfoBean.getSessionId());
        EventCollectParams.put("objJson", objJson);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(EventCollectParams)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        // On a network failure the records are stored without isUpdata being set
                        // to 1.
                        mEventCollectDao.upsert(getApplicationContext(), eventCollectBeans);
                    }

                    @Override
                    public void onResponse(BaseResp3 baseResp) {
                        if ("OK".equalsIgnoreCase(baseResp.getResult())) {
                            for (EventEditionCollect bean : eventCollectBeans) {
                                // Each record is marked with isUpdata = 1 before the shared upsert
                                // below.
                                bean.setIsUpdata(1);
                            }
                        } else {
                            // A rejected request shows the server's description, but the local
                            // change is still stored below.
                            Toast.makeText(getApplicationContext(), baseResp.getResultDesc(), Toast.LENGTH_LONG).show();
                        }
                        mEventCollectDao.upsert(getApplicationContext(), eventCollectBeans);
                    }
                });
    }

    private void getEventEditionByIds() {
        Map<String, String> params = new HashMap<String, String>();
        // The time is read again here instead of using request_id_time, so this request and its
        // failure check use the value saved at the moment of the call.
        final String request_time = Sp.getString(getApplicationContext(), "EventEditionByIdsTime", "0");
        params.put("Time", DateUtil.FormatChatDatass(request_time));
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getEventEditionByIds.do")
                .params(params).builder().asyn(new InvalidUserCallBack<EventEditionListResponse>() {
            @Override
            public void onError(Call request, Exception e) {
                if ("0".equalsIgnoreCase(request_time)) {
                    pageErr();
                } else {
                    //网络请求失败 本地加载 数据
                    pageHide();
                    // This offline fallback hides the loading page and shows what the database
                    // already holds.
                    querySelectedCardFromLocal();
                }
            }
            @Override
            public void onResponse(EventEditionListResponse response) {
                // Only an OK result is stored. pageHide runs in either case, and a non-OK reply
                // shows the editions already stored locally.
                if (response != null && "OK".equalsIgnoreCase(response.getResult())) {
                    List<EventEdition> resultList = response.getResultList();
                    // The list is refreshed once storing finishes, because
                    // insertEventEditionToLocal ends by calling querySelectedCardFromLocal.
                    insertEventEditionToLocal(resultList);
                } else {
                    querySelectedCardFromLocal();
                }
                pageHide();
            }
        });
    }

    /**
     * Queries on the io scheduler, then rebuilds mItemList and notifies the adapter on the main
     * thread.
     */
    private void querySelectedCardFromLocal() {
        Observable.create(new ObservableOnSubscribe<List<EventEdition>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EventEdition>> e) throws Exception {
                FLog.json("查询所选择偏好对应的展会");
                // Editions are read ordered by weight and then re-sorted in memory with
                // EventEditionComparator2, so that comparator decides the final order.
                List<EventEdition> eventEditionBeanList = mEventEdtionCardDao.queryAllEventEditionOrderByWeight(EventEdtionSelectedActivity.this);
                Collections.sort(eventEditionBeanList, new EventEditionComparator2());
                // Collect flags come from a separate per-user table and are matched to editions by
                // id. Editions with no matching record keep the flag they were loaded with. The
                // matching makes collects × editions comparisons, for example 5 × 40 = 200.
                if (mUserInfoBean != null) {
                    List<EventEditionCollect> eventCollectList = mEventCollectDao.queryAllCollectedByUserId(getApplicationContext(), mUserInfoBean.getUserId());
                    for (EventEditionCollect eventCollectBean : eventCollectList) {
                        for (EventEdition bean : eventEditionBeanList) {
                            if (eventCollectBean.getEventEditionId().equals(bean.getId())) {
                                bean.setIsCollect(eventCollectBean.getIsCollect());
                            }
                        }
                    }
                }
                e.onNext(eventEditionBeanList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<EventEdition>>() {
            @Override
            public void accept(List<EventEdition> eventEditionBeanList) throws Exception {
                mItemList.clear();
                mItemList.addAll(eventEditionBeanList);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void collectEventEditionToLocal(final EventEdition bean) {
        Observable.create(new ObservableOnSubscribe<EventEdition>() {
            @Override
            public void subscribe(ObservableEmitter<EventEdition> e) throws Exception {
                FLog.json("收藏展会");
                // Builds one collect record for the current user from the already-toggled edition.
                List<EventEditionCollect> eventCollectBeans = new ArrayList<>();
                EventEditionCollect eventCollectBean = new EventEditionCollect();
                eventCollectBean.setIsCollect(bean.getIsCollect());
                eventCollectBean.setAddress(bean.getAddress());
                eventCollectBean.setEndTime(bean.getEndTime());
                eventCollectBean.setEventCode(bean.getEventCode());
                eventCollectBean.setEventEditionId(bean.getId());
                eventCollectBean.setName(bean.getName());
                eventCollectBean.setStartTime(bean.getStartTime());
                eventCollectBean.setTime(bean.getTime());
                // The user id and edition id are joined into one key; for example, user "u1" and
                // edition "e9" give "u1e9".
                eventCollectBean.setUserEventId(mUserInfoBean.getUserId() + bean.getId());
                eventCollectBean.setUserId(mUserInfoBean.getUserId());
                eventCollectBeans.add(eventCollectBean);
                // Only turning collection on is reported as behaviour 1025; turning it off sends
                // no report.
                if (bean.getIsCollect() == 1) {
                    //上报收藏展会行为
                    BehaviorManager.getInstance().behaviorReport(getApplicationContext(), 1025
                            , bean.getId(), bean.getId(), bean.getEventCode());
                }
                // The request is started from this background thread, and its callbacks do the
                // local write, so there is no separate database write here.
                requestCollect(eventCollectBeans);
                e.onNext(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventEdition>() {
            @Override
            public void accept(EventEdition e) throws Exception {
                // Redraws the rows so the like button's selected state matches the toggled flag.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 插入展会数据到本地库
     */
    private void insertEventEditionToLocal(final List<EventEdition> resultList) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                //本地网络库更新数据
                if ((mEventEdtionCardDao.Initupsert(getApplicationContext(), resultList)) > 0) {
                    Sp.putString(getApplicationContext(), "EventEditionByIdsTime", "" + System.currentTimeMillis());
                }
                //把所有海报插入数据库中
                List<Poster> posterList = getPosterList(resultList);
                mPosterDao.upsert(getApplicationContext(), posterList);
                //进行展会本地库数据查询
                querySelectedCardFromLocal();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 插入Event到本地数据库
     */
    private void insertEventCodeToLocal(final List<Event> evnetList) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                //本地网络库更新数据
                if ((mEventDao.Initupsert(getApplicationContext(), evnetList)) > 0) {
                    // The event-code timestamp likewise moves forward only when the upsert returns
                    // more than zero.
                    Sp.putString(getApplicationContext(), "EventCodeTime", "" + System.currentTimeMillis());
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 汇总展会的海报列表，并更新各展会的轮播图
     */
    private List<Poster> getPosterList(List<EventEdition> list) {
        // Each edition adds its own picture as a poster at position 99, followed by all of its
        // listed posters. For example, two editions with three posters each give 2 × (1 + 3) = 8
        // entries. Banners are not returned; they are written per edition id with reUpsert as the
        // loop runs.
        List<Poster> posterList = new ArrayList<>();
        Poster poster = null;
        for (EventEdition eventEdition : list) {
            poster = new Poster();
            poster.setPictureUrl(eventEdition.getPictureUrl());
            poster.setPosition(99);
            poster.setEventeditionId(eventEdition.getId());
            poster.setEventCode(eventEdition.getEventCode());
            poster.setStartTime(eventEdition.getStartTime());
            poster.setEndTime(eventEdition.getEndTime());
            posterList.add(poster);
            posterList.addAll(eventEdition.getPosterList());
            //把展会对应的轮播图插入数据库中
            List<Poster> bannerList = eventEdition.getBannerList();
            mPosterDao.reUpsert(EventEdtionSelectedActivity.this, eventEdition.getId(), bannerList);
        }
        return posterList;
    }

    /**
     * 下载点击，让view重新加载
     */
    @Subscriber(tag = "LOAD")
    private void LoadClick(String id) {
        // notifyDataSetChanged makes onBindViewHolder read each row's progress from
        // DownloadManager again.
        DownloadManager.getInstance().getProgressById(id);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下载完成，保存所选展会并关闭页面
     */
    @Subscriber(tag = "LOAD_SUCCESS")
    private void loadSuccess(String value) {
        Intent intent = new Intent();
        // Unlike onItemClicked, this writes only HOME_SELECTED_EVENTEDITIONID, using the string
        // posted by the sender, and returns RESULT_OK with an empty intent.
        Sp.putString(getApplicationContext(), "HOME_SELECTED_EVENTEDITIONID", value);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first-run screen, back closes every activity and consumes the key. Otherwise
            // normal back handling applies.
            if (isInit) {
                AppManager.getInstance().finishAllActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_eventedtion_selected;
    }

    @Override
    public void finish() {
        // Every close path, including item selection and download success, gets this exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.anim_act_bottom_none, R.anim.anim_act_top_out);
    }
}
