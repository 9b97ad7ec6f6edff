/*
 * Pages through the user's notes from the server and hands each page's raw result string to a
 * subclass. Subclasses supply the request type and decide in data how to show the string;
 * isRefresh tells them whether to replace or append. pageNum is shared by refresh, retry and
 * load-more: refresh and retry reset it to 1, and a successful response advances it while more
 * pages remain. Until the first successful load, failures show the error page; after that they
 * only close the refresh header or footer.
 */
package com.obvetor.reedlgsapp.module.user.note;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.reedlgsapp.common.bean.response.CollectBaseResp3;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditFragment;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.pellator.loglib.FLog;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class NoteBaseFragment<T> extends BaseEditFragment<T> implements OnRefreshLoadMoreListener {


    /**
     * Holds the page number to request next.
     */
    private int pageNum = 1;
    /**
     * 加载更多的个数
     */
    private final int pageSize = 10;
    /**
     * 是否是首次加载，首次加载失败时显示缺省页和重试按钮
     */
    private boolean isFirst = true;

    @Override
    protected void initData() {
        // The listener is registered, and the loading page shown, before the first request is
        // made.
        mSrf.setOnRefreshLoadMoreListener(this);
        pageLoading();
        requestCollectList(true);
    }

    /**
     * 请求笔记的列表
     *
     * @param isRefresh 是否是刷新
     */
    private void requestCollectList(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfoBean.getUserId());
        params.put("type", getRequestType());
        params.put("pageNum", pageNum + "");
        // The page size is always sent as the fixed string "10".
        params.put("pageSize", "10");
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "api/v5/getShowNote").params(params).builder().
                asyn(new JsonBeanCallBack<CollectBaseResp3>() {
                    @Override
                    public void onResponse(CollectBaseResp3 resp) {
                        // The header or footer is closed on every response, whether it succeeded
                        // or not.
                        mSrf.closeHeaderOrFooter();
                        if (HttpAPI2.isSuccess(resp)) {
                            CollectBaseResp3.ResultListBean resultList = resp.getResultList();
                            // The more-pages test compares the current page number with the total
                            // page count. For example, pageNum 1 and pages 3 keeps load-more on.
                            resultList.getTotal();
                            int totalPages = resultList.getPages();
                            if (pageNum < totalPages) {
                                // pageNum advances only after a success, so a failed load-more
                                // asks for the same page again. For example, with 2 pages, page 1
                                // sets pageNum to 2 and keeps load-more on; page 2 then turns it
                                // off.
                                pageNum++;
                                mSrf.setEnableLoadMore(true);
                            } else {
                                mSrf.setEnableLoadMore(false);
                            }
                            String dataStr = resultList.getResults();
                            // The subclass receives the raw results string together with
                            // isRefresh.
                            data(dataStr, isRefresh);
                            pageHide();
                            isFirst = false;
                        } else {
                            // The error page is shown only before the first success; later
                            // failures just stop the spinner.
                            if (isFirst) {
                                pageErr(resp.getResultDesc());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        FLog.json(e.getMessage());
                        mSrf.closeHeaderOrFooter();
                        if (isFirst) {
                            pageErr(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取请求所需要的参数
     */
    protected abstract String getRequestType();


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more requests the already advanced pageNum and asks the subclass to append.
        requestCollectList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again from page 1 and asks the subclass to replace its data.
        pageNum = 1;
        requestCollectList(true);
    }

    @Override
    public void onRetry() {
        pageNum = 1;
        requestCollectList(true);
    }


    /**
     * 处理数据
     *
     * @param data      服务器端的数据
     * @param isRefresh 是否是刷新
     */
    protected abstract void data(String data, boolean isRefresh);
}
