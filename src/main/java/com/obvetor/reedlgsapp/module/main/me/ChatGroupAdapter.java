/*
 * Binds ChatGroup records to item_search_group_easy rows: group image, name, an official badge and
 * member count. The adapter keeps the caller's list directly. The holder hides the row's add
 * button when it is built, and binding never shows it again.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class ChatGroupAdapter extends ClickAdapter<ChatGroupAdapter.ViewHolder> {
    private Context context;
    private List<ChatGroup> itemList;

    public ChatGroupAdapter(Context context, List<ChatGroup> mDatas) {
        this.context = context;
        this.itemList = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_group_easy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ChatGroup chatGroup = itemList.get(position);
        String headImg = chatGroup.getChatGroupImg();
        // When the image string is null or empty, the default avatar is shown as both image and
        // placeholder. This also replaces an image left behind by a recycled row.
        if (headImg != null && !"".equals(headImg)) {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, headImg, R.drawable.default_avatar);
        } else {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, R.drawable.default_avatar,R.drawable.default_avatar);
        }
        holder.tvName.setText(chatGroup.getName());
        // Visibility is set in both branches, so a recycled holder never keeps the badge of an
        // earlier group.
        if (chatGroup.isOfficialed()){
            holder.tvType.setVisibility(View.VISIBLE);
        }else {
            holder.tvType.setVisibility(View.GONE);
        }

        // The count is followed by the "人" suffix; for example, a count of 12 shows "12人".
        holder.tvPeopleNum.setText(chatGroup.getCount() + "人");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return itemList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHead;
        TextView tvName;
        TextView tvPeopleNum;
        TextView tvAdd;
        TextView tvType;

        public ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.item_search_group_easy_iv_head);
            tvName = view.findViewById(R.id.item_search_group_easy_tv_name);
            tvType = view.findViewById(R.id.item_search_group_easy_tv_type);
            tvPeopleNum = view.findViewById(R.id.item_search_group_easy_tv_people_num);
            tvAdd = view.findViewById(R.id.item_search_group_easy_tv_add);
            // The add button is hidden once here, when the holder is built.
            tvAdd.setVisibility(View.GONE);
        }
    }
}
