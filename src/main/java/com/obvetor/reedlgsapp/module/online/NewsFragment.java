/*
 * Shows the message screen: a title bar with both side buttons hidden, a search box, and a
 * ViewPager whose only page is a ChatFragment. Every edit to the search box runs search, which
 * passes the whole text to the chat page while that page is visible. The TextWatcher callbacks
 * switch the search and clear icons, and the clear button empties the box. PAdapter serves its
 * pages from the fragment list built in initData.
 */
package com.obvetor.reedlgsapp.module.online;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.main.chat.ChatFragment;
import com.obvetor.reslib.framework.base.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseTitleFragment implements TextWatcher, View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Filled in initData and passed to PAdapter, which reads its pages from this same list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ChatFragment chatFragment;
    private EditText editSearch;
    private ImageView ivSearch, ivClear;

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initUI(View rootView) {
        rootView.setPadding(0, DeviceUtil.getStatusBarHeight(getContext()), 0, 0);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_view);
        editSearch = (EditText) rootView.findViewById(R.id.search_edittext);
        ivSearch = (ImageView) rootView.findViewById(R.id.search_show_icon);
        ivClear = (ImageView) rootView.findViewById(R.id.search_show_clear);
        editSearch.addTextChangedListener(this);
        ivClear.setOnClickListener(this);
        initBar(rootView);
        setTitleLayoutVisiable(View.VISIBLE);
        setTitleText(getString(R.string.message));

        ImageView iv1 = (ImageView) rootView.findViewById(R.id.app_leftbtn_menu);
        ImageView iv2 = (ImageView) rootView.findViewById(R.id.app_rightbtn_menu);
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        chatFragment = new ChatFragment();
        fragmentList.add(chatFragment);
        PAdapter adapter = new PAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search icon is hidden in both branches. Only the clear icon depends on the text: it
        // is shown for one or more characters and hidden when the box is empty.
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
        // Runs on every edit, including the one made by the clear button, so the chat results
        // follow the text as it is typed.
        search();
    }

    private void search() {
        String content = editSearch.getText().toString();
        // The search is skipped when the chat page does not exist yet or its user-visible hint is
        // false; FragmentPagerAdapter sets that hint for the current page.
        if (chatFragment != null && chatFragment.getUserVisibleHint()) {
            chatFragment.search(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_show_clear:
                // Setting empty text also fires onTextChanged, which hides the clear icon.
                editSearch.setText("");
                search();
                break;
        }

    }

    /**
     * Adapter over a fixed list of pages. getCount returns 0 and getItem returns null when the
     * list is null.
     */
    class PAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public PAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            if (fragmentList != null) {
                return fragmentList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int i) {
            if (fragmentList != null) {
                return fragmentList.get(i);
            }
            return null;
        }
    }

}
