/*
 * RecyclerView adapter for the selectable contacts. Each row shows an avatar, a nickname, tags and
 * a check mark. A tap toggles the selection through BaseSelectedAdapter and reports the new
 * selected count to the listener.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.BaseSelectedAdapter;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupOptAdapter extends BaseSelectedAdapter<Contacts, GroupOptAdapter.ViewHolder> {

    private Context context;
    private List<Contacts> showContactList = new ArrayList<>();

    private OnSelectedChangeListener onSelectedChangeListener;

    /**
     * Stores the caller's list as itemList by reference, so changes the activity makes to that
     * list appear after notifyDataSetChanged.
     */
    public GroupOptAdapter(Context context, List<Contacts> showContactList) {
        this.context = context;
        this.itemList = showContactList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_opt, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final Contacts contacts = itemList.get(position);
        // default_avatar is passed as the fallback image.
        GlideImageDisplayer.getInstance().display(context, holder.ivHeader, contacts.getHeadImgUrl(), R.drawable.default_avatar);
        holder.tvName.setText(contacts.getNickName());
        // The check mark is taken from the base adapter's selection state on every bind, so
        // recycled rows show the right state.
        holder.isCheck(isCheck(contacts));
        holder.tagLayout.setTags(contacts.getTagList());  // 好友标签

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkItem changes the selection first, so the count passed to onChange already
                // includes this tap.
                checkItem(contacts, position);

                if (onSelectedChangeListener != null) {
                    // Passes the RecyclerView itself as the parent; the activity uses its id to
                    // tell this list from the header strip.
                    onSelectedChangeListener.onChange(view, (ViewGroup) holder.itemView.getParent(), getSelectedList().size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelected;
        CircleImageView ivHeader;
        TextView tvName;
        TagContainerLayout tagLayout;

        ViewHolder(View convertView) {
            super(convertView);
            ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            ivHeader = (CircleImageView) convertView.findViewById(R.id.iv_header);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tagLayout = (TagContainerLayout) convertView.findViewById(R.id.tag_layout);
        }

        /**
         * Drives the check icon through the view's selected state.
         */
        public void isCheck(boolean isCheck) {
            ivSelected.setSelected(isCheck);
        }
    }
}
