/*
 * Binds Contacts to item_search_user rows in a RecyclerView: avatar, nickname, and region after
 * the area1 label. The holder hides the row's follow control when it is built, so these rows only
 * display people. The caller's list is held directly.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class FollowerAdapter extends ClickAdapter<FollowerAdapter.ViewHolder> {
    private Context context;
    private List<Contacts> itemList;

    public FollowerAdapter(Context context, List<Contacts> mDatas) {
        this.context = context;
        itemList = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        Contacts user = itemList.get(position);
        String headImgUrl = user.getHeadImgUrl();
        // A null or empty URL sets the default avatar directly without the image loader. This also
        // clears an image left by a recycled row.
        if (headImgUrl != null && !"".equals(headImgUrl)) {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, headImgUrl, R.drawable.default_avatar);
        } else {
            holder.ivHead.setImageResource(R.drawable.default_avatar);
        }
        holder.tvName.setText(user.getNickName());
        // The region is appended straight after the area1 string; a null region would be appended
        // as the text "null" by string concatenation.
        holder.tvArea.setText(context.getResources().getString(R.string.area1) + user.getRegion());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a check.
        return itemList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHead;
        TextView tvName;
        TextView tvArea;
        TextView tvFollow;

        public ViewHolder(View view) {
            super(view);
            ivHead =  view.findViewById(R.id.item_search_user_iv_head);
            tvName =  view.findViewById(R.id.item_search_user_tv_name);
            tvArea = view.findViewById(R.id.item_search_user_tv_area);
            tvFollow =  view.findViewById(R.id.item_search_user_cb_follow);
            // The follow control is hidden once here, when the holder is built.
            tvFollow.setVisibility(View.GONE);
        }
    }
}
