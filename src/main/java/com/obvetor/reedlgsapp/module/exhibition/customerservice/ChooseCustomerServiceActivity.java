/*
 * Lists an exhibitor's online customer service staff and opens a NetEase IM peer-to-peer chat with
 * the one whose chat button is tapped. beforeOnCreate injects the "extra" JSON string through
 * ARouter and takes the company profile id from its "objId" key. initBodyUI wires the list, the
 * adapter and the page layout's retry handler. initData checks the login and then requests the
 * list. The activity and the adapter share customerServiceList, so each response is appended to it
 * and notifyDataSetChanged redraws the rows.
 */
package com.obvetor.reedlgsapp.module.exhibition.customerservice;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.CustomerServiceResp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChooseCustomerServiceActivity extends BaseTitleActivity {
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<CustomerServiceResp.ResultList> customerServiceList = new ArrayList<>();
    private String companyProfileId;
    private ListView listView;
    private UserBean loginBean;
    /**
     * The injector class in the same package writes this field directly, which protected access
     * permits.
     */
    protected String extra;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Injection has to run before the parse below, or extra would still be null and
        // companyProfileId would never be set.
        ARouter.getInstance().inject(this);
        // Without an extra, companyProfileId stays null and the request sends it as null.
        if (extra != null) {
            // A value such as {"objId":"123"} gives companyProfileId "123".
            JSONObject extra_json = JSONObject.parseObject(extra);
            companyProfileId = extra_json.getString("objId");
        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_choose_customerservice;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.choose_customer_service));
        listView = findViewById(R.id.acty_choose_customerservice_listview);
        customerServiceAdapter = new CustomerServiceAdapter(ChooseCustomerServiceActivity.this, customerServiceList);
        customerServiceAdapter.setStartChatListener(new CustomerServiceAdapter.StartChatListener() {
            @Override
            public void start(CustomerServiceResp.ResultList customerService) {
                // A row whose IM account is null or empty ignores the chat tap, since there is no
                // account to open a session with.
                if (customerService.getImAccount() != null && !customerService.getImAccount().equalsIgnoreCase("")) {
                    startChat(customerService);
                }
            }
        });
        listView.setAdapter(customerServiceAdapter);
        // The retry button on the error view reruns the same request.
        setPageLayoutContentView(listView, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                ExhibitionsCustomerList();
            }
        });
    }

    @Override
    protected void initData() {
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        // Without a logged-in user the screen closes, and the return keeps the request from
        // running.
        if (loginBean == null) {
            showShortToast(getString(R.string.needs_login));
            finish();
            return;
        }
        ExhibitionsCustomerList();
        customerServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the user id, session id and company profile id, and appends any returned entries to
     * the shared list.
     */
    private void ExhibitionsCustomerList() {
        if (loginBean != null) {
            pageLoading();
            Map<String, String> params = new HashMap<>();
            params.put("userId", loginBean.getUserId());
            params.put("sessionId", loginBean.getSessionId());
            params.put("companyProfileId", companyProfileId);
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getExhibitionsCustomerList.do").params(params)
                    .builder().asyn(new InvalidUserCallBack<CustomerServiceResp>() {
                @Override
                public void onResponse(CustomerServiceResp response) {
                    // A non-empty result shows the list, an empty one shows the "no customer
                    // service assigned" message, and a failed result shows the server's
                    // resultDesc.
                    if (HttpAPI2.isSuccess(response)) {
                        if (response.getResultList().size() > 0) {
                            customerServiceList.addAll(response.getResultList());
                            if (customerServiceList.size() > 0) {
                                pageHide();
                            } else {
                                pageEmpty(getResources().getString(R.string.the_exhibitor_has_not_yet_assign_online_customer_service));
                            }
                            customerServiceAdapter.notifyDataSetChanged();
                        } else {
                            pageEmpty(getResources().getString(R.string.the_exhibitor_has_not_yet_assign_online_customer_service));
                        }
                    } else {
                        pageErr(response.getResultDesc());
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    // On a network error a toast is shown and the page layout is switched to its
                    // error state so the list can be retried.
                    ChooseCustomerServiceActivity.this.dismissLoadingDialog();
                    showShortToast(e.getMessage());
                    pageErr(e.getMessage());
                }
            });
        }
    }


    /**
     * Opens the chat with the staff member's IM account, nickname, avatar URL and user id.
     */
    private void startChat(CustomerServiceResp.ResultList customerService) {
        NimUIKit.startP2PSession(this, customerService.getImAccount(), customerService.getNickName(), customerService.getHeadImgUrl(), customerService.getUserId());
    }
}
