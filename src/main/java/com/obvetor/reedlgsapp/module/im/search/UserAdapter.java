/*
 * Renders user search results as ListView rows from item_search_user, showing an avatar, a
 * nickname and a region. Because ArrayAdapter holds the given list, refilling that list and
 * calling notifyDataSetChanged redraws the rows. getView reuses the ViewHolder cached in a
 * recycled row's tag and creates one only for a freshly inflated row.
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

public class UserAdapter extends ArrayAdapter<SearchResultResp.ResultListBean.User> {

    private int resource;
    private Context context;
    /**
     * Fixes the row layout to item_search_user; the private constructor below carries the layout
     * id into the superclass and the resource field.
     */
    public UserAdapter(@NonNull Context context, List<SearchResultResp.ResultListBean.User> objects) {
        this(context, R.layout.item_search_user, objects);
    }

    private UserAdapter(@NonNull Context context, @LayoutRes int resource, List<SearchResultResp.ResultListBean.User> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        SearchResultResp.ResultListBean.User user = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated only when nothing is recycled; the new holder goes into the tag so later
            // calls can reuse it.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String headImgUrl = user.getHeadImgUrl();
        // A non-empty URL loads through Glide with default_avatar as the placeholder. Otherwise
        // the drawable is set directly, which also clears an avatar left in a recycled row.
        if(headImgUrl!=null && !"".equals(headImgUrl)){
            GlideImageDisplayer.getInstance().display(context,holder.ivHead, headImgUrl,R.drawable.default_avatar);
        }else{
            holder.ivHead.setImageResource(R.drawable.default_avatar);
        }
        holder.tvName.setText(user.getNickName());
        // The localized area prefix is joined directly with the user's region text.
        holder.tvArea.setText(context.getResources().getString(R.string.area1)+user.getRegion());
        return convertView;
    }

    class ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvArea;
        TextView cbFollow;
        public ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.item_search_user_iv_head);
            tvName = (TextView) view.findViewById(R.id.item_search_user_tv_name);
            tvArea = (TextView) view.findViewById(R.id.item_search_user_tv_area);
            cbFollow = (TextView) view.findViewById(R.id.item_search_user_cb_follow);
            // The follow control is hidden once per inflated row and never shown again in this
            // adapter.
            cbFollow.setVisibility(View.GONE);
        }
    }
}
