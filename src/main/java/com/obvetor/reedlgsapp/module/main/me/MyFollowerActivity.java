/*
 * Shows a paged list of either the signed-in user's fans or the users they follow, chosen by a
 * boolean intent extra. Pull-to-refresh, load-more and the error page's retry button all lead into
 * getContactList. That method posts the page number and page size to the relation-list endpoint
 * and merges the returned contacts into userList, the list the adapter was built with. mPageNum,
 * isFirst and userList are shared between requests and callbacks: a refresh restarts at page 1 and
 * replaces the rows on success, while load-more appends to them. Tapping a row opens that
 * contact's profile.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.reedconnect.GetContactResp;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.common.widget.smart.ClassicsFooter;
import com.obvetor.reslib.common.widget.smart.ReedHeader;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyFollowerActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener, ClickAdapter.OnItemClickListener {

	private SmartRefreshLayout mSrf;
	private RecyclerView mRlv;

	private List<Contacts> userList = new ArrayList<>();
	private FollowerAdapter followerAdapter;

	/**
	 * mPageNum is the next page to request; it only advances after a reply that carries a contact
	 * list.
	 */
	private int mPageSize = 10;
	private int mPageNum = 1;
	private UserBean loginBean;
	/**
	 * Stays true until the first successful reply, so only the initial load uses the full-page
	 * loading and error views.
	 */
	private boolean isFirst = true;
	private boolean mIsFans;

	public static void actionStartFans(Context context) {
		Intent intent = new Intent(context, MyFollowerActivity.class);
		intent.putExtra("IsFans", true);
		context.startActivity(intent);
	}

	public static void actionStartFollow(Context context) {
		Intent intent = new Intent(context, MyFollowerActivity.class);
		intent.putExtra("IsFans", false);
		context.startActivity(intent);
	}

	@Override
	protected void beforeOnCreate(Bundle savedInstanceState) {
		super.beforeOnCreate(savedInstanceState);
		// A missing extra reads as false, so an intent without it opens the following list.
		mIsFans = getIntent().getBooleanExtra("IsFans", false);
	}

	@Override
	protected void initBodyUI() {
		if (mIsFans) {
			setTitleText(getResources().getString(R.string.my_followers));
		} else {
			setTitleText(getResources().getString(R.string.my_following));
		}

		mSrf = (SmartRefreshLayout) findViewById(R.id.srf_refresh);
		mRlv = (RecyclerView) findViewById(R.id.rl_list);

		followerAdapter = new FollowerAdapter(this, userList);
		followerAdapter.setOnItemClickListener(this);
		mRlv.setLayoutManager(new LinearLayoutManager(this));
		mSrf.setOnRefreshLoadMoreListener(this);
		mSrf.setRefreshHeader(new ReedHeader(this));
		mSrf.setRefreshFooter(new ClassicsFooter(this));
		mRlv.setAdapter(followerAdapter);

		setPageLayoutContentView(findView(R.id.fl_body), new PageLayout.OnRetryClickListener() {
			@Override
			public void onRetry() {
				onRefresh(mSrf);
			}
		});
	}

	@Override
	protected void initData() {
		loginBean = ReedlgsApplication.getUserInfoBean(this);
		getContactList(true);
	}

	/**
	 * The callbacks use mSrf, followerAdapter and loginBean, so initBodyUI and initData must have
	 * set them first. isRefresh decides whether a successful reply replaces userList or appends to
	 * it.
	 */
	private void getContactList(final boolean isRefresh) {

		if (isFirst) {
			pageLoading();
		}

		// The user's last stored "ContactTime" goes to the server as "time"; the fixed fallback is used
		// when nothing has been stored yet.
		String contactTime = Sp.getString(getApplicationContext(), "ContactTime" + loginBean.getUserId(), "1970-08-10 10:00:00");
		Map<String, String> map = new HashMap<>();
		map.put("userId", loginBean.getUserId());
		map.put("sessionId", loginBean.getSessionId());
		map.put("isShowCustomerService", "false");
		map.put("isShowChatGroup", "false");
		map.put("isShowPotentialCustomer", "false");
		// Exactly one of the fans and follow flags is true, and the reply field read below,
		// getMyFans or getMyFollow, follows the same mIsFans choice.
		map.put("isShowFans", "" + mIsFans);
		map.put("isShowFollow", (!mIsFans) + "");
		map.put("time", contactTime);
		map.put("currentPage", "" + mPageNum);
		map.put("pageSize", "" + mPageSize);
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getImRelationList.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<GetContactResp>() {
					@Override
					public void onError(Call call, Exception e) {

						// A failure before any success shows the error page with retry. A later
						// failure keeps the rows already shown, and load-more is then switched off
						// until a refresh.
						if (isFirst) {
							pageErr(e.getMessage());
						} else {
							refreshUI();
						}
						dismissLoadingDialog();
						mSrf.closeHeaderOrFooter();
						mSrf.setEnableLoadMore(false);
						showShortToast(e.getMessage());
					}

					@Override
					public void onResponse(GetContactResp resp) {
						if (HttpAPI2.isSuccess(resp)) {
							GetContactResp.ResultListBean resultList = resp.getResultList();
							if (resultList != null) {
								List<Contacts> myFans;
								if (mIsFans) {
									myFans = resultList.getMyFans();
								} else {
									myFans = resultList.getMyFollow();
								}
								if (myFans != null) {
									if (isRefresh) {
										userList.clear();
									}
									// Contacts whose removed flag is not 0 are dropped, so a page
									// of 10 can add fewer rows.
									for (Contacts contacts : myFans) {
										if (contacts.getIsRemoved() == 0) {
											userList.add(contacts);
										}
									}
									// Example: with pageCount 3 and mPageNum 1, load-more stays on
									// and mPageNum becomes 2. After page 3 the check 3 > 3 fails,
									// and the footer stops offering more.
									if (resultList.getPageCount() > mPageNum) {
										mSrf.setEnableLoadMore(true);
									} else {
										mSrf.setEnableLoadMore(false);
									}
									followerAdapter.notifyDataSetChanged();
									mPageNum++;
								} else {
									mSrf.setEnableLoadMore(false);
								}
							}
							isFirst = false;
						}
						mSrf.closeHeaderOrFooter();
						refreshUI();
					}
				});
	}

	public void refreshUI() {
		if (followerAdapter.getItemCount() <= 0) {
			pageEmpty();
		} else {
			pageHide();
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		getContactList(false);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// The page is reset before the request so the reply is page 1. The old rows are cleared
		// only once that reply succeeds.
		mPageNum = 1;
		getContactList(true);
	}

	@Override
	public void onItemClicked(View view, int position) {
		// The position indexes userList directly, which relies on the adapter showing userList in
		// the same order.
		UserInfoActivity.actionStart(this, userList.get(position).getUserId());
	}

	@Override
	protected int setBodyViewId() {
		return R.layout.activity_my_follower;
	}
}
