/*
 * Feeds a grid with one cell per group member, showing the member's nickname and round avatar,
 * with the default avatar used when no image address is set. Cells are recycled through a
 * ViewHolder kept in the view tag. Tapping an avatar opens UserInfoActivity with the member's user
 * id under the OBJ_ID extra. The member list passed to the constructor is held by reference, so
 * the caller's later changes show after a data-set-changed notification.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GroupDetailResp;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 头像的适配器.
 */
public class GroupGridAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument.
     */
    private ArrayList<GroupDetailResp.ResultList.Member> userList = new ArrayList<>();
    private Context context;
    private static final String OBJ_ID = "OBJ_ID";
    private GroupDetailResp.ResultList GroupDetail;

    public GroupGridAdapter(Context context, ArrayList<GroupDetailResp.ResultList.Member> userList) {
        this.context = context;
        this.userList = userList;
    }


    public void setGroupDetail(GroupDetailResp.ResultList groupDetail) {
        GroupDetail = groupDetail;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end of the list return null instead of throwing.
        if (i >= userList.size()) {
            return null;
        }
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A new cell is inflated and tagged only when the grid has none to recycle. A recycled
        // cell reuses the ViewHolder in its tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_member, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final GroupDetailResp.ResultList.Member Member = userList.get(position);

        vh.tvName.setText(Member.getNickName());
        String headImg = Member.getHeadImgUrl();
        // Null and empty addresses both fall back to the local default avatar without starting a
        // Glide load.
        if (headImg == null || "".equals(headImg)) {
            vh.ivHead.setImageResource(R.drawable.default_avatar);
        } else {
            GlideImageDisplayer.getInstance().display(context, vh.ivHead, headImg, R.drawable.default_avatar);
        }
        // A new listener is set on every bind, so a recycled cell opens the member now at this
        // position, not the one it showed before.
        vh.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra(OBJ_ID, Member.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CircleImageView ivHead;
        private TextView tvName;

        public ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.iteam_team_member_iv_head);
            tvName = (TextView) view.findViewById(R.id.iteam_team_member_tv_name);
        }

    }
}
