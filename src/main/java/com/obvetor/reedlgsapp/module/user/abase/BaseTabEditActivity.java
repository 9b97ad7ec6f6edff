/*
 * A tab bar over a single fragment container, with one tab per title and one BaseEditFragment per
 * tab. The subclass supplies the titles and the fragment classes. Each fragment is created on its
 * first selection and then cached by tab index, and switching hides the current fragment and shows
 * or adds the chosen one. Search text changes go to the current fragment's queryAllItemByText. The
 * back key first leaves edit mode if the current fragment is in it.
 */
package com.obvetor.reedlgsapp.module.user.abase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

/**
 * 由TabLayout和多个可编辑的Fragment组成的Activity
 */
public abstract class BaseTabEditActivity extends BaseTitleActivity implements TextWatcher, FtTabLayout.OnSelectedChangeListener {
    protected EditText mSearch_input;
    private FtTabLayout mTabLayout;

    private Class<BaseEditFragment>[] mFragmentClazzs;  //存放Fragment的Class对象

    private String[] mFragmentTitle; //存放标题

    private BaseEditFragment[] mFragmentObjs; //存放Fragment对象

    BaseEditFragment mCurFragment;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initBodyUI() {
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setOnSelectedChangeListener(this);
        mSearch_input = findViewById(R.id.search_input);
        mSearch_input.addTextChangedListener(this);
        mFragmentClazzs = initFragmentClass();
        // The cache has one slot per fragment class. The index passed to onSelectedChange is used
        // on both mFragmentClazzs and mFragmentObjs.
        mFragmentObjs = new BaseEditFragment[mFragmentClazzs.length];
        mFragmentTitle = initFragmentTitle();
        initTab();
        mTabLayout.setCurrentIndex(0);
        mSearch_input.setVisibility(View.GONE);
    }

    /**
     * Each title gets an RCTab with width 0 and weight 1, so all tabs share the width equally. A
     * 6dp × 2dp spacer view goes between neighbouring tabs, so 3 titles add 5 children. reset is
     * called once all the children are added.
     */
    private void initTab() {
        for (int i = 0; i < mFragmentTitle.length; i++) {
            String title = mFragmentTitle[i];
            RCTab tab = new RCTab(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tab.setText(title);
            tab.setLayoutParams(params);
            mTabLayout.addView(tab);

            if (i < mFragmentTitle.length - 1) {
                View view = new View(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DeviceUtil.dp2px(this, 6), DeviceUtil.dp2px(this, 2));
                mTabLayout.addView(view, params1);
            }
        }
        mTabLayout.reset();
    }

    public abstract String[] initFragmentTitle();

    public abstract Class<BaseEditFragment>[] initFragmentClass();


    @Override
    public boolean onSelectedChange(View view, int index) {
        // The fragment is built with its no-argument constructor and given getArgument(). If this
        // throws, the slot stays null and false is returned, so the next selection of that tab
        // tries again.
        BaseEditFragment p = mFragmentObjs[index];
        if (p == null) {
            try {
                p = mFragmentClazzs[index].newInstance();
                p.setArguments(getArgument());
                mFragmentObjs[index] = p;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (p == null) {
            return false;
        }
        switchPage(p, p.getClass().getSimpleName());
        return true;
    }

    /**
     * 子类可选的参数
     *
     * @return
     */
    protected Bundle getArgument() {
        return null;
    }

    /**
     * The first fragment replaces the container's contents. Selecting the current fragment again
     * does nothing. Otherwise the current fragment is hidden and the new one is shown, or added
     * under its simple class name if it is not added yet.
     */
    protected void switchPage(BaseEditFragment p, String tag) {
        if (p == null) {
            return;
        }
        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, p, tag).commit();
            mCurFragment = p;
            return;
        }
        if (mCurFragment == p) {
            return;
        }
        if (p.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(p).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.fl_fragment, p, tag).commit();
        }
        mCurFragment = p;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit of the field re-runs the search on the current fragment with the full text; an
        // empty text restores the whole list.
        String text = mSearch_input.getText().toString();
        if (mCurFragment != null) {
            mCurFragment.queryAllItemByText(text);
        }
    }


    /**
     * 编辑
     */
    protected void edit() {
        if (mCurFragment != null) {
            mCurFragment.onEidt();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key is swallowed only when editOut has taken the current fragment out of edit
        // mode; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if( editOut()){
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    protected Boolean editOut() {
        if(mCurFragment != null && mCurFragment.getEidtStatus()){
            //取消编辑
            mCurFragment.editStatusNotify(false);
            return true;
        }else{
            return false;
        }
    }

}
