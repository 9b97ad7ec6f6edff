/*
 * Shows the user's collected products in the editable collect list, keeping the local
 * ProductCollect table, the server's collect endpoint and the fragment's two in-memory lists in
 * step. initData creates the DAO and the adapter and then loads; both must exist before any
 * delete, because the delete paths use pdao and mAdapter. Reads and deletes run on the RxJava io
 * scheduler and touch the lists only on the main thread, after which refreshUI redraws. Each
 * delete writes locally first and then posts the change, and the HTTP callback upserts the same
 * beans, setting isUpdata only on success.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.reedlgsapp.module.user.collect.adapter.ProductAdapter;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.ProductCollectDao;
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

public class ProductFrament extends CollectEditFragment<ProductCollect> {
    public static final String TAG = ProductFrament.class.getSimpleName();
    /**
     * Null until initData runs; every database call in this class goes through it.
     */
    private ProductCollectDao pdao;
    /**
     * Result code checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;

    @Override
    protected void initData() {
        pdao = new ProductCollectDao();
        setAdapter(new ProductAdapter(getContext() , getAllList() , getItemList()));
        queryAllItem();
    }
    /**
     * Uncollects one product: the bean's isCollect is set to 0, the DAO write and the server
     * request run on the io thread, and the main thread removes the product from both lists only
     * when the write count is positive. The server request goes out even on a count of 0.
     */
    @Override
    public void onDeleteItem(View v, final ProductCollect productCollect) {
        //业务层实现
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                productCollect.setIsCollect(0);
                List<ProductCollect> ProductCollectBeans = new ArrayList<>();
                ProductCollectBeans.add(productCollect);
                long l = pdao.isCollect(getContext(), ProductCollectBeans, false,userInfoBean.getUserId());
                requestCollect(ProductCollectBeans);
                emitter.onNext(l > 0 ? 1 : 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0) {
                    // One singleton list serves both removeAll calls, and each call drops every
                    // element equal to the product.
                    List<ProductCollect> removed = Collections.singletonList(productCollect);
                    getItemList().removeAll(removed);
                    getAllList().removeAll(removed);
                    mAdapter.getSelectedList().clear();//删除后, 初始化适配器的选中集合
                }
                refreshUI();
            }
        });
    }

    @Override
    public void deleteSelectedItem(final List<ProductCollect> selectList) {
        //业务层实现
        Observable.create(new ObservableOnSubscribe<List<ProductCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductCollect>> emitter) throws Exception {
                // Acts on a copy of the adapter's selection rather than selectList. The collect
                // flags of these beans are cleared by pdao.isCollect before the write.
                List<ProductCollect> ProductCollectBeans = new ArrayList<>(mAdapter.getSelectedList());
                pdao.isCollect(getContext(), ProductCollectBeans, false,userInfoBean.getUserId());
                requestCollect(ProductCollectBeans);
                // A null selectList emits nothing, so neither the lists nor the selection change,
                // although the write and request above have already run.
                if (selectList!=null) {
                    emitter.onNext(selectList);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ProductCollect>>() {
            @Override
            public void accept(List<ProductCollect> mList) throws Exception {
                getItemList().removeAll(mList);
                getAllList().removeAll(mList);
                mAdapter.getSelectedList().clear();//删除后, 初始化适配器的选中集合
                refreshUI();
            }
        });
    }

    @Override
    public void queryAllItem() {
        // Loads all products this user has collected; both lists receive the same result.
        Observable.create(new ObservableOnSubscribe<List<ProductCollect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductCollect>> emitter) throws Exception {
                List<ProductCollect> list = pdao.queryAllCollectedByUserId(getActivity(),userInfoBean.getUserId());
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ProductCollect>>() {
            @Override
            public void accept(List<ProductCollect> list) throws Exception {
                getAllList().clear();//刷新前清空旧数据
                getAllList().addAll(list);
                getItemList().clear();//刷新前清空旧数据
                getItemList().addAll(list);
                refreshUI();
            }
        });
    }

    @Override
    public void onItemClickedOnNormal(ProductCollect productsBean) {
        // Opens the product by id and event code through the app's router, without a request code,
        // unlike the meeting and micro-site tabs.
        ARouterJump.jumpProduct(productsBean.getProductId(),productsBean.getEventCode());
    }

    /**
     * Case-insensitive substring match on the localized product name: Smart Lock with query lock
     * becomes SMART LOCK and LOCK, which match. A null name text never matches; an empty query
     * matches every non-null name.
     */
    @Override
    protected boolean filterCondition(ProductCollect productCollect, String query) {
        String temp = LanguageHelper.showLanguageText(getContext(), productCollect.getName());
        if (temp != null) {
            temp = temp.toUpperCase();
        }
        String tempQuery = query.toUpperCase();
        return temp != null && temp.contains(tempQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an IsCollect of 0 removes a row; a missing extra reads as -1 and changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String productId = data.getStringExtra("ProductId");
            int iscollect = data.getIntExtra("IsCollect", -1);
            if (iscollect == 0) {
                updateRemove(productId);
                refreshUI();
            }
        }
    }

    /**
     * Finds the first collected product with this id and removes it from both lists; the break
     * stops the for-each before it reaches the changed list, where it would throw
     * ConcurrentModificationException.
     */
    private void updateRemove(String productId) {
        List<ProductCollect> productCollects=getAllList();
        for (ProductCollect mvo : productCollects) {
            if (mvo.getProductId().equals(productId)) {
                getAllList().remove(mvo);
                getItemList().remove(mvo);
                break;
            }
        }
    }

    /**
     * Posts the products in the second slot of collectJson to collectTargetIds.do with the user's
     * id and session id. Success marks each bean isUpdata 1 before the upsert; a rejected answer
     * shows the server's message when attached; a transport error upserts with the flags
     * untouched.
     */
    private void requestCollect(final List<ProductCollect> ProductCollectBeans) {
        // The answer may come after the screen is left, so the upserts keep the application context.
        final Context context = getContext().getApplicationContext();
        Map<String, String> mParm = new HashMap<>();
        String json = RequestJson.collectJson(null, ProductCollectBeans, null, null, null, null);
        mParm.put("objJson", json);
        mParm.put("userId", userInfoBean.getUserId());
        mParm.put("sessionId", userInfoBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do").params(mParm).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
            @Override
            public void onError(Call call, Exception e) {
                pdao.upsert(context, ProductCollectBeans);
            }

            @Override
            public void onResponse(BaseResp3 response) {
                if (HttpAPI2.isSuccess(response)) {
                    for (ProductCollect bean : ProductCollectBeans) {
                        bean.setIsUpdata(1);
                    }
                } else {
                    // Skipped once the fragment has left its activity; the upsert below runs
                    // either way.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getResultDesc(), Toast.LENGTH_LONG).show();
                    }
                }
                pdao.upsert(context, ProductCollectBeans);
            }
        });
    }

}
