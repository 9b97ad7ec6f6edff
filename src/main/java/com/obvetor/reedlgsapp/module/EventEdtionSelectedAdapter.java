/*
 * Binds each EventEdition in the caller's list to a card showing an image, time, name, address,
 * download progress and, for logged-in users, a like button. The list is held by reference, so the
 * owner's in-place changes appear after notifyDataSetChanged. Like taps go to an
 * OnLikeClickListener with the bound position, and the login flag is fixed at construction.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.android.app.DownloadManager;
import com.obvetor.reedlgsapp.common.widget.FtProgressBar;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.Poster;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventEdtionSelectedAdapter extends ClickAdapter<EventEdtionSelectedAdapter.ViewHolder> {
    private List<EventEdition> itemList = new ArrayList<>();
    private Context context;
    private int animPosition;
    private boolean isLogin = false;
    /**
     * Despite its name, this holds the like-click listener given to setOnLikeClickListener. While
     * it is null, like taps do nothing.
     */
    private OnLikeClickListener onItemClickListener;

    public EventEdtionSelectedAdapter(Context context, List<EventEdition> list, boolean isLogin) {
        this.context = context;
        // Keeps the caller's list itself, not a copy.
        itemList = list;
        this.isLogin = isLogin;
        animPosition = 0;
    }

    @Override
    public EventEdtionSelectedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eventedtion_select, parent, false);
        return new EventEdtionSelectedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        EventEdition eventEdition = itemList.get(position);
        List<Poster> bannerList = eventEdition.getBannerList();
        String url = null;
        // The first banner's picture is used when any banners exist. Otherwise the edition's own
        // picture is used, with img_default_exibition passed to the displayer.
        if (bannerList != null && bannerList.size() > 0) {
            url = bannerList.get(0).getPictureUrl();
        } else {
            url = eventEdition.getPictureUrl();
        }
        GlideImageDisplayer.getInstance().display(context, holder.ivImg, url, R.drawable.img_default_exibition);
        // Each value is prefixed with its localized label and " | ".
        holder.tvTime.setText(context.getResources().getString(R.string.exhibition_time) + " | " + eventEdition.getTime());
        holder.tvEventedtionName.setText(LanguageHelper.showLanguageText(context, eventEdition.getName()));
        holder.tvAddress.setText(context.getResources().getString(R.string.exhibition_address) + " | " + LanguageHelper.showLanguageText(context, eventEdition.getAddress()));
        // Rows that are not downloading show a full bar of 100, and active downloads show the
        // manager's current progress.
        if (DownloadManager.getInstance().isDownload(eventEdition.getId())) {
            holder.fp_progress.setProgress(DownloadManager.getInstance().getProgressById(eventEdition.getId()));
        } else {
            holder.fp_progress.setProgress(100);
        }
        if (isLogin) {
            holder.ivLike.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time and is replaced on every bind, so it
            // follows the row's current position.
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemLikeClicked(v, position);
                    }
                }
            });
        } else {
            holder.ivLike.setVisibility(View.GONE);
        }
        // The selected state is set even when the button is hidden, so a recycled view never keeps
        // a previous row's state.
        if (eventEdition.getIsCollect() == 1) {
            holder.ivLike.setSelected(true);
        } else {
            holder.ivLike.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.onItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView ivImg;
        TextView tvTime;
        TextView tvEventedtionName;
        TextView tvAddress;
        FtProgressBar fp_progress;
        ImageView ivLike;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvEventedtionName = (TextView) itemView.findViewById(R.id.tv_eventedtion_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            fp_progress = (FtProgressBar) itemView.findViewById(R.id.fp_progress);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
        }
    }

    public interface OnLikeClickListener {
        void onItemLikeClicked(View v, int position);
    }
}
