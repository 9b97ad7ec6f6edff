/*
 * Shows the user's collected meeting sessions in the editable collect list and keeps three things
 * in step: the local SessionCollect table, the server's collect endpoint, and the fragment's two
 * in-memory lists (all items and filtered items) that feed the adapter. Database reads and deletes
 * run on the RxJava io scheduler, while list edits and refreshUI run on the main thread. initData
 * must run first, since it creates the adapter that queryAllItem and the delete paths refresh. A
 * detail screen opened from a row can report an uncollect, and that row is then dropped from the
 * lists without a database call here.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.exhibition.meeting.MeetingInfoActivity;
import com.obvetor.reedlgsapp.module.user.collect.adapter.MeetingAdapter;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.SessionCollectDao;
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

public class MeetingFragment extends CollectEditFragment<SessionCollect> {
    public static final String TAG = MeetingFragment.class.getSimpleName();
    /**
     * Request code matched in onActivityResult; only results carrying it are checked for an
     * uncollect.
     */
    private static final int REQUEST_DETAIL = 1;
    /**
     * The field has the same name as its class, and Java resolves the simple name
     * SessionCollectDao to this field, so every call below is an instance call on it; initData
     * replaces it with a new instance.
     */
    private SessionCollectDao SessionCollectDao=new SessionCollectDao();
    /**
     * Uncollects one session: on the io thread it marks the bean isCollect 0, writes it through
     * the DAO and sends it to the server, then on the main thread removes it from the lists only
     * if the DAO returned a positive count. The server request goes out even when the local write
     * returns 0.
     */
    @Override
    public void onDeleteItem(View v, final SessionCollect bean) {
        //业务层实现
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                bean.setIsCollect(0);
                List<SessionCollect> SessionCollectBeans = new ArrayList<>();
                SessionCollectBeans.add(bean);
                long l = SessionCollectDao.isCollect(getContext(), SessionCollectBeans, false,userInfoBean.getUserId());
                RequestCollect(SessionCollectBeans);

                // Like the multi-select path, the lists are changed on the main thread, before
                // refreshUI; the value tells whether the local write succeeded.
                emitter.onNext(l > 0 ? 1 : 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0) {
                    // removeAll with a singleton list drops every element equal to the bean, not
                    // just the first one.
                    getItemList().removeAll(Collections.singletonList(bean));
                    getAllList().removeAll(Collections.singletonList(bean));
                    mAdapter.getSelectedList().clear();
                }
                refreshUI();
            }
        });
    }

    /**
     * 删除选中的所有项
     *
     * @param selectList
     */
    @Override
    public void deleteSelectedItem(final List<SessionCollect> selectList) {
        //业务层实现
        Observable.create(new ObservableOnSubscribe<List<SessionCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SessionCollect>> emitter) throws Exception {
                // The whole selection goes through one DAO call; unlike onDeleteItem, the returned
                // count is not checked, and the selection leaves the lists whatever it is.
                SessionCollectDao.isCollect(getContext(), selectList, false,userInfoBean.getUserId());
                // A copy is sent, so the HTTP callback, which flags and upserts its list later,
                // works on its own list even if selectList changes afterwards.
                RequestCollect(new ArrayList<>(selectList));
                emitter.onNext(selectList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SessionCollect>>() {
            @Override
            public void accept(List<SessionCollect> mList) throws Exception {
                getItemList().removeAll(mList);
                getAllList().removeAll(mList);
                mAdapter.getSelectedList().clear();//删除后, 初始化适配器的选中集合
                refreshUI();
            }
        });
    }

    /**
     * 加载所有项
     */
    @Override
    public void queryAllItem() {
        // Reloads the user's collected sessions on the io thread; on the main thread both lists
        // are cleared and refilled from the same result, so they hold the same bean objects, which
        // lets the delete paths remove one bean from both.
        Observable.create(new ObservableOnSubscribe<List<SessionCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SessionCollect>> emitter) throws Exception {
                List<SessionCollect> list = SessionCollectDao.queryAllCollectedByUserId(getActivity(),userInfoBean.getUserId());
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SessionCollect>>() {
            @Override
            public void accept(List<SessionCollect> list) throws Exception {
                getAllList().clear();//刷新前清空旧数据
                getAllList().addAll(list);
                getItemList().clear();//刷新前清空旧数据
                getItemList().addAll(list);
                refreshUI();
            }
        });
    }

    /**
     * 正常模式下, 点击item的回调
     *
     * @param bean
     */
    @Override
    public void onItemClickedOnNormal(SessionCollect bean) {
        // A stored RequestTime of "0", or no value at all since the default is "0", sends the user
        // to a prompt instead of the detail screen; for edition id E1 the key read is
        // RequestTimeE1.
        String requestTime = Sp.getString(getContext(), "RequestTime" + bean.getEventEditionId(), "0");
        if (requestTime.equals("0")) {
            // While that edition is downloading, the click does nothing and shows no dialog.
            if (ShowInitService.isDownloading(bean.getEventEditionId())) {
                return;
            }
            showAlertDialog(getResources().getString(R.string.warn), getResources().getString(R.string.upda_data), bean.getEventEditionId());

        } else {
            // Otherwise the detail screen opens for a result, so an uncollect made there comes
            // back through onActivityResult.
            Intent intent = new Intent(getContext(), MeetingInfoActivity.class);
            intent.putExtra("EVENTEDITIONID", bean.getEventEditionId());
            intent.putExtra("SessionId", bean.getSessionId());
            intent.putExtra("EVENTCODE", bean.getEventCode());
            startActivityForResult(intent, REQUEST_DETAIL);


        }
    }

    /**
     * Case-insensitive substring match on the localized name: name Keynote and query key become
     * KEYNOTE and KEY, which match. A null localized name never matches, and an empty query
     * matches every non-null name.
     */
    @Override
    protected boolean filterCondition(SessionCollect bean, String query) {
        String temp = LanguageHelper.showLanguageText(getContext(), bean.getName());
        if (temp != null) {
            temp = temp.toUpperCase();
        }
        String tempQuery = query.toUpperCase();
        return temp != null && temp.contains(tempQuery);
    }

    /**
     * The adapter is given the two list objects themselves, so the later clear and addAll calls on
     * them are what it shows after refreshUI.
     */
    @Override
    protected void initData() {
        SessionCollectDao = new SessionCollectDao();
        setAdapter(new MeetingAdapter(getContext(), getAllList(), getItemList()));
        queryAllItem();
    }

    /**
     * Posts the beans, serialized into the fourth slot of CollectJson, to collectTargetIds.do with
     * the user's id and session id. Every outcome ends in a local upsert of the same beans, but
     * only a success response sets isUpdata to 1 first, so a rejected or failed request leaves
     * that flag as it was.
     */
    private void RequestCollect(final List<SessionCollect> SessionCollectBeans) {
        // Taken here, before the request, so the callback's upserts do not depend on the fragment
        // still being attached.
        final Context context = getContext().getApplicationContext();
        Map<String, String> mParm = new HashMap<>();
        String json = RequestJson.CollectJson(null, null, null, SessionCollectBeans, null, null);
        mParm.put("objJson", json);
        mParm.put("userId", userInfoBean.getUserId());
        mParm.put("sessionId", userInfoBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do").params(mParm).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
            @Override
            public void onError(Call call, Exception e) {
                SessionCollectDao.upsert(context, SessionCollectBeans);
            }

            @Override
            public void onResponse(BaseResp3 response) {
                if (HttpAPI2.isSuccess(response)) {
                    for (SessionCollect bean : SessionCollectBeans) {
                        bean.setIsUpdata(1);
                    }
                } else {
                    // The toast is skipped once the fragment has left its activity; the upsert
                    // below still runs.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getResultDesc(), Toast.LENGTH_LONG).show();
                    }
                }
                SessionCollectDao.upsert(context, SessionCollectBeans);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an IsCollect of 0 removes the row; a missing extra reads as -1 and leaves the lists
        // alone.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String sessionId = data.getStringExtra("SessionId");
            int iscollect = data.getIntExtra("IsCollect", -1);
            if (iscollect==0){
                updateRemove(sessionId);
                refreshUI();
            }

        }
    }
    /**
     * Drops the first item in the full list whose session id matches, from both lists. The break
     * is needed because removing from the list being iterated would make the next step of the
     * for-each throw ConcurrentModificationException.
     */
    private void updateRemove(String sessionDetialsId) {
        List<SessionCollect> SessionCollectBeans=getAllList();
        for (SessionCollect mvo : SessionCollectBeans) {
            if (mvo.getSessionId().equals(sessionDetialsId)) {
                getAllList().remove(mvo);
                getItemList().remove(mvo);
                break;
            }
        }
     }
}
