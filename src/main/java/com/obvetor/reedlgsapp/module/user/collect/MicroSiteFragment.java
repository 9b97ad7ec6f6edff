/*
 * Shows the user's liked micro-site pages in the editable collect list and keeps the local WebBean
 * table, the server's collect endpoint and the fragment's two in-memory lists in step. The flow
 * follows the other collect tabs: DAO reads and deletes run on the RxJava io scheduler, list edits
 * and refreshUI run on the main thread, and a network call's callback upserts the beans. initData
 * creates the adapter and must run before any load or delete. The page screen returns the WebBean
 * it showed, and an uncollected one is dropped from the lists by its userCompanyRef.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.reedlgsapp.module.user.collect.adapter.MicrositeAdapter;
import com.obvetor.reedlgsapp.module.web.MicroSiteActivity;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.WebDao;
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

public class MicroSiteFragment extends CollectEditFragment<WebBean> {
    public static final String TAG = MicroSiteFragment.class.getSimpleName();
    private static final int REQUEST_DETAIL = 1;
    /**
     * Used from io threads and from HTTP callbacks; initData swaps in a new instance.
     */
    private WebDao mDao=new WebDao();

    /**
     * The adapter is given the two list objects themselves, so the clear and addAll calls in
     * queryAllItem are what it shows.
     */
    @Override
    protected void initData() {
        mDao = new WebDao();
        setAdapter(new MicrositeAdapter(getContext(), getAllList(), getItemList()));
        queryAllItem();
    }

    /**
     * Removes one page: the DAO write and the server request happen on the io thread, and the bean
     * leaves both lists only on a positive count. Unlike the meeting and product tabs, the bean's
     * isCollect is not set here before the write.
     */
    @Override
    public void onDeleteItem(View v, final WebBean webBanr) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                List<WebBean> WebBeans = new ArrayList<>();
                WebBeans.add(webBanr);

                long l = mDao.isCollect(getContext(), WebBeans, false,userInfoBean.getUserId());
                RequestCollect(WebBeans);
                // The lists are only changed on a positive DAO count, on the main thread
                // before refreshUI.
                emitter.onNext(l > 0 ? 1 : 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0){
                    getItemList().removeAll(Collections.singletonList(webBanr));
                    getAllList().removeAll(Collections.singletonList(webBanr));
                    mAdapter.getSelectedList().clear();//删除后, 初始化适配器的选中集合
                }
                refreshUI();
            }
        });
    }

    @Override
    public void deleteSelectedItem(final List<WebBean> selectList) {
        //业务层实现
        Observable.create(new ObservableOnSubscribe<List<WebBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WebBean>> emitter) throws Exception {
                // The beans that are written and sent come from a copy of the adapter's selection,
                // not from selectList; selectList only decides what leaves the lists.
                List<WebBean> WebBeans = new ArrayList<>(mAdapter.getSelectedList());
                mDao.isCollect(getContext(), WebBeans, false,userInfoBean.getUserId());
                RequestCollect(WebBeans);
                // With a null selectList nothing is emitted, so the lists and the selection stay
                // as they are and refreshUI is not called, although the write and request above
                // have already run.
                if (selectList!=null) {
                    emitter.onNext(selectList);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WebBean>>() {
            @Override
            public void accept(List<WebBean> mList) throws Exception {
                getItemList().removeAll(mList);
                getAllList().removeAll(mList);
                mAdapter.getSelectedList().clear();//删除后, 初始化适配器的选中集合
                refreshUI();
            }
        });
    }

    @Override
    public void queryAllItem() {
        Observable.create(new ObservableOnSubscribe<List<WebBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WebBean>> emitter) throws Exception {
                // Loads the liked pages for this user; the main-thread step fills both lists from
                // the same result.
                List<WebBean> webBeans = mDao.querryLike(getActivity(),userInfoBean.getUserId());
                emitter.onNext(webBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WebBean>>() {
            @Override
            public void accept(List<WebBean> mlist) throws Exception {
                getAllList().clear();//刷新前清空旧数据
                getAllList().addAll(mlist);
                getItemList().clear();//刷新前清空旧数据
                getItemList().addAll(mlist);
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
    public void onItemClickedOnNormal(WebBean bean) {
        // Only the page URL is passed; what comes back is read in onActivityResult.
        Intent intent = new Intent(getContext(), MicroSiteActivity.class);
        intent.putExtra("URL", bean.getUrl());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * Plain substring match on the localized company name, and it is case-sensitive: name Expo
     * Hall with query expo does not match. A null text never matches.
     */
    @Override
    protected boolean filterCondition(WebBean bean, String query) {
        String temp = LanguageHelper.showLanguageText(getContext(), bean.getCompanyName());
        return temp != null && temp.contains(query);
    }

    /**
     * Sends the beans in the sixth slot of collectJson with the user id and session id. On success
     * isUpdata is set to 1 before the upsert; a rejected answer shows the server's message if the
     * fragment is attached; a transport error upserts with the flags unchanged.
     */
    private void RequestCollect(final List<WebBean> WebBeans) {
        // The application context lets the callback's upserts run even if this fragment has been
        // detached by then.
        final Context context = getContext().getApplicationContext();
        Map<String, String> mParm = new HashMap<>();
        String json = RequestJson.collectJson(null, null, null, null, null, WebBeans);
        mParm.put("objJson", json);
        mParm.put("userId", userInfoBean.getUserId());
        mParm.put("sessionId", userInfoBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do").params(mParm).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
            @Override
            public void onResponse(BaseResp3 response) {
                if (HttpAPI2.isSuccess(response)) {
                    for (WebBean bean : WebBeans) {
                        bean.setIsUpdata(1);
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getResultDesc(), Toast.LENGTH_LONG).show();
                    }
                }
                mDao.upsert(context, WebBeans);
            }

            @Override
            public void onError(Call call, Exception e) {
                mDao.upsert(context, WebBeans);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            // The detail screen is expected to return the shown page as a serializable extra; if
            // it is missing, nothing changes.
            WebBean vo = (WebBean) data.getSerializableExtra("WebBean");
            if (vo != null) {
                if (vo.getIsCollect() == 0) {
                    updateRemove(vo.getUserCompanyRef());
                    refreshUI();
                }
            }
        }
    }
    /**
     * Removes the first item whose userCompanyRef matches from both lists; the break ends the loop
     * before the for-each can step over the changed list.
     */
    private void updateRemove(String userCompanyRef) {
        List<WebBean> webBeans= getAllList();
        for (WebBean mvo : webBeans) {
            if (mvo.getUserCompanyRef().equals(userCompanyRef)) {
                getAllList().remove(mvo);
                getItemList().remove(mvo);
                break;
            }
        }
    }
}
