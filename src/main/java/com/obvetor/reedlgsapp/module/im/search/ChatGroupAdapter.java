/*
 * Renders chat-group search results as ListView rows built from item_search_group. ArrayAdapter
 * keeps the list it was given, so whoever owns that list can refill it and call
 * notifyDataSetChanged to redraw. getView reuses a recycled row's cached ViewHolder when one is
 * offered. It then sets the avatar, name, official badge, member count and introduction text from
 * the group at that position.
 */
package com.obvetor.reedlgsapp.module.im.search;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.SearchResultResp;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.List;

public class ChatGroupAdapter extends ArrayAdapter<SearchResultResp.ResultListBean.ChatGroup> {

    /**
     * The layout id is kept so that getView inflates the same layout the ArrayAdapter superclass
     * was built with.
     */
    private int resource;
    private Context context;

    public ChatGroupAdapter(@NonNull Context context, List<SearchResultResp.ResultListBean.ChatGroup> objects) {
        this(context, R.layout.item_search_group, objects);
    }

    /**
     * The constructor is private, so callers can only use the public one, which fixes the layout
     * to item_search_group.
     */
    private ChatGroupAdapter(@NonNull Context context, @LayoutRes int resource,
                             List<SearchResultResp.ResultListBean.ChatGroup> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        SearchResultResp.ResultListBean.ChatGroup chatGroup = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is nothing to recycle. Its holder is stored in the
            // tag for later reuse.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String chatGroupImg = chatGroup.getChatGroupImg();
        // A non-empty image URL is loaded with default_avatar as the placeholder. A null or empty
        // value loads the default_avatar drawable itself.
        if (chatGroupImg != null && !"".equals(chatGroupImg)) {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, chatGroupImg, R.drawable.default_avatar);
        } else {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, R.drawable.default_avatar, R.drawable.default_avatar);
        }
        holder.tvName.setText(chatGroup.getName());
        // Visibility is set on both branches because a recycled row may still show the badge from
        // a group it displayed before.
        if (chatGroup.isIsOfficialed()) {
            holder.tvType.setVisibility(View.VISIBLE);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }
        // The count is joined with the character 人, so a count of 12 displays as "12人".
        holder.tvPeopleNum.setText(chatGroup.getCount() + "人");
        // The localized introduction prefix is joined directly with the group's introduction text.
        holder.tvIntroduce.setText(context.getResources().getString(R.string.group_introduction_) + chatGroup.getIntroduce());
        return convertView;
    }

    class ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvType;
        TextView tvPeopleNum;
        TextView tvAdd;
        TextView tvIntroduce;

        public ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.item_search_group_iv_head);
            tvName = (TextView) view.findViewById(R.id.item_search_group_tv_name);
            tvType = (TextView) view.findViewById(R.id.item_search_group_tv_type);
            tvPeopleNum = (TextView) view.findViewById(R.id.item_search_group_tv_people_num);
            tvAdd = (TextView) view.findViewById(R.id.item_search_group_tv_add);
            tvIntroduce = (TextView) view.findViewById(R.id.item_search_group_tv_introduce);
            // The add button is hidden once, when the holder is built. Nothing in getView shows it
            // again, so recycled rows keep it hidden.
            tvAdd.setVisibility(View.GONE);
        }
    }
}
