/*
 * Shows the profile menu as a one-column list with two entries, preferences and personal
 * information. Taps are routed by each entry's flag string, not by its list position. Opening
 * personal information needs a cached user with a user id; without one, the login screen opens
 * instead.
 */
package com.obvetor.reedlgsapp.module.user.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.widget.GridSpacingItemDecoration;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.MenuItem;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.module.setting.PreferenceSettingActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends BaseTitleActivity implements ClickAdapter.OnItemClickListener {

    private RecyclerView mClList;
    private EditProfileAdapter mAdapter;
    /**
     * The adapter keeps this same list, so the positions it reports index straight into it in
     * onItemClicked.
     */
    private List<MenuItem> mItemList = new ArrayList<>();

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.edit_profile));
        mClList = (RecyclerView) findViewById(R.id.cl_list);
        mClList.setLayoutManager(new LinearLayoutManager(this));
        // One span with 14dp spacing between the rows.
        mClList.addItemDecoration(new GridSpacingItemDecoration(1, DeviceUtil.dp2px(getApplicationContext(), 14.0F), false));
    }

    @Override
    protected void initData() {
        super.initData();
        // The flag strings added here must match the ones tested in onItemClicked; an entry with
        // an unknown flag does nothing when tapped.
        mItemList.add(new MenuItem(
                "preferences",
                getResources().getString(R.string.modify_the_preferences),
                R.drawable.icon_me_edit_grxx_120px));
        mItemList.add(new MenuItem(
                "information",
                getResources().getString(R.string.modify_personal_information),
                R.drawable.icon_me_edit_ph_120px));

        mAdapter = new EditProfileAdapter(getApplicationContext(), mItemList);
        mAdapter.setOnItemClickListener(this);
        mClList.setAdapter(mAdapter);
    }

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClicked(View view, int position) {
        String flag = mItemList.get(position).getFlag();
        if ("preferences".equals(flag)) {  //    修改偏好
            startActivity(new Intent(this, PreferenceSettingActivity.class));
        } else if ("information".equals(flag)) {    //    修改个人信息
            UserBean userBean = ReedlgsApplication.getUserInfoBean(this);
            // The user-id check guards EditInfoActivity, which would otherwise log the user out in
            // its initData when no cached user exists.
            if (userBean == null || userBean.getUserId() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, EditInfoActivity.class));
            }
        }
    }
}
