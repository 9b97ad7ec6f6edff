/*
 * Feeds the group info member grid with one cell per member. When isOwner is 1, it adds two
 * trailing cells that show the add-member and delete-member drawables. For example, 6 members and
 * an owner give a count of 8: positions 0 to 5 are members, 6 is the add cell and 7 is the delete
 * cell. Taps are forwarded to the OnGroupInfoListener set by the host rather than handled here.
 * Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GroupDetailResp;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 头像的适配器.
 */
public class MemberAdapter extends BaseAdapter {

    /**
     * Shared with the host by reference. It holds only members, never the two extra cells.
     */
    private ArrayList<GroupDetailResp.ResultList.Member> userList = new ArrayList<>();
    private Context context;
    private static final String OBJ_ID = "OBJ_ID";

    private GroupDetailResp.ResultList GroupDetail;
    private OnGroupInfoListener onGroupInfoListener;
    /**
     * Set through setIsOwner; any value other than 1 counts as not the owner.
     */
    private int isOwner = 0;//是否是群主：1-是，0-否

    public MemberAdapter(Context context, ArrayList<GroupDetailResp.ResultList.Member> userList) {
        this.context = context;
        this.userList = userList;
    }


    public void setGroupDetail(GroupDetailResp.ResultList groupDetail) {
        GroupDetail = groupDetail;
    }

    @Override
    public int getCount() {
        //群主特权有添加，删除按钮
        return isOwner == 1 ? userList.size() + 2 : userList.size();
    }

    @Override
    public Object getItem(int i) {

        // Positions past the member list, including the owner's add and delete cells, return null.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_member, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The last two positions are special only for owners. For anyone else, every position maps
        // straight into userList.
        if (isOwner() && position >= getCount() - 2) {
            // getCount() - 2 equals userList.size(), the first position after the members.
            if (position == getCount() - 2) {
                vh.tvName.setText("");
                GlideImageDisplayer.getInstance().display(context, vh.ivHead, R.drawable.im_group_add_member, R.drawable.im_group_add_member);

                if (onGroupInfoListener != null) {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onGroupInfoListener.onAddMember();
                        }
                    });
                }
            } else {
                vh.tvName.setText("");
                GlideImageDisplayer.getInstance().display(context, vh.ivHead, R.drawable.im_group_delete_member, R.drawable.im_group_add_member);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onGroupInfoListener.onDelMemnber();
                    }
                });
            }
        } else {
            // Here position is always below userList.size(), so it indexes the list directly and
            // the listener receives that same index.
            final GroupDetailResp.ResultList.Member Member = userList.get(position);
            vh.tvName.setText(Member.getNickName());
            String headImg = Member.getHeadImgUrl();
            GlideImageDisplayer.getInstance().display(context, vh.ivHead, headImg, R.drawable.default_avatar);
            // The listener is set on the whole cell at every bind, so a recycled cell reports its
            // current role and position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGroupInfoListener.onItemCliecked(view, position);
                }
            });
        }
        return convertView;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public boolean isOwner() {
        return this.isOwner == 1 ? true : false;
    }

    class ViewHolder {
        private CircleImageView ivHead;
        private TextView tvName;
        private View itemView;

        public ViewHolder(View view) {
            itemView = view;
            ivHead = (CircleImageView) view.findViewById(R.id.iteam_team_member_iv_head);
            tvName = (TextView) view.findViewById(R.id.iteam_team_member_tv_name);
        }

    }

    /**
     * The host implements this to react to taps. The member callback gets the tapped cell and its
     * userList index.
     */
    public interface OnGroupInfoListener {
        void onAddMember();

        void onDelMemnber();

        void onItemCliecked(View view, int position);
    }

    public void setOnGroupInfoListener(OnGroupInfoListener onGroupInfoListener) {
        this.onGroupInfoListener = onGroupInfoListener;
    }
}
