/*
 * Lists chat groups with avatar, name, an official-group tag and a member count. Rows are recycled
 * through a ViewHolder, and each field is reset on every bind. Image loading goes to
 * GlideImageDisplayer, and missing images fall back to the default avatar.
 */
package com.obvetor.reedlgsapp.module.im.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.UserInfoResp;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.List;

/**
 * 群聊
 */
public class ChatGroupAdapter extends ArrayAdapter<UserInfoResp.ResultListBean.ChatGroupBean> {


    private Context context;
    /**
     * Layout inflated for each new row; the public constructor always passes
     * item_search_group_easy.
     */
    private int resource;

    public ChatGroupAdapter(Context context, List<UserInfoResp.ResultListBean.ChatGroupBean> groups) {
        this(context, R.layout.item_search_group_easy, groups);
    }

    private ChatGroupAdapter(Context context, int resource, List<UserInfoResp.ResultListBean.ChatGroupBean> groups) {
        super(context, resource, groups);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfoResp.ResultListBean.ChatGroupBean group = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String groupImg = group.getChatGroupImg();
        // A null or empty image URL shows the default avatar directly. Setting it explicitly
        // matters because a recycled ImageView would otherwise keep the previous group's picture.
        if (groupImg != null && !"".equals(groupImg)) {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, groupImg, R.drawable.default_avatar);
        } else {
            holder.ivHead.setImageResource(R.drawable.default_avatar);
        }
        holder.tvName.setText(group.getName());
        boolean type = group.isIsOfficialed();
        // 官方群组显示标签
        if (type) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(context.getResources().getString(R.string.offical_group));
            holder.tvType.setBackgroundResource(R.drawable.label_dark_bg);
            holder.tvType.setTextColor(getContext().getResources().getColor(R.color.white_FFFFFF));
        } else {
            holder.tvType.setVisibility(View.GONE);
        }
        //人数
        holder.tvPeopleNum.setText(group.getCount()+"人");

        return convertView;
    }

    class ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvType;
        TextView tvPeopleNum;//人数
        TextView tvAdd;

        public ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.item_search_group_easy_iv_head);
            tvName = (TextView) view.findViewById(R.id.item_search_group_easy_tv_name);
            tvType = (TextView) view.findViewById(R.id.item_search_group_easy_tv_type);
            tvPeopleNum = (TextView) view.findViewById(R.id.item_search_group_easy_tv_people_num);
            tvAdd = (TextView) view.findViewById(R.id.item_search_group_easy_tv_add);
            // The add button is hidden once, when the row is inflated. getView never shows it, so
            // it stays hidden on every row.
            tvAdd.setVisibility(View.GONE);
        }
    }
}
