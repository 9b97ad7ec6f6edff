/*
 * Lists the user's collected exhibitions from the local database, filters them by name, and
 * handles uncollecting one item, a selection, or an item uncollected in the detail screen. Each
 * change clears the collect state through EventCollectDao and requestCollect on an io thread,
 * posts an EventBus event so other screens can react, then trims the full and shown lists on the
 * main thread and calls refreshUI. requestCollect posts the items to the collect endpoint and
 * always upserts them afterwards, marking them synced only on server success. Opening an item
 * starts ShowInitService for that edition and then the detail screen for a result.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.reedlgsapp.module.user.collect.adapter.ExhibitionAdapter;
import com.obvetor.reedlgsapp.module.web.ExhibitionDetailsActivity;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;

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

public class ExhibitionFragment extends CollectEditFragment<EventEditionCollect> {

    public static final String TAG = ExhibitionFragment.class.getSimpleName();

    /**
     * The field has the same name as its type, so calls such as EventCollectDao.isCollect resolve
     * to this instance, not to static methods; being set here, it is ready before initData runs.
     */
    private EventCollectDao EventCollectDao = new EventCollectDao();
    /**
     * Request code given to ExhibitionDetailsActivity.actionStart and checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 0x01;

    @Override
    protected void initData() {
        ExhibitionAdapter adapter = new ExhibitionAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        queryAllItem();

    }

    @Override
    public void onDeleteItem(View view, final EventEditionCollect item) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The flag is cleared first so the DAO write and the server request both see the
                // item as uncollected.
                item.setIsCollect(0);
                List<EventEditionCollect> collectBeanList = new ArrayList<>();
                collectBeanList.add(item);
                // Called with false for the single item; its returned count gates the event and
                // the UI removal below.
                long i = EventCollectDao.isCollect(getContext(), collectBeanList, false, userInfoBean.getUserId());
                requestCollect(collectBeanList);
                if (i > 0) {
                    // The event is posted from the io thread, and only when the DAO reported a
                    // change.
                    EventBus.getDefault().post(item, "evenedition_collect");
                }
                // A count above zero becomes 1, e.g. 2 gives 1 and 0 gives 0.
                e.onNext(i > 0 ? 1 : 0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        if (i > 0) {
                            // removeAll with a singleton list drops every equal entry, not just
                            // the first.
                            getItemList().removeAll(Collections.singletonList(item));
                            getAllList().removeAll(Collections.singletonList(item));
                            mAdapter.getSelectedList().clear();
                        }
                        refreshUI();
                    }
                });
    }

    @Override
    public void deleteSelectedItem(final List<EventEditionCollect> list) {
        Observable.create(new ObservableOnSubscribe<List<EventEditionCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EventEditionCollect>> e) throws Exception {
                // The adapter's selected list is used here, not the method argument, and a copy of
                // that list is what gets emitted.
                List<EventEditionCollect> selectedList = mAdapter.getSelectedList();
                List<EventEditionCollect> eventCollectList = new ArrayList<>();
                // The copy matters: the consumer clears the adapter's selected list after removal,
                // which would empty the emitted list if it were the same object.
                eventCollectList.addAll(selectedList);
                // The DAO result is ignored, so the whole selection is removed from the UI even if
                // no row changed.
                EventCollectDao.isCollect(getContext(), eventCollectList, false, userInfoBean.getUserId());
                requestCollect(eventCollectList);
                // Other screens receive the copied list under "cancelCollects" before the UI lists
                // are trimmed.
                EventBus.getDefault().post(eventCollectList, "cancelCollects");
                e.onNext(eventCollectList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EventEditionCollect>>() {
                    @Override
                    public void accept(List<EventEditionCollect> list) throws Exception {
                        // The lists are trimmed with the emitted copy; the method argument is not
                        // used.
                        getItemList().removeAll(list);
                        getAllList().removeAll(list);
                        mAdapter.getSelectedList().clear();
                        refreshUI();
                    }
                });
    }

    @Override
    public void queryAllItem() {
        final Observable<List<EventEditionCollect>> listObservable = Observable.create(new ObservableOnSubscribe<List<EventEditionCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EventEditionCollect>> e) throws Exception {
                // Unlike the other queries this passes getActivity(); there is a single emission
                // and no onComplete.
                e.onNext(EventCollectDao.queryAllCollectedByUserId(getActivity(), userInfoBean.getUserId()));
            }
        });
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EventEditionCollect>>() {
                    @Override
                    public void accept(List<EventEditionCollect> collects) throws Exception {
                        getAllList().clear();
                        getAllList().addAll(collects);
                        getItemList().clear();
                        // The shown list is rebuilt from the freshly filled full list, which drops
                        // any active search filter.
                        getItemList().addAll(getAllList());
                        refreshUI();
                    }
                });

    }

    private void requestCollect(final List<EventEditionCollect> eventCollectBeans) {
        final Context context = getContext().getApplicationContext();
        Map<String, String> map = new HashMap<>();
        // Exhibition items go in the third argument of collectJson; the other categories are null.
        map.put("objJson", RequestJson.collectJson(null, null, eventCollectBeans, null, null, null));
        map.put("userId", userInfoBean.getUserId());
        map.put("sessionId", userInfoBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the items are stored again with isUpdata unchanged.
                        EventCollectDao.upsert(context, eventCollectBeans);
                    }

                    @Override
                    public void onResponse(BaseResp3 baseResp3) {
                        if (HttpAPI2.isSuccess(baseResp3)) {
                            for (EventEditionCollect collectBean : eventCollectBeans) {
                                // Marks each item as synced; the upsert below is shared by both
                                // branches.
                                collectBean.setIsUpdata(1);
                            }
                        } else {
                            // Toast only while attached, since the callback may arrive after the
                            // fragment leaves its activity.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), baseResp3.getResultDesc(), Toast.LENGTH_LONG).show();
                            }
                        }
                        EventCollectDao.upsert(context, eventCollectBeans);
                    }
                });

    }


    @Override
    protected boolean filterCondition(EventEditionCollect item, String searchText){
        // The localized name is matched upper-cased on both sides, e.g. "expo" matches "WORLD
        // EXPO"; a null name never matches.
        String str=LanguageHelper.showLanguageText(getContext(),item.getName());
        if (str != null){
            str=str.toUpperCase();
        }
        String filter = searchText.toUpperCase();
        return str!=null && str.contains(filter);
    }

    @Override
    public void onItemClickedOnNormal(EventEditionCollect item) {
        // Builds an EventEdition from the collect record; its id is the edition id, not the
        // collect record's own id.
        EventEdition eventEdition = new EventEdition();
        eventEdition.setAddress(item.getAddress());
        eventEdition.setEventCode(item.getEventCode());
        eventEdition.setCollect(item.getIsCollect());
        eventEdition.setEndTime(item.getEndTime());
        eventEdition.setName(item.getName());
        eventEdition.setId(item.getEventEditionId());
        eventEdition.setStartTime(item.getStartTime());
        eventEdition.setTime(item.getTime());
        // The init service is started for this edition before the detail screen opens.
        TaskInfo taskInfo = new TaskInfo(eventEdition.getId(),eventEdition.getName());
        ShowInitService.startService(getActivity(),taskInfo);

        // The localized name is passed on as the detail screen's display name.
        String name = LanguageHelper.showLanguageText(getContext(),item.getName());

        // Passing this fragment routes the result back to onActivityResult here with
        // REQUEST_DETAIL.
        ExhibitionDetailsActivity.actionStart(this, item.getEventEditionId(), item.getEventCode(), REQUEST_DETAIL, name);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String eventEditionId = data.getStringExtra("EVENTEDITIONID");
            // A missing "IsCollect" extra defaults to 0, so a RESULT_OK result without it removes
            // the item.
            int isCollect = data.getIntExtra("IsCollect", 0);
            if (isCollect == 0 ) {
                updateRemove(eventEditionId);       //refresh UI
                refreshUI();
                // A plain EventEdition carrying only the id and a cleared flag is posted under the
                // same tag that onDeleteItem uses for EventEditionCollect items.
                EventEdition eventEditionBean = new EventEdition();
                eventEditionBean.setId(eventEditionId);
                eventEditionBean.setIsCollect(0);
                EventBus.getDefault().post(eventEditionBean, "evenedition_collect");
            }
        }
    }

    /**
     * Matches on the edition id; the break prevents a ConcurrentModificationException from
     * continuing the for-each after removing from getAllList.
     */
    private void updateRemove(String eventEditionId) {
        for (EventEditionCollect e : getAllList()) {
            if (e.getEventEditionId().equals(eventEditionId)) {
                getAllList().remove(e);
                getItemList().remove(e);
                break;
            }
        }
    }
}
