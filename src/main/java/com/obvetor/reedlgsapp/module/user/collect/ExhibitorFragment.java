/*
 * Lists the user's collected exhibitors (companies) from the local database, filters them by name,
 * and handles uncollecting one or many. Each change calls cancelCollect on CompanyCollectDao and
 * RequestCollect on an io thread, then removes the items from the full and shown lists on the main
 * thread and calls refreshUI. RequestCollect posts the companies to the collect endpoint and
 * upserts them in both callbacks, setting isUpdata to 1 only on server success. Tapping an item
 * opens the company page through ARouterJump; the result handler removes a company reported as
 * uncollected under REQUEST_DETAIL.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.reedlgsapp.module.user.collect.adapter.ExhibitorAdapter;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.CompanyCollectDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.other.ARouterJump;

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

public class ExhibitorFragment extends CollectEditFragment<CompanyCollect> {

    public static final String TAG = ExhibitorFragment.class.getSimpleName();

    /**
     * Created in initData; the query, delete and request paths all depend on it.
     */
    private CompanyCollectDao cpd;
    /**
     * Result code checked in onActivityResult; the tap handler below routes through ARouterJump
     * and does not pass it.
     */
    private static final int REQUEST_DETAIL = 0x01;


    @Override
    protected void initData() {

        cpd = new CompanyCollectDao();
        ExhibitorAdapter adapter = new ExhibitorAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        queryAllItem();
    }

    @Override
    public void onDeleteItem(View view, final CompanyCollect item) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The flag is cleared before the DAO and the request read the item.
                item.setIsCollect(0);
                List<CompanyCollect> cpdList = new ArrayList<>();
                cpdList.add(item);
                // Only a returned count above zero lets the consumer remove the item from the
                // lists.
                long i = cpd.cancelCollect(getContext(), cpdList, false, userInfoBean.getUserId());
                // Asynchronous; the flag below is emitted without waiting for the server.
                RequestCollect(cpdList);
                e.onNext(i > 0 ? 1 : 0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        if (i > 0) {
                            // removeAll with a singleton list drops every equal entry, not only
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
    public void deleteSelectedItem(final List<CompanyCollect> cpdList) {
        Observable.create(new ObservableOnSubscribe<List<CompanyCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CompanyCollect>> e) throws Exception {
                // The database and server use a copy of the adapter's selection, but the lists are
                // trimmed with the argument list.
                List<CompanyCollect> selectedList = new ArrayList<>(mAdapter.getSelectedList());
                // The DAO result is ignored, so the UI trim below does not depend on how many rows
                // changed.
                cpd.cancelCollect(getContext(), selectedList, false, userInfoBean.getUserId());
                RequestCollect(selectedList);
                // With a null argument nothing is emitted, so the lists are not trimmed and
                // refreshUI is not called, although the database and server were still updated.
                if(cpdList!=null){
                    e.onNext(cpdList);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CompanyCollect>>() {
                    @Override
                    public void accept(List<CompanyCollect> list) throws Exception {
                        // Removal uses the emitted argument list, while the database and server
                        // used the copied selection.
                        getItemList().removeAll(list);
                        getAllList().removeAll(list);
                        mAdapter.getSelectedList().clear();
                        refreshUI();
                    }
                });
    }

    @Override
    public void queryAllItem() {
        Observable.create(new ObservableOnSubscribe<List<CompanyCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CompanyCollect>> e) throws Exception {
                // A single emission with no onComplete; the consumer replaces both lists with the
                // result.
                e.onNext(cpd.queryAllCollectedByUserId(getActivity(), userInfoBean.getUserId()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CompanyCollect>>() {
                    @Override
                    public void accept(List<CompanyCollect> companyCollects) throws Exception {
                        getAllList().clear();
                        getAllList().addAll(companyCollects);
                        getItemList().clear();
                        // Both lists get the same content, which drops any active search filter.
                        getItemList().addAll(companyCollects);
                        refreshUI();
                    }
                });

    }

    /*过滤搜索结果*/
    @Override
    protected boolean filterCondition(CompanyCollect item, String searchText) {
        // Null names never match; both sides are upper-cased, e.g. "acme" matches "ACME LTD".
        String str = LanguageHelper.showLanguageText(getContext(), item.getName());
        if (str != null) {
            str = str.toUpperCase();
        }
        String filter = searchText.toUpperCase();
        return str != null && str.contains(filter);
    }

    @Override
    public void onItemClickedOnNormal(CompanyCollect item) {
        // Navigation uses the profile id and event code; no request code is passed from here.
        ARouterJump.jumpCompany(item.getCompanyProfileId(), item.getEventCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String companyProfileId = data.getStringExtra("CompanyProfileId");
            // A missing "IsCollect" extra counts as 0, which removes the company.
            int isCollect = data.getIntExtra("IsCollect", 0);
            if (isCollect == 0) {
                updateRemove(companyProfileId);
                refreshUI();
            }
        }
    }

    /**
     * Matches on the profile id and removes the first hit from both lists; the break stops the
     * for-each right after removing from getAllList, which would otherwise throw
     * ConcurrentModificationException.
     */
    private void updateRemove(String companyProfileId) {
        for (CompanyCollect cp : getAllList()) {
            if (cp.getCompanyProfileId().equals(companyProfileId)) {
                getAllList().remove(cp);
                getItemList().remove(cp);
                break;
            }
        }
    }


    private void RequestCollect(final List<CompanyCollect> companyCollectBeans) {
        // Captured up front so the callbacks' upserts use the application context rather than the
        // fragment's.
        final Context context = getContext().getApplicationContext();
        Map<String, String> map = new HashMap<>();
        map.put("objJson",
                RequestJson.collectJson(companyCollectBeans, null, null, null, null, null));
        map.put("userId", userInfoBean.getUserId());
        map.put("sessionId", userInfoBean.getSessionId());

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {

                    @Override
                    public void onResponse(BaseResp3 baseResp3) {
                        if (HttpAPI2.isSuccess(baseResp3)) {
                            for (CompanyCollect companyCollectBean : companyCollectBeans) {
                                // Marks each company as synced before the upsert that follows both
                                // branches.
                                companyCollectBean.setIsUpdata(1);
                            }
                        } else {
                            // The server's result description is shown only while the fragment
                            // still has an activity.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), baseResp3.getResultDesc(), Toast.LENGTH_LONG).show();
                            }
                        }
                        cpd.upsert(context, companyCollectBeans);

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the companies are upserted with isUpdata unchanged.
                        cpd.upsert(context, companyCollectBeans);
                    }
                });
    }

}
