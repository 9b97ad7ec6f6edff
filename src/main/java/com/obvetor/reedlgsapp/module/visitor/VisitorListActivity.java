/*
 * Shows a paged list of visitors for one company profile at one event edition, with the title
 * chosen by the visit type. Launch parameters come either from an ARouter "extra" JSON string or
 * from the plain Intent extras set by actionStart, and beforeOnCreate reads them before the views
 * are built. initData checks for a logged-in user and fetches the first page. Pull-to-refresh and
 * load-more then call the same request, which merges pages into mItemList, the list shared with
 * VisitorListAdapter, and stops at the server's viewing limit. The chat button opens a NIM
 * peer-to-peer session with the tapped visitor.
 */
package com.obvetor.reedlgsapp.module.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GetVisitorByExhibitorResp;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.dialog.SingleBtnHintDialog;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.smart.ClassicsFooter;
import com.obvetor.reslib.common.widget.smart.ReedHeader;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description :
 * 访客列表
 */
public class VisitorListActivity extends BaseTitleActivity implements View.OnClickListener, OnRefreshLoadMoreListener, VisitorListAdapter.OnItemClickedListener {

    private LinearLayout mLayoutHint;
    private ImageView mIvColse;
    private TextView mTvHint;
    private SmartRefreshLayout mSrfRefresh;
    private RecyclerView mRlList;
    private VisitorListAdapter mAdapter;

    /**
     * Filled by the ARouter injector from the Intent's "extra" string; when non-null it is a JSON
     * object carrying type, eventEditionId and companyProfileId.
     */
    protected String extra;

    // 观看类型：0为被扫码、1为被浏览、2为被收藏
    private int mType;
    /**
     * Logged-in user whose sessionId and userId go into every request; initData sets it and leaves
     * the screen before any request if it is null.
     */
    private UserBean userInfoBean;
    private String mEventEditionId;
    private String mCompanyProfileId;


    /**
     * Backing list handed to VisitorListAdapter by reference; each response rebuilds it in place
     * and then notifies the adapter, so it must not be replaced with a new list object.
     */
    private List<GetVisitorByExhibitorResp.ResultListBean.UserListBean> mItemList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a successful page that is
     * neither the last nor over the limit, and onRefresh resets it.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * True until the first response that yields at least one item; while true, requests show the
     * full-page loading view, and failures show the full-page error view instead of only finishing
     * the refresh header or footer.
     */
    private boolean isFirst = true;

    /**
     * Starts the screen with plain Intent extras, the path used when no ARouter extra is present;
     * type follows the codes noted on mType.
     */
    public static void actionStart(Context context, int type, String eventEditionId, String companyProfileId) {
        Intent intent = new Intent(context, VisitorListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("eventEditionId", eventEditionId);
        intent.putExtra("companyProfileId", companyProfileId);
        context.startActivity(intent);
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_visitor_list;
    }

    /**
     * ARouter injection must run before extra is read, because the injection is what fills that
     * field. The JSON extra wins over the plain extras; without it the type defaults to 0 and the
     * two ids may be null.
     */
    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        ARouter.getInstance().inject(this);
        if (extra != null) {
            JSONObject extraJson = JSONObject.parseObject(extra);
            mType = extraJson.getInteger("type");
            mEventEditionId = extraJson.getString("eventEditionId");
            mCompanyProfileId = extraJson.getString("companyProfileId");
        } else {
            mType = intent.getIntExtra("type", 0);
            mEventEditionId = intent.getStringExtra("eventEditionId");
            mCompanyProfileId = intent.getStringExtra("companyProfileId");
        }


    }

    /**
     * Sets the title from mType, leaving it unset for any other value, then wires the refresh
     * layout, the list and the close button. The page layout wraps the refresh layout, and its
     * retry button reissues the request as a refresh.
     */
    @Override
    protected void initBodyUI() {

        if (mType == 0) {
            setTitleText(getResources().getString(R.string.being_scanned));
        } else if (1 == mType) {
            setTitleText(getResources().getString(R.string.being_viewed));
        } else if (2 == mType) {
            setTitleText(getResources().getString(R.string.being_bookmarked));
        }
        mSrfRefresh = (SmartRefreshLayout) findViewById(R.id.srf_refresh);
        mLayoutHint = (LinearLayout) findViewById(R.id.layout_header_hint);
        mTvHint = (TextView) findViewById(R.id.tv_header_hint);
        mIvColse = (ImageView) findViewById(R.id.iv_close);
        mSrfRefresh.setOnRefreshLoadMoreListener(this);
        mSrfRefresh.setRefreshHeader(new ReedHeader(this));
        mSrfRefresh.setRefreshFooter(new ClassicsFooter(this));
        mRlList = (RecyclerView) findViewById(R.id.rl_list);
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VisitorListAdapter(this, mItemList);
        mAdapter.setOnItemClickedListener(this);
        mRlList.setAdapter(mAdapter);
        setPageLayoutContentView(mSrfRefresh, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                requestGetVisitorByExhibitor(true);
            }
        });
        mIvColse.setOnClickListener(this);
    }

    /**
     * Leaves through exitLogin without requesting when no user is stored, since the request reads
     * the session from userInfoBean. The first page is fetched only while isFirst is still true.
     */
    @Override
    protected void initData() {
        super.initData();

        userInfoBean = ReedlgsApplication.getUserInfoBean(this);
        if (userInfoBean == null) {
            ReedlgsApplication.exitLogin(this);
            return;
        }

        if (isFirst) {
            requestGetVisitorByExhibitor(true);
        }
    }

    /**
     * Resets to page 1 so the request clears mItemList and starts over.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNum = 1;
        requestGetVisitorByExhibitor(true);
    }

    /**
     * Requests mPageNum, which the last successful page already advanced, and appends the result.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestGetVisitorByExhibitor(false);
    }

    /**
     * Builds the query from the paging state, the two ids, the user's session and the type, then
     * GETs api/v4/getVisitorByExhibitor. isRefresh decides whether mItemList is cleared first and
     * whether the refresh header or the load-more footer is finished on failure.
     */
    private void requestGetVisitorByExhibitor(boolean isRefresh) {
        if (isFirst) {
            pageLoading();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", mPageNum + "");
        map.put("pageSize", mPageSize + "");
        map.put("eventEditionId", mEventEditionId);
        map.put("companyProfileId", mCompanyProfileId);
        map.put("sessionId", userInfoBean.getSessionId());
        map.put("userId", userInfoBean.getUserId());
        map.put("type", mType + "");

        HttpAPI2
                .get(HttpAPI.HOST_URL_APP, "api/v4/getVisitorByExhibitor")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<GetVisitorByExhibitorResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error before any item has loaded, the full-page error view
                        // replaces the list; after that, only the active header or footer is
                        // stopped.
                        if (isFirst) {
                            pageErr();
                        } else {
                            if (isRefresh) {
                                mSrfRefresh.finishRefresh();
                            } else {
                                mSrfRefresh.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onResponse(GetVisitorByExhibitorResp result) {
                        if (HttpAPI2.isSuccess(result)) {
                            GetVisitorByExhibitorResp.ResultListBean resultList = result.getResultList();
                            List<GetVisitorByExhibitorResp.ResultListBean.UserListBean> userList = resultList.getUserList();
                            int limits = resultList.getLimits();
                            // The unread-visit hint appears for any type other than 0, and only
                            // when tipNum is positive; once shown it stays until the close button
                            // hides it.
                            if (mType != 0) {
                                if (resultList.getTipNum() > 0) {
                                    mLayoutHint.setVisibility(View.VISIBLE);
                                    mTvHint.setText(String.format(getString(R.string.visit_hint), resultList.getTipNum() + ""));
                                }
                            }

                            // A refresh drops the old items so the new page becomes the whole
                            // list; a load-more keeps them and appends.
                            if (isRefresh) {
                                mItemList.clear();
                            }

                            // Old items plus the new page are gathered into a separate list so the
                            // limit can be applied before mItemList is rewritten.
                            List<GetVisitorByExhibitorResp.ResultListBean.UserListBean> itemList = new ArrayList<>();
                            itemList.addAll(mItemList);
                            if (userList != null && userList.size() > 0) {
                                itemList.addAll(userList);
                            }


                            // size counts the running total, so the limit below caps all pages shown.
                            int size = itemList.size();

                            mSrfRefresh.closeHeaderOrFooter();
                            // When the total reaches limits, only the first limits items are kept,
                            // load-more is turned off and a dialog states the package limit. For
                            // example, with limits 25 and pages of 10, pages 1 and 2 give 10 and
                            // 20 items and advance the page number, and page 3 brings the total to
                            // 30, which is cut to 25.
                            if (size >= limits) {
                                // The subList views itemList, not mItemList, so clearing mItemList
                                // just below does not empty it before it is copied.
                                List<GetVisitorByExhibitorResp.ResultListBean.UserListBean> userListBeans = itemList.subList(0, limits);
                                mItemList.clear();
                                mItemList.addAll(userListBeans);
                                FLog.d("显示数量限制");
                                mSrfRefresh.finishLoadMoreWithNoMoreData();
                                SingleBtnHintDialog singleBtnHintDialog = new SingleBtnHintDialog(VisitorListActivity.this);
                                singleBtnHintDialog.show("", String.format(getResources().getString(R.string.current_package_can_view), limits + ""));
                            } else {
                                mItemList.clear();
                                mItemList.addAll(itemList);
                                // Below the limit, paging stops when the server reports the
                                // current page as the last one; otherwise load-more is enabled and
                                // mPageNum moves to the next page.
                                if (resultList.getPageNo() == resultList.getTotalPage()) {
                                    mSrfRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    mSrfRefresh.setEnableLoadMore(true);
                                    mPageNum++;
                                }
                            }


                            // The first non-empty result clears isFirst and reveals the list. An
                            // empty list shows the empty page at any time, and isFirst stays true,
                            // so the next request shows full-page loading again.
                            if (isFirst && mItemList.size() > 0) {
                                isFirst = false;
                                pageHide();
                            } else if (mItemList.size() == 0) {
                                pageEmpty();
                            }
                            mAdapter.notifyDataSetChanged();


                        } else {
                            // A failed result shows the error page only before the first items
                            // have loaded, and it stops the header or footer in every case.
                            if (isFirst) {
                                pageErr();
                            }

                            if (isRefresh) {
                                mSrfRefresh.finishRefresh();
                            } else {
                                mSrfRefresh.finishLoadMore();
                            }
                        }
                    }

                    // Runs on the parsed response before it is returned. Each visitor's
                    // participantTags JSON array becomes ContactsTag objects, which are sorted by
                    // TagWeight from highest to lowest and stored as a list of distinct tag-name
                    // strings through setTagList. Visitors without participantTags are left
                    // untouched.
                    @Override
                    public GetVisitorByExhibitorResp parseNetworkResponse(Response response) throws Exception {
                        GetVisitorByExhibitorResp result = super.parseNetworkResponse(response);

                        if (HttpAPI2.isSuccess(result)) {
                            GetVisitorByExhibitorResp.ResultListBean resultList = result.getResultList();
                            if (resultList != null && resultList.getUserList() != null && resultList.getUserList().size() > 0) {
                                for (GetVisitorByExhibitorResp.ResultListBean.UserListBean item : resultList.getUserList()) {
                                    String participantTags = item.getParticipantTags();
                                    if (participantTags != null) {
                                        List<ContactsTag> tagList = new ArrayList<>();
                                        try {
                                            JSONArray jsonArray = new JSONArray(participantTags);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                org.json.JSONObject obj = (org.json.JSONObject) jsonArray.get(i);
                                                String tagNameCn = obj.optString("TagName_Cn");
                                                String tagNameEn = obj.optString("TagName_En");
                                                String tagType = obj.optString("TagType");
                                                double tagWeight = obj.optDouble("TagWeight");
                                                String validFrom = obj.optString("ValidFrom");
                                                String validTo = obj.optString("ValidTo");

                                                ContactsTag contactsTag = new ContactsTag();
                                                // The stored tag name is the JSON of a LanguageBean2
                                                // holding both the English and the Chinese name, and
                                                // the adapter later passes it to LanguageHelper for
                                                // display.
                                                contactsTag.setTagName(JSON.toJSONString(new LanguageBean2(tagNameEn, tagNameCn)));
                                                contactsTag.setTagName_Cn(tagNameCn);
                                                contactsTag.setTagName_En(tagNameEn);
                                                contactsTag.setTagType(tagType);
                                                contactsTag.setTagWeight(tagWeight);
                                                contactsTag.setValidFrom(validFrom);
                                                contactsTag.setValidTo(validTo);
                                                tagList.add(contactsTag);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Sorts by weight in descending order; equal weights and
                                        // null entries compare as equal. For weights 3, 5 and 1
                                        // the result is 5, 3, 1.
                                        Collections.sort(tagList, (o1, o2) -> {
                                            if (o1 == null || o2 == null)
                                                return 0;
                                            if (o1.getTagWeight() == o2.getTagWeight()) {
                                                return 0;
                                            } else if (o1.getTagWeight() > o2.getTagWeight()) {
                                                return -1;
                                            } else {
                                                return 1;
                                            }
                                        });
                                        item.setTagList(getTagStrList(tagList));
                                    }


                                }
                            }
                        }

                        return result;
                    }
                });
    }

    /**
     * Keeps the first occurrence of each tag name, so after the weight sort a duplicated name
     * stays at its highest-weight position. For example, sorted tags A (5), B (3), A (1) give [A,
     * B].
     */
    private List<String> getTagStrList(List<ContactsTag> tagList) {
        List<String> tagStrList = new ArrayList<>();
        for (ContactsTag tag : tagList) {
            if (!tagStrList.contains(tag.getTagName())) {
                tagStrList.add(tag.getTagName());
            }
        }
        return tagStrList;
    }

    @Override
    public void onItemClicked(View item, int position) {

    }

    /**
     * position indexes mItemList, the same list the adapter binds, so it picks the row whose chat
     * button was tapped; the adapter enables that button only when the visitor has a non-empty IM
     * account.
     */
    @Override
    public void onBtnClicked(View item, int position) {
        GetVisitorByExhibitorResp.ResultListBean.UserListBean userListBean = mItemList.get(position);
        NimUIKit.startP2PSession(this, userListBean.getImAccount(), userListBean.getNickName(), userListBean.getHeadImgUrl(), userListBean.getId());
    }

    /**
     * Only the close icon is handled; it hides the visit hint until a later response with a
     * positive tipNum shows it again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            mLayoutHint.setVisibility(View.GONE);
        }

    }
}
