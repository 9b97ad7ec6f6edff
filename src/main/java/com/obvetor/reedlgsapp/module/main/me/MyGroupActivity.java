/*
 * Lists the signed-in user's chat groups in pages and opens a group chat when one is tapped.
 * getContactList asks the relation-list endpoint with only the chat-group flag set and appends the
 * groups not flagged as removed to chatGroupList. It uses mPageNum and isFirst to choose between
 * the loading view, replacing or appending rows, and switching load-more on or off. A tap first
 * sends that group's id to the group-violation endpoint. Only a successful reply starts the team
 * session, and it passes on the disabled flag from that reply.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GroupIsViolationResp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ChatGroup;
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

public class MyGroupActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener, ClickAdapter.OnItemClickListener {

	private SmartRefreshLayout mSrf;
	private RecyclerView mRlv;

	private List<ChatGroup> chatGroupList = new ArrayList<>();
	private ChatGroupAdapter chatGroupAdapter;

	private int mPageSize = 10;
	private int mPageNum = 1;
	private UserBean loginBean;
	private boolean isFirst = true;

	@Override
	protected void initBodyUI() {
		setTitleText(getResources().getString(R.string.my_group));
		chatGroupAdapter = new ChatGroupAdapter(this, chatGroupList);
		chatGroupAdapter.setOnItemClickListener(this);

		mSrf = (SmartRefreshLayout) findViewById(R.id.srf_refresh);
		mRlv = (RecyclerView) findViewById(R.id.rl_list);

		mRlv.setLayoutManager(new LinearLayoutManager(this));
		mSrf.setOnRefreshLoadMoreListener(this);
		mSrf.setRefreshHeader(new ReedHeader(this));
		mSrf.setRefreshFooter(new ClassicsFooter(this));
		mRlv.setAdapter(chatGroupAdapter);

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
     * Called from onItemClicked with the tapped group's tid, name and id, and an empty string as
     * the head image.
     */
    private void GroupIsViolation(final Context context, final String tid, final String nickName, final String headImgUrl, final String groupIdt) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", loginBean.getUserId());
        map.put("sessionId", loginBean.getSessionId());
        map.put("groupId", groupIdt);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getGroupIsViolation.do")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<GroupIsViolationResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pageHide();
                        // A failed check also closes the refresh header or footer and switches off
                        // load-more, even though a tap started it rather than a page load.
                        mSrf.closeHeaderOrFooter();
                        mSrf.setEnableLoadMore(false);
                        showShortToast(e.getMessage());
                        refreshUI();
                    }

                    @Override
                    public void onResponse(final GroupIsViolationResp resp) {
                        // A reply that is not a success does nothing, so no session opens and no
                        // message is shown.
                        if (HttpAPI2.isSuccess(resp)) {
                            NimUIKit.startTeamSession(context, tid, nickName, headImgUrl, groupIdt, resp.getResultList().isDisable());

                        }
                    }
                });
    }

	/**
	 * isRefresh true replaces chatGroupList on success and false appends to it. mPageNum names the
	 * page requested, and loginBean must already be set by initData.
	 */
	private void getContactList(final boolean isRefresh) {

		if (isFirst) {
			pageLoading();
		}
		String contactTime = Sp.getString(getApplicationContext(), "ContactTime" + loginBean.getUserId(), "1970-08-10 10:00:00");
		Map<String, String> map = new HashMap<>();
		map.put("userId", loginBean.getUserId());
		map.put("sessionId", loginBean.getSessionId());
		map.put("isShowCustomerService", "false");
		// Only the chat-group flag is true, matching the getChatGroup list read from the reply
		// below.
		map.put("isShowChatGroup", "true");
		map.put("isShowPotentialCustomer", "false");
		map.put("isShowFans", "false");
		map.put("isShowFollow", "false");
		map.put("time", contactTime);
		map.put("currentPage", "" + mPageNum);
		map.put("pageSize", "" + mPageSize);
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getImRelationList.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<GetContactResp>() {
					@Override
					public void onError(Call call, Exception e) {
						// A failure here never shows the error page or a toast. It hides the
						// overlay, and refreshUI then shows the empty view if no groups have
						// loaded yet.
						pageHide();
						mSrf.closeHeaderOrFooter();
						mSrf.setEnableLoadMore(false);
						refreshUI();
					}

					@Override
					public void onResponse(GetContactResp resp) {
						if (HttpAPI2.isSuccess(resp)) {
							GetContactResp.ResultListBean resultList = resp.getResultList();
							if (resultList != null) {
								List<ChatGroup> chatGroup = resultList.getChatGroup();
								if (chatGroup != null) {
									if (isRefresh) {
										chatGroupList.clear();
									}
									for (ChatGroup chatGroup1 : chatGroup) {
										// Groups flagged as removed are skipped, so a page may add
										// fewer than mPageSize rows.
										if (chatGroup1.getIsRemoved() == 0) {
											chatGroupList.add(chatGroup1);
										}
									}
									// Example: pageCount 2 with mPageNum 1 enables load-more and
									// moves mPageNum to 2. The next page then finds 2 > 2 false
									// and turns load-more off.
									if (resultList.getPageCount() > mPageNum) {
										mSrf.setEnableLoadMore(true);
									} else {
										mSrf.setEnableLoadMore(false);
									}
									chatGroupAdapter.notifyDataSetChanged();
									mPageNum++;
								} else {
									mSrf.setEnableLoadMore(false);
								}
							}
							// isFirst clears on any successful reply, even one with no result
							// list. After that, the full-page loading view no longer appears.
							isFirst = false;
						}
						mSrf.closeHeaderOrFooter();
						refreshUI();
					}
				});
	}

	public void refreshUI() {
		// An empty adapter switches to the empty-page view; otherwise the overlay is hidden so the
		// list shows.
		if (chatGroupAdapter.getItemCount() <= 0) {
			pageEmpty();
		} else {
			pageHide();
		}
	}

	@Override
	protected int setBodyViewId() {
		return R.layout.activity_my_group;
	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, MyGroupActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		getContactList(false);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// The page is reset before the request so the reply is page 1. The old groups are only
		// cleared when that reply succeeds.
		mPageNum = 1;
		getContactList(true);
	}

	@Override
	public void onItemClicked(View view, int position) {
        // The position indexes chatGroupList directly, so the adapter's rows must follow that
        // list's order.
        ChatGroup chatGroup = chatGroupList.get(position);
        GroupIsViolation(this,chatGroup.getTid(),chatGroup.getName(),"",chatGroup.getId());
	}
}
