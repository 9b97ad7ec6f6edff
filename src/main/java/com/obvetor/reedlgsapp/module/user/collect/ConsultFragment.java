/*
 * Lists the current user's collected news from the local database, filters it by title, and lets
 * the user uncollect one item, a selection, or an item that was uncollected in the detail screen.
 * Each change runs the DAO write and the server request on an io thread, then trims both the full
 * list (getAllList) and the shown list (getItemList) on the main thread and calls refreshUI.
 * requestCollect posts the changed items to the collect endpoint and always writes them back
 * through the DAO, setting isUpdata to 1 only when the server reports success. initData must run
 * first because it creates mNewsDao, which every other path uses.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.reedlgsapp.module.user.collect.adapter.ConsultAdapterItemAdapter;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.NewsCollectDao;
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

public class ConsultFragment extends CollectEditFragment<News> {

    public static final String TAG = ConsultFragment.class.getSimpleName();

    /**
     * Passed to startActivityForResult in onItemClickedOnNormal and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_DETAIL = 0x01;
    /**
     * Only created in initData, so any call before it would hit a null DAO.
     */
    private NewsCollectDao mNewsDao;

    @Override
    protected void initData() {
        mNewsDao = new NewsCollectDao();
        ConsultAdapterItemAdapter adapter = new ConsultAdapterItemAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        // Loading comes after setAdapter so the first refreshUI has an adapter to redraw.
        queryAllItem();
    }

    @Override
    public void onDeleteItem(View view, final News item) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                List<News> list = new ArrayList<>();
                list.add(item);
                // The DAO result decides what the UI does: only a count above zero removes the
                // item from the lists.
                long i = mNewsDao.isCollect(getContext(), list, false, userInfoBean.getUserId());
                // requestCollect is asynchronous, so the emission below does not wait for the
                // server.
                requestCollect(list);
                // The count is reduced to a flag, e.g. 3 becomes 1 and 0 stays 0; refreshUI runs
                // in both cases.
                e.onNext(i > 0 ? 1 : 0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        if (i > 0) {
                            // These lists are changed on the main thread, before refreshUI runs.
                            List<News> list = Collections.singletonList(item);
                            // removeAll with a one-element collection drops every equal entry, not
                            // just the first as remove(Object) would.
                            getItemList().removeAll(list);
                            getAllList().removeAll(list);
                            mAdapter.getSelectedList().clear();
                        }
                        refreshUI();
                    }
                });
    }

    @Override
    public void deleteSelectedItem(final List<News> selectedList) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The DAO result is ignored here, so every selected item leaves the UI even if the
                // database changed none.
                mNewsDao.isCollect(getContext(), selectedList, false, userInfoBean.getUserId());
                // The request and its later upsert get their own copy of the list, separate from
                // selectedList, which is used below to trim the UI lists.
                requestCollect(new ArrayList<>(selectedList));
                // Constant value; the consumer below does not read it.
                e.onNext(1);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        getItemList().removeAll(selectedList);
                        getAllList().removeAll(selectedList);
                        mAdapter.getSelectedList().clear();
                        refreshUI();
                    }
                });
    }

    @Override
    public void queryAllItem() {
        Observable.create(new ObservableOnSubscribe<List<News>>() {
            @Override
            public void subscribe(ObservableEmitter<List<News>> e) throws Exception {
                // One emission and no onComplete; the consumer runs once per queryAllItem call.
                e.onNext(mNewsDao.querryAllCollectedNewsByUserId(getContext(), userInfoBean.getUserId()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<News>>() {
                    @Override
                    public void accept(List<News> newsList) throws Exception {
                        // Both lists get the same content, so any active search filter is dropped
                        // until it is applied again.
                        getAllList().clear();
                        getAllList().addAll(newsList);
                        getItemList().clear();
                        getItemList().addAll(newsList);
                        refreshUI();
                    }
                });

    }

    /*过滤搜索结果*/
    @Override
    protected boolean filterCondition(News item, String searchText) {
        // Matching uses the localized title; an item whose title gives null never matches.
        String str = LanguageHelper.showLanguageText(getContext(), item.getTitle());
        if (str != null) {
            str = str.toUpperCase();
        }
        // Upper-casing both sides makes the match case-insensitive, e.g. search "abc" matches
        // title "xABCy"; searchText must not be null.
        String filter = searchText.toUpperCase();
        return str != null && str.contains(filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            // The detail screen sends the news back as a Serializable under "News"; a missing
            // extra skips the removal.
            News news = (News) data.getSerializableExtra("News");
            if (news != null) {
                // Only an item reported as uncollected (0) leaves the list; any other value keeps
                // it.
                if (news.getIsCollect() == 0) {
                    updateRemove(news.getId());       //refresh UI
                    refreshUI();
                }
            }
        }
    }

    /**
     * Removes the first entry whose id equals newsId from both lists; the break is required
     * because removing from getAllList while iterating it with for-each would throw
     * ConcurrentModificationException on the next step.
     */
    private void updateRemove(String newsId) {
        for (News n : getAllList()) {
            if (n.getId().equals(newsId)) {
                getAllList().remove(n);
                getItemList().remove(n);
                break;
            }
        }
    }

    @Override
    public void onItemClickedOnNormal(News item) {
        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        intent.putExtra("NEWS", item);
        startActivityForResult(intent, REQUEST_DETAIL);          //使用startActivityForResult，在onActivityResult中处理返回值，再动态改变收藏状态
    }


    private void requestCollect(final List<News> newsList) {
        // Taken before the request so the DAO writes in the callbacks use a context that outlives
        // the fragment.
        final Context context = getContext().getApplicationContext();
        Map<String, String> map = new HashMap<>();
        // News items go in the fifth argument of collectJson; the other categories are null.
        map.put("objJson",
                RequestJson.collectJson(null, null, null, null, newsList, null));
        map.put("userId", userInfoBean.getUserId());
        map.put("sessionId", userInfoBean.getSessionId());

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the items are written back with isUpdata left as it
                        // was.
                        mNewsDao.upsert(context, newsList);
                    }

                    @Override
                    public void onResponse(BaseResp3 baseResp3) {
                        if (HttpAPI2.isSuccess(baseResp3)) {
                            for (News n : newsList) {
                                // Success marks each item as synced before the shared upsert below
                                // stores it.
                                n.setIsUpdata(1);
                            }
                        } else {
                            // The toast is shown only while the fragment is still attached to an
                            // activity.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), baseResp3.getResultDesc(), Toast.LENGTH_LONG).show();
                            }
                        }
                        mNewsDao.upsert(context, newsList);
                    }
                });

    }


}
