/*
 * Lists chat groups found by SearchActivity in a ListView and opens a group's info screen when a
 * row is tapped. groupList is the same list ChatGroupAdapter holds. searchGroup refills that list
 * in place, notifies the adapter, then switches the page to its empty or content state. When the
 * tab becomes visible it posts its hint text to the activity under the SEARCH_HINT tag.
 */
package com.obvetor.reedlgsapp.module.im.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.SearchResultResp;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchGroupResultFragment extends BaseFragment {
    private ListView listView;
    private TextView tvTip;

    /**
     * Shared with groupAdapter and with the click handler, so tap positions and displayed rows
     * always refer to the same entries.
     */
    private List<SearchResultResp.ResultListBean.ChatGroup> groupList = new ArrayList<>();
    private ChatGroupAdapter groupAdapter;

    private Activity context;

    @Override
    protected void initUI(View view) {
        // The fragment's activity is cached here and used for resources, the adapter and launching
        // GroupInfoActivity.
        context = getActivity();
        LinearLayout llTvTip = (LinearLayout) view.findViewById(R.id.view_item_text_tv_lins);
        tvTip = (TextView) view.findViewById(R.id.view_item_text_tv_tip);
        tvTip.setText(context.getResources().getString(R.string.guess_you_interested_groups));
        // The "groups you may be interested in" tip is filled in but kept hidden.
        llTvTip.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.fragment_search_group_result_lv_result);
        groupAdapter = new ChatGroupAdapter(context, groupList);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultResp.ResultListBean.ChatGroup chatGroup = groupList.get(position);
                Intent intent = new Intent(context, GroupInfoActivity.class);
                // GroupInfoActivity receives both the group id and the tid of the tapped group.
                intent.putExtra("groupId", chatGroup.getGroupId());
                intent.putExtra("tid", chatGroup.getTid());
                context.startActivity(intent);
            }
        });
        // Hands the list to BaseFragment's page layout, which refreshUI later toggles through
        // pageEmpty and pageHide.
        setPageLayoutContentView(listView, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Uses the application context for the string, so it does not depend on this fragment
            // being attached. The post reaches SearchActivity.SetHint.
            EventBus.getDefault().post(ReedlgsApplication.getContext().getResources().getString(R.string.group_name_group_no), "SEARCH_HINT");
        }
    }

    public void searchGroup(List<SearchResultResp.ResultListBean.ChatGroup> list) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // keeps a reference to this same list.
        groupList.clear();
        groupList.addAll(list);
        groupAdapter.notifyDataSetChanged();
        refreshUI();
    }

    private void refreshUI() {
        // The check reads the adapter's count after notification; an empty result, count 0, shows
        // the empty page.
        if (groupAdapter.getCount() <= 0) {
            pageEmpty();
        } else {
            pageHide();
        }
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_search_group_result;
    }
}
