/*
 * Provides a search screen for users and chat groups, shown as two tabs in a ViewPager. Pressing
 * Enter in the search field with non-empty text sends one POST request carrying the logged-in
 * user's ids and the query. A successful response hands its user list to the user fragment and its
 * group list to the group fragment. The activity listens on the event bus for SEARCH_HINT strings,
 * which the fragments post when they become visible, so the field's hint follows the selected tab.
 * It registers with the bus in initData and unregisters in onDestroy.
 */
package com.obvetor.reedlgsapp.module.im.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.SearchResultResp;
import com.obvetor.reedlgsapp.module.im.util.TabLayoutIndicatorWidth;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SearchActivity extends BaseTitleActivity {

    private EditText editSearch;//搜索输入框
    private ImageView ivSearch, ivClear;

    private FragmentAdapter adapter;
    private ImageView ivLeftBtn;
    /**
     * Always hidden in initBodyUI.
     */
    private ImageView ivRightBtn;//隐藏
    /**
     * fragments and titles are parallel lists, so the fragment at index i gets the tab title at
     * index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private SearchUserResultFragment searchUserResultFragment;
    private SearchGroupResultFragment searchGroupResultFragment;

    private UserBean loginBean;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void updateTitleUI() {
        super.updateTitleUI();
        // Hides the base class title layout; this screen uses its own bar with back, search and
        // clear buttons.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void initBodyUI() {
        viewPager = (ViewPager) findViewById(R.id.acty_search_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.acty_search_tabLayout);

        ivLeftBtn = (ImageView) findViewById(R.id.app_leftbtn_menu);
        ivSearch = (ImageView) findViewById(R.id.search_show_icon);
        ivClear = (ImageView) findViewById(R.id.search_show_clear);
        ivRightBtn = (ImageView) findViewById(R.id.app_rightbtn_menu);
        ivRightBtn.setVisibility(View.GONE);

        editSearch = (EditText) findViewById(R.id.search_edittext);
        editSearch.setHint(getResources().getString(R.string.search_group_and_user));
        ivLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editSearch.setOnKeyListener(new EditOnKeyListener());
        editSearch.addTextChangedListener(new EditTextWatcher());
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires EditTextWatcher, which then hides the clear button.
                editSearch.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // This can be null. If it is, search() does nothing at all and shows neither a dialog nor
        // a toast.
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        searchUserResultFragment = new SearchUserResultFragment();
        searchGroupResultFragment = new SearchGroupResultFragment();
        // Registration happens before the pager is attached, so the hint a fragment posts when it
        // becomes visible reaches SetHint.
        EventBus.getDefault().register(this);
        // The user tab is added first and the group tab second, which sets the tab order.
        fragments.add(searchUserResultFragment);
        titles.add(getResources().getString(R.string.search_user));
        fragments.add(searchGroupResultFragment);
        titles.add(getResources().getString(R.string.search_group));
        adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments, titles);

        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, which creates the tabs from the adapter's titles.
        TabLayoutIndicatorWidth.wrapTextContent(tabLayout);

    }

    @Subscriber(tag = "SEARCH_HINT")
    public void SetHint(String hint) {
        editSearch.setHint(hint);
    }

    /**
     * Both result fragments are refreshed from a single response. The loading dialog is dismissed
     * on success, on an unsuccessful result and on error.
     */
    private void search(String content) {
        if (loginBean != null) {
            showLoadingDialog("");
            Map<String, String> params = new HashMap<>();
            params.put("userId", loginBean.getUserId());
            params.put("sessionId", loginBean.getSessionId());
            //添加请求包体
            params.put("searchContent", content);
            //开始发送网络请求
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getFriendsOrChatGroups.do").params(params).builder().asyn(new InvalidUserCallBack<SearchResultResp>() {
                @Override
                public void onResponse(SearchResultResp searchResultResp) {
                    dismissLoadingDialog();
                    if(HttpAPI2.isSuccess(searchResultResp)){
                        //添加搜索到的用户
                        List<SearchResultResp.ResultListBean.User> userList = searchResultResp.getResultList().getUser();
                        // The user fragment replaces its whole list, so an empty result clears its
                        // previous hits.
                        searchUserResultFragment.searchUser(userList);

                        //添加搜索到的群组
                        List<SearchResultResp.ResultListBean.ChatGroup> groupList = searchResultResp.getResultList().getChatGroup();
                        searchGroupResultFragment.searchGroup(groupList);
                    }else {
                        // When HttpAPI2.isSuccess rejects the response, neither fragment is
                        // changed and both keep their previous results.
                        showShortToast("搜索出错");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    // On a transport error the exception's message is shown as a toast.
                    showShortToast(e.getMessage());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this activity from any context.
     */
    public static void actionStart(Context context){
        context.startActivity(new Intent(context,SearchActivity.class));
    }

    private class EditOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter triggers a search, so one press does not send two
            // requests.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String search = editSearch.getText().toString();
                // getText().toString() does not return null, so in practice this only rejects
                // empty text. Text made only of spaces still gets sent.
                if(search!=null&&!"".equals(search)){
                    search(search);
                }else{
                    showShortToast(getResources().getString(R.string.no_empty));
                }
            }
            // Returning false leaves the key event unconsumed, so the default handling still runs.
            return false;
        }

    }

    private class EditTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search icon is hidden in both branches. The clear button shows only while the
            // field has text.
            if (s.length() > 0) {
                ivSearch.setVisibility(View.GONE);
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivSearch.setVisibility(View.GONE);
                ivClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
