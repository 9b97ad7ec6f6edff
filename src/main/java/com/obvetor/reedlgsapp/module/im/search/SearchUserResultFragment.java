/*
 * Lists users found by SearchActivity and opens a user's profile when a row is tapped. userList is
 * the list UserAdapter holds. searchUser refills it in place, notifies the adapter, then shows the
 * empty page or the list. When the tab becomes visible it posts the nickname or mobile hint under
 * the SEARCH_HINT tag for the activity's search field.
 */
package com.obvetor.reedlgsapp.module.im.search;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.SearchResultResp;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchUserResultFragment extends BaseFragment {
    private ListView listView;
    private TextView tvTip;
    /**
     * Shared with userAdapter and with the click handler, so a tapped position maps to the user
     * shown in that row.
     */
    private List<SearchResultResp.ResultListBean.User> userList = new ArrayList<>();
    private UserAdapter userAdapter;
    private UserBean loginBean;

    private Activity context;

    @Override
    protected void initUI(View view) {
        context = getActivity();
        LinearLayout llTvTip = (LinearLayout) view.findViewById(R.id.view_item_text_tv_lins);
        tvTip = (TextView) view.findViewById(R.id.view_item_text_tv_tip);
        tvTip.setText(context.getResources().getString(R.string.guess_you_interested_users));
        // The "users you may be interested in" tip is filled in but kept hidden.
        llTvTip.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.fragment_search_user_result_lv_result);
        userAdapter = new UserAdapter(context, userList);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the profile of the user at the tapped position, looked up by user id.
                UserInfoActivity.actionStart(SearchUserResultFragment.this.getContext(),userList.get(position).getUserId());
            }
        });
        // Registers the list with BaseFragment's page layout so refreshUI can switch between the
        // empty state and the content.
        setPageLayoutContentView(listView, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The string comes from the application context rather than the fragment, so the
            // lookup works even while detached.
            String showString = ReedlgsApplication.getContext().getResources().getString(R.string.nickname_mobile);
            EventBus.getDefault().post(showString,"SEARCH_HINT");
        }
    }

    @Override
    protected void initData() {
        // Reads the context field, which initUI assigns, so that field must already be set when
        // this runs.
        loginBean = ReedlgsApplication.getUserInfoBean(this.context);
    }

    public void searchUser(List<SearchResultResp.ResultListBean.User> list) {
        // Refilled in place because the adapter holds this list. Replacing the reference would
        // leave the adapter showing the old data.
        userList.clear();
        userList.addAll(list);
        userAdapter.notifyDataSetChanged();
        refreshUI();
    }

    private void refreshUI(){
        // Zero users shows the empty page; otherwise the list is shown.
        if(userAdapter.getCount()<=0){
            pageEmpty();
        }else {
            pageHide();
        }
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_search_user_result;
    }
}
