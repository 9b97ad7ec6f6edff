/*
 * Binds a list of MenuItem entries to rows of R.layout.item_edit_profile, each showing the entry's
 * icon and title. The list is the one passed by the caller, and its size sets the row count.
 */
package com.obvetor.reedlgsapp.module.user.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.MenuItem;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditProfileAdapter extends ClickAdapter<EditProfileAdapter.ViewHolder> {

    private Context context;
    private List<MenuItem> itemList = new ArrayList<>();

    public EditProfileAdapter(Context context, List<MenuItem> itemList) {
        this.context = context;
        // The default empty list is replaced by the caller's list, kept by reference, so later
        // changes to that list show up on the next bind.
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_edit_profile, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The ClickAdapter base binding runs first, before this row's icon and title are set.
        super.onBindViewHolder(holder, position);

        MenuItem item = itemList.get(position);
        holder.ivImg.setImageResource(item.getImgResId());
        holder.tvTitle.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the row's image and title views so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView ivImg;
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
