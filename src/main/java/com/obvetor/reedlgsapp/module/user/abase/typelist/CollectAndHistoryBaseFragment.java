/*
 * Backs a paged list of the user's collected items or scan history, chosen by the ActivityType
 * argument, and removes items from it on the server. initData picks the endpoint and starts the
 * first page. Refresh, retry and load-more all go through requestCollectList, which sends pageNum
 * and pageSize and passes the raw results JSON to the subclass's data(). Deleting one item or the
 * whole selection goes through requestDeleteDataList, which either cancels collects or deletes
 * scan records. On success it drops the same objects from both the item list and the full list.
 * Subclasses supply the type code, the parsing and the filtering.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.reedlgsapp.common.bean.response.CollectBaseResp3;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditFragment;
import com.obvetor.reslib.common.bean.CompanyDto;
import com.obvetor.reslib.common.bean.ExhibitionDto;
import com.obvetor.reslib.common.bean.NewsDto;
import com.obvetor.reslib.common.bean.ProductDto;
import com.obvetor.reslib.common.bean.ScanRecordDto;
import com.obvetor.reslib.common.bean.WebDto;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.pellator.loglib.FLog;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CollectAndHistoryBaseFragment<T extends ScanRecordDto> extends BaseEditFragment<T> implements OnRefreshLoadMoreListener {

    /**
     * Number of items asked for per page, sent as pageSize on every list request.
     */
    private final int pageSize = 10;
    /**
     * Next page to request, starting at 1. It is advanced only after a successful response says
     * more pages exist, and refresh and retry reset it to 1.
     */
    private int pageNum = 1;
    /**
     * Stays true until the first page has been passed to data(). While it is true, a failed
     * request replaces the page with an error view; after that, failures only close the refresh
     * header or footer.
     */
    private boolean isFirst = true;
    /**
     * Endpoint path for the list request, set in initData. It stays null when ActivityType is
     * neither COLLECT nor HISTORY, and then no request is made.
     */
    private String requestPath = null;
    /**
     * COLLECT or HISTORY as read from the arguments; it also decides which delete endpoint
     * requestDeleteDataList uses.
     */
    protected String activityType;

    @Override
    protected void initData() {
        // The listener is registered before the first request so that pull-to-refresh and
        // load-more reach onRefresh and onLoadMore.
        mSrf.setOnRefreshLoadMoreListener(this);
        pageLoading();
        // The arguments must carry ActivityType. Any other value leaves the page in its loading
        // state, because no request is sent.
        activityType = getArguments().getString("ActivityType");
        if ("COLLECT".equals(activityType)) {
            requestPath = "api/v5/getMyCollects";
            requestCollectList(true);
        } else if ("HISTORY".equals(activityType)) {
            requestPath = "api/v5/getScanningRecords";
            requestCollectList(true);
        }
    }

    /**
     * Runs after the server confirms removal. The same objects leave both lists so the visible and
     * full lists stay in step, and the adapter selection is cleared so removed items are no longer
     * counted as selected.
     */
    private void deleteDataSuccess(List<T> cancelList) {
        getItemList().removeAll(cancelList);
        getAllList().removeAll(cancelList);
        mAdapter.getSelectedList().clear();
        refreshUI();
    }

    /**
     * Only reports the message; both lists and the selection are left as they were, so the user
     * can try again.
     */
    private void deleteDataFailt(List<T> cancelList, String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the raw results JSON of one page. When isFirst is true, the lists must be replaced
     * rather than appended to.
     */
    protected abstract void data(String json, boolean isFirst);

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the page that pageNum already points at, which the last successful response
        // advanced.
        requestCollectList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 with isFirst true makes the subclass clear its lists before adding
        // the fresh page.
        pageNum = 1;
        requestCollectList(true);
    }

    @Override
    public void onRetry() {
        pageNum = 1;
        requestCollectList(true);
    }

    /**
     * The isFirst parameter tells data() whether to replace or append. The field of the same name,
     * reached through the outer-class reference, tracks whether any page has arrived yet.
     */
    private void requestCollectList(final boolean isFirst) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", userInfoBean.getUserId());
        p.put("sessionId", userInfoBean.getSessionId());
        p.put("type", getRequestType());
        p.put("pageNum", pageNum + "");
        p.put("pageSize", pageSize + "");

        HttpAPI2.get(HttpAPI.HOST_URL_APP,requestPath)
                .params(p)
                .builder()
                .asyn(new JsonBeanCallBack<CollectBaseResp3>() {
                    @Override
                    public void onResponse(CollectBaseResp3 message) {
                        // Closed first so the refresh spinner stops whatever the outcome.
                        mSrf.closeHeaderOrFooter();
                        if (HttpAPI2.isSuccess(message)) {
                            CollectBaseResp3.ResultListBean dataObj = message.getResultList();
                            if (dataObj != null) {
                                // More pages are assumed while the page just read is below
                                // getPages(), and pageNum is incremented then.
                                if (pageNum < dataObj.getPages()) {
                                    pageNum++;
                                    mSrf.setEnableLoadMore(true);
                                } else {
                                    // With getPages() of 3, pages 1 and 2 each advance pageNum.
                                    // After page 3 the check 3 < 3 fails, so load-more is switched
                                    // off and pageNum stays at 3.
                                    mSrf.setEnableLoadMore(false);
                                }
                                data(dataObj.getResults(), isFirst);
                                // Cleared only after data has been delivered, so later failures no
                                // longer replace the list with an error page.
                                CollectAndHistoryBaseFragment.this.isFirst = false;
                            } else {
                                // A success without a resultList shows the empty view but leaves
                                // isFirst true, so a later failure can still show the error page.
                                pageEmpty();
                            }
                        } else {
                            // After the first page, a server-reported failure only closes the
                            // header or footer.
                            if (CollectAndHistoryBaseFragment.this.isFirst) {
                                pageErr(message.getResultDesc());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        FLog.json(e.getMessage());
                        mSrf.closeHeaderOrFooter();
                        // Network errors follow the same rule: the error page appears only before
                        // any page has loaded.
                        if (CollectAndHistoryBaseFragment.this.isFirst) {
                            pageErr(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void queryAllItem() {

    }

    @Override
    public void deleteSelectedItem(final List<T> cancelList) {
        // Batch deletes and single-item deletes share one request path, and the lists change only
        // when the server answers with success.
        requestDeleteDataList(cancelList);
    }

    @Override
    public void onDeleteItem(View view, T t) {
        // A one-element list lets a single-item delete reuse the batch request and the same
        // success handling.
        List<T> cancelList = new ArrayList<T>();
        cancelList.add(t);
        requestDeleteDataList(cancelList);
    }

    protected void requestDeleteDataList(List<T> cancelList) {
        // activityType is set in initData, so this relies on initData having run first.
        if (activityType.equals("COLLECT")) {
            cancelCollect(cancelList);
        } else if (activityType.equals("HISTORY")) {
            deleteHistory(cancelList);
        }
    }

    protected void deleteHistory(final List<T> cancelList) {
        // The dialog is dismissed in both callbacks, after the lists have been updated or the
        // error has been shown.
        showLoadingDialog("");

        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (T dto : cancelList) {
                // Scan history is deleted by scan record id, and the ids go as a JSON array under
                // ids in the request body.
                jsonArray.put(dto.getScanRecordId());
            }
            jsonObj.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> p = new HashMap<>();
        p.put("userId", userInfoBean.getUserId());
        p.put("sessionId", userInfoBean.getSessionId());

        // Unlike the list and collect requests, this goes to HOST_URL, with the ids in the body
        // and the session in the parameters.
        HttpAPI2.post(HttpAPI.HOST_URL, "api/v5/delScanningRecord")
                .params(p)
                .body(jsonObj.toString())
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception message) {
                        deleteDataFailt(cancelList, message.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResp3 message) {
                        if (HttpAPI2.isSuccess(message)) {
                            deleteDataSuccess(cancelList);
                        } else {
                            deleteDataFailt(cancelList, message.getResultDesc());
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    protected void cancelCollect(final List<T> cancelList) {
        showLoadingDialog("");

        Map<String, String> p = new HashMap<>();
        // Collects are cancelled by sending every item with isCollected 0 as a JSON string
        // parameter, not as a body.
        p.put("objJson", getCollectRequestJSON(cancelList));
        p.put("userId", userInfoBean.getUserId());
        p.put("sessionId", userInfoBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(p)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {

                    @Override
                    public void onError(Call call, Exception message) {
                        deleteDataFailt(cancelList, message.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResp3 message) {
                        if (HttpAPI2.isSuccess(message)) {
                            deleteDataSuccess(cancelList);
                        } else {
                            deleteDataFailt(cancelList, message.getResultDesc());
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    protected abstract String getRequestType();

    /**
     * Builds one entry per item with objId, isCollected 0 and a type code taken from the item's
     * concrete class: exhibition 0, company 1, product 2, news 3, web 4. For example, a ProductDto
     * with product id p1 becomes objId p1, isCollected 0, type 2. An item of none of these classes
     * keeps objId null and type 0.
     */
    private String getCollectRequestJSON(List<T> cancelList) {
        JSONArray jsonArray = new JSONArray();
        for (T nt : cancelList) {
            String objId = null;
            int type = 0;
            JSONObject jsonObj = new JSONObject();
            if (nt instanceof ExhibitionDto) {
                objId = ((ExhibitionDto) nt).getEventEditionId();
                type = 0;
            } else if (nt instanceof CompanyDto) {
                objId = ((CompanyDto) nt).getCompanyProfileId();
                type = 1;
            } else if (nt instanceof ProductDto) {
                objId = ((ProductDto) nt).getProductId();
                type = 2;
            } else if (nt instanceof NewsDto) {
                objId = ((NewsDto) nt).getId();
                type = 3;
            } else if (nt instanceof WebDto) {
                // Web items are identified by getCompanyRef in cancel requests.
                objId = ((WebDto) nt).getCompanyRef();
                type = 4;
            }
            try {
                jsonObj.put("objId", objId);
                jsonObj.put("isCollected", 0);
                jsonObj.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObj);
        }
        return jsonArray.toString();
    }
}
