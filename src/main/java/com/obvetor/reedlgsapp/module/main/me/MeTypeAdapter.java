/*
 * Renders MenusLayout rows from a Menus list. Entries of type 3 are inflated from item_me_menu
 * with a selector background and filled with their MeItem's icon and title. A ViewHolder stored in
 * the row's tag lets recycled rows skip the view lookups.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.DrawableUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.MeItem;
import com.obvetor.reslib.common.widget.menu.BaseTypeAdapter;
import com.obvetor.reslib.common.widget.menu.Menus;

public class MeTypeAdapter extends BaseTypeAdapter {

    private Context context;
    private Menus menus;

    public MeTypeAdapter(Context context, Menus menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each menu entry; MeFragment2 adds every entry with type 3.
        return menus.getMenuList().get(position).getTypeInt();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object obj = menus.getMenuList().get(position).getObj();
        // For any other type the method returns convertView unchanged, which may be null.
        if (getItemViewType(position) == 3) {
            // Entries of type 3 must carry a MeItem, or this cast throws ClassCastException.
            MeItem item = (MeItem) obj;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_me_menu, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                // setBackground exists only from API 16; older versions get the same selector
                // through setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    convertView.setBackground(DrawableUtil.createSelector(-1,0.93f));
                }else{
                    convertView.setBackgroundDrawable(DrawableUtil.createSelector(-1,0.93f));
                }
                convertView.setTag(viewHolder);
            }
            // A reused convertView is expected to have come from this branch, so its tag is a
            // ViewHolder.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.ivImg.setImageResource(item.getImgResId());
            viewHolder.tvTitle.setText(item.getTitle());
        }
        return convertView;
    }

    class ViewHolder {
        View view;
        ImageView ivImg;
        TextView tvTitle;
        ImageView ivArrow;

        ViewHolder(View view) {
            this.view = view;
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        }
    }

}
