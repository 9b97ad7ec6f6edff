/*
 * Shows a web page of matches to logged-in users and a login prompt to everyone else. initUI finds
 * the views and picks the first state from the stored user. initData loads the match URL into the
 * web view in either state. onResume checks the stored user again, so coming back from
 * LoginActivity switches the screen. onHiddenChanged sends show and hide transitions to onShow and
 * onHide.
 */
package com.obvetor.reedlgsapp.module.main.matches;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleFragment;
import com.obvetor.reslib.module.web.BaseWebView;
import com.obvetor.reslib.module.web.UrlUtils;

public class MatchesFragment2 extends BaseTitleFragment implements ClickAdapter.OnItemClickListener {
    private BaseWebView mWeb;
    private ConstraintLayout layoutUnLogin;
    /**
     * Holds the last state applied by isLoginUI, so onResume changes visibility only when the
     * login state differs.
     */
    private boolean mIsLogin;
    private TextView mTvlogin;

    public MatchesFragment2() {
    }


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_matches;
    }

    @Override
    protected void initUI(View view) {
        mWeb = view.findViewById(R.id.web);
        layoutUnLogin = view.findViewById(R.id.fragment_main_match_layout_unlogin);
        mTvlogin = view.findViewById(R.id.tv_to_login);
        // Opens LoginActivity; the result is picked up by onResume when this fragment returns to
        // the foreground.
        mTvlogin.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
        UserBean userBean = ReedlgsApplication.getUserInfoBean(getActivity());
        // A user counts as logged in only when stored user info exists and its IM account is not
        // null. User info without an IM account still gets the login prompt.
        if (userBean != null && userBean.getImAccount() != null) {
            isLoginUI(true);

        } else {
            isLoginUI(false);
        }

    }

    /**
     * Makes exactly one of the web view and the login layout visible, and records which state was
     * applied.
     */
    private void isLoginUI(boolean isLogin) {
        mIsLogin = isLogin;
        if (isLogin) {
            mWeb.setVisibility(View.VISIBLE);
            layoutUnLogin.setVisibility(View.GONE);
        } else {
            mWeb.setVisibility(View.GONE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The URL comes from UrlUtils and is loaded once per initData call, whatever the login
        // state.
        String url = UrlUtils.matchBusinessUrl();

        mWeb.loadUrl(url);
    }


    @Override
    public void onResume() {
        super.onResume();
        UserBean userBean = ReedlgsApplication.getUserInfoBean(getActivity());
        if (userBean != null && userBean.getImAccount() != null) {
            // Example: the fragment starts logged out (mIsLogin false), the user logs in and comes
            // back, so this branch shows the web view.
            if (!mIsLogin) {
                isLoginUI(true);
            }
        } else {
            if (mIsLogin) {
                isLoginUI(false);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Android calls this when the hidden state changes, such as a show or hide in a fragment
        // transaction, not on the first display.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }

    }

    protected void onShow() {
        //埋点统计
        BehaviorManager.getInstance().behaviorReport(getContext(), 1110);
    }


    protected void onHide() {

    }

    @Override
    public void onItemClicked(View view, int position) {

    }
}
