/*
 * Shows the same row content as FollowerAdapter, but for a ListView through ArrayAdapter. getView
 * reuses convertView and keeps a ViewHolder in its tag. The public constructor fixes the layout to
 * item_search_user, and the data list is managed by ArrayAdapter.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;

import java.util.List;

public class FollowingAdapter extends ArrayAdapter<Contacts> {
    /**
     * The layout id is passed to super and kept here for inflation in getView.
     */
    private int resource;
    private Context context;

    public FollowingAdapter(Context context, List<Contacts> data) {
        // The layout is fixed here, so callers supply only the context and the data.
        this(context, R.layout.item_search_user, data);
    }

    private FollowingAdapter(Context context, int resource, List<Contacts> data) {
        super(context, resource, data);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contacts data = getItem(position);
        ViewHolder holder;
        // A new row is inflated and its holder is stored in the tag; a reused row gets its holder
        // back from the tag. This way findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String headImgUrl = data.getHeadImgUrl();
        // A null or empty URL sets the default avatar directly, replacing any image from a reused
        // row.
        if (headImgUrl != null && !"".equals(headImgUrl)) {
            GlideImageDisplayer.getInstance().display(context, holder.ivHead, headImgUrl, R.drawable.default_avatar);
        } else {
            holder.ivHead.setImageResource(R.drawable.default_avatar);
        }
        holder.tvName.setText(data.getNickName());
        // The region is appended straight after the area1 label text.
        holder.tvArea.setText(context.getResources().getString(R.string.area1) + data.getRegion());
        return convertView;
    }

    class ViewHolder {

        CircleImageView ivHead;
        TextView tvName;
        TextView tvArea;
        TextView cbFollow;

        public ViewHolder(View view) {
            ivHead =  view.findViewById(R.id.item_search_user_iv_head);
            tvName =  view.findViewById(R.id.item_search_user_tv_name);
            tvArea = view.findViewById(R.id.item_search_user_tv_area);
            cbFollow =  view.findViewById(R.id.item_search_user_cb_follow);
            // The follow control is hidden once, when the holder is built for a new row view.
            cbFollow.setVisibility(View.GONE);
        }
    }
}
