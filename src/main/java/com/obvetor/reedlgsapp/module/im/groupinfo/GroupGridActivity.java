/*
 * Shows a group's members in a grid. The launching intent must carry a serializable
 * GroupDetailResp.ResultList under GroupDetail; its members are copied into userList, which backs
 * the GroupGridAdapter set on the grid.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.widget.GridView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GroupDetailResp;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupGridActivity extends BaseTitleActivity{

    private GridView mGriv;
    private ArrayList<GroupDetailResp.ResultList.Member> userList = new ArrayList<>();
    private GroupGridAdapter memberAdapter;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_group_grid;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.group_member));
        mGriv = findViewById(R.id.griv);
    }

    @Override
    protected void initData() {
        // A missing GroupDetail extra leaves resultList null, and the getMembers call below then
        // throws, as does addAll if the member list is null.
        GroupDetailResp.ResultList resultList = (GroupDetailResp.ResultList) getIntent().getSerializableExtra("GroupDetail");
        List<GroupDetailResp.ResultList.Member> members = new ArrayList<>();
        members.addAll(resultList.getMembers());
        userList.addAll(members);
        memberAdapter = new GroupGridAdapter(this, userList);
        mGriv.setAdapter(memberAdapter);
    }
}
