/*
 * A fragment that shows a three-tab chat area when a stored user with an IM account exists, and a
 * not-logged-in layout with a link to login otherwise. initData registers with EventBus and picks
 * the first state, and onResume re-checks it so that the tabs are built when the user comes back
 * logged in. Text typed in the header search box goes, on every change, to whichever child tab
 * reports itself visible. A "clearSearchText" EventBus event empties the box. The top-right button
 * opens a popup menu that leads to search or to group creation.
 */
package com.obvetor.reedlgsapp.module.im.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.module.im.crteategroup.GroupOptActivity;
import com.obvetor.reedlgsapp.module.im.main.chat.ChatFragment;
import com.obvetor.reedlgsapp.module.im.main.contact.ContactFragment;
import com.obvetor.reedlgsapp.module.im.message.MessageFragment2;
import com.obvetor.reedlgsapp.module.im.search.FragmentAdapter;
import com.obvetor.reedlgsapp.module.im.search.SearchActivity;
import com.obvetor.reedlgsapp.module.im.util.TabLayoutIndicatorWidth;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainChatFragment extends BaseFragment {

    public final String TAG = MainChatFragment.class.getSimpleName();

    private ViewPager viewPager;    //Viewpager实现菜单内容切换
    private ImageView ivLeftBtn;
    private ImageView ivRightBtn;
    private List<String> titles; //页卡标题集合
    private TabLayout tabLayout;    //用来承载Tab标签
    private PopupWindow popupWindow;    //右上角弹出菜单
    private List<Fragment> fragments;   //页卡视图集合
    private ChatFragment chatFragment;  //聊天Tab
    private ContactFragment contactFragment;    //联系人tab
    private MessageFragment2 newsFragment;  //消息tab
    private FragmentAdapter adapter;    //自定义Tabitemadapter

    private LinearLayout layoutLogin;
    private LinearLayout layoutUnLogin;
    private TextView tvToLogin;
    /**
     * Records which layout is showing, so onResume can act only when the login state differs from
     * what is displayed.
     */
    private boolean mIsLogin;

    private EditText editSearch;
    private ImageView ivSearch;
    private ImageView ivClear;

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_main_chat;
    }

    @Override
    protected void initUI(View view) {
        // Pushes the body down by the status bar height so the header is not drawn under the
        // status bar.
        view.findViewById(R.id.cl_body).setPadding(0, DeviceUtil.getStatusBarHeight(getContext()),
                0, 0);
        viewPager = view.findViewById(R.id.acty_main_chat_viewpager);
        tabLayout = view.findViewById(R.id.acty_main_chat_tabLayout);
        ivLeftBtn = view.findViewById(R.id.app_leftbtn_menu);
        editSearch = view.findViewById(R.id.search_edittext);
        ivSearch = view.findViewById(R.id.search_show_icon);
        ivClear = view.findViewById(R.id.search_show_clear);

        ivRightBtn = view.findViewById(R.id.app_rightbtn_menu);
        ivLeftBtn.setVisibility(View.GONE);
        tvToLogin = view.findViewById(R.id.tv_to_login);
        layoutLogin = view.findViewById(R.id.fragment_main_chat_layout_login);
        layoutUnLogin = view.findViewById(R.id.fragment_main_chat_layout_unlogin);

        editSearch.addTextChangedListener(new EditTextWatcher());
        // Emptying the box fires EditTextWatcher, which hides the clear icon and runs search()
        // with an empty keyword.
        ivClear.setOnClickListener((v) -> {
            editSearch.setText("");
        });

        ivRightBtn.setOnClickListener(v -> {
            showPopupMenu(ivRightBtn);
        });

        tvToLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        UserBean userInfoBean = ReedlgsApplication.getUserInfoBean(getActivity());

        // The user counts as logged in only when a UserBean exists and its IM account is non-null.
        // onResume applies the same test.
        if (userInfoBean == null||userInfoBean.getImAccount() == null) {
            isLoginUI(false);
        } else {
            isLoginUI(true);
            initLoginData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        UserBean userInfoBean = ReedlgsApplication.getUserInfoBean(getActivity());
        if (userInfoBean == null||userInfoBean.getImAccount() == null) {
            // The state is switched only on a change. Repeated resumes while still logged in do
            // not recreate the child fragments, so the chosen tab is not reset to contacts.
            if (mIsLogin) {
                isLoginUI(false);
            }
        } else {
            if (!mIsLogin) {
                isLoginUI(true);
                // This covers returning from LoginActivity after a login: the tab pages are built
                // at that moment.
                initLoginData();
            }
        }
    }

    private void initLoginData() {
        // Each call creates new child fragments, and search() uses these fields, so they always
        // point at the current pages.
        chatFragment = new ChatFragment();
        contactFragment = new ContactFragment();
        newsFragment = new MessageFragment2();
        // The lists are cleared so that a second login does not append duplicate tabs. Titles and
        // fragments are added in the same order, so index n of one matches index n of the other.
        titles.clear();
        fragments.clear();
        titles.add(getActivity().getResources().getString(R.string.conversation));   //添加tablayout title
        titles.add(getActivity().getResources().getString(R.string.contacts));
        titles.add(getActivity().getResources().getString(R.string.message));

        fragments.add(chatFragment);
        fragments.add(contactFragment);
        fragments.add(newsFragment);


        //为TabLayout添加tab名称
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);    //将TabLayout和ViewPager关联起来
        TabLayoutIndicatorWidth.wrapTextContent(tabLayout);
        // Index 1 is the second page added, the contacts tab.
        viewPager.setCurrentItem(1);    //默认显示联系人页

    }

    private void isLoginUI(boolean isLogin) {
        mIsLogin = isLogin;
        if (isLogin) {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutUnLogin.setVisibility(View.GONE);
        } else {
            layoutLogin.setVisibility(View.GONE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过EditText的输入进行数据搜索
     */
    private void search() {
        String keyword = editSearch.getText().toString();
        // Only a tab whose user-visible hint is true gets the keyword. Before login all three
        // fields are null, so nothing is searched.
        if (chatFragment != null && chatFragment.getUserVisibleHint()) {
            chatFragment.search(keyword);
        }
        if (contactFragment != null && contactFragment.getUserVisibleHint()) {
            contactFragment.search(keyword);
        }
        if (newsFragment != null && newsFragment.getUserVisibleHint()) {
            newsFragment.search(keyword);
        }

    }

    /**
     * 右上角的菜单按钮被点击，显示该popupwindow
     *
     * @param view 菜单依附的控件
     */
    public void showPopupMenu(View view) {
        //获取菜单布局View
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_popupwindow,
                null);
        // A new popup is built on every click, and the field holds the latest one so the item
        // listeners can dismiss it.
        popupWindow = new PopupWindow(popupView);   //声明弹出窗口实例并指定布局
        popupWindow.setOutsideTouchable(true);  //点击外部可关闭
        // A background is set so that the outside-touch setting can close the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景图片
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout mLayoutSearch = popupView.findViewById(R.id.menu_search);
        LinearLayout mLayoutCreateGroup = popupView.findViewById(R.id.menu_crate_group);

        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.actionStart(getActivity());
                popupWindow.dismiss();
            }
        });

        mLayoutCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShortToast(getResources().getString(R.string.create_new_group));
                GroupOptActivity.actionStartCreate(getActivity());
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(view);   //将popupwindow依托到某个控件那里
    }

    private class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search icon is hidden in both branches. Only the clear icon depends on whether
            // any text is present.
            if (s.length() > 0) {
                ivSearch.setVisibility(View.GONE);
                ivClear.setVisibility(View.VISIBLE);

            } else {
                ivSearch.setVisibility(View.GONE);
                ivClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Search runs after every edit, including programmatic setText calls.
            search();
        }
    }

    /**
     * The body is empty, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Any post with this tag empties the search box. The boolean's value is not read.
     */
    @Subscriber(tag = "clearSearchText")
    public void clearSearchText(boolean isClear) {
        editSearch.setText("");
        search();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


}
