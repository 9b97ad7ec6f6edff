/*
 * Backs a list of area entries, showing each entry's name and code, with a letter header above the
 * first entry of each group. A group is the set of entries whose sort letters share a first
 * character. The device language picks the letters: the Chinese ones for zh and the English ones
 * for en. Row names follow a stored "Local" preference instead, so headers and names can differ in
 * language.
 */
package com.obvetor.reedlgsapp.common.widget.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.AreaBean;

import java.util.List;

public class CountrySortAdapter extends BaseAdapter {
    private List<AreaBean.Area> mList;
    private Context mContext;

    public CountrySortAdapter(Context mContext, List<AreaBean.Area> list) {
        this.mContext = mContext;
        this.mList = list;

    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final AreaBean.Area mContent = mList.get(position);
        // Inflates the row and caches its three text views only for a new row; recycled rows reuse
        // the holder kept in their tag.
        if (view == null) {

            viewHolder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_country, null);


            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);

            viewHolder.country_name = (TextView) view.findViewById(R.id.country_name);

            viewHolder.country_number = (TextView) view.findViewById(R.id.country_number);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //如果当前位置等于该分类首字母的Char的位置 ，则认为此条目是该分类的第一条
        if (position == getPositionForSection(getSectionForPosition(position)) && position != -1) {
            // For example, sort letters ↑,↑,A,A,B show headers at rows 0, 2 and 4.
            viewHolder.catalog.setVisibility(View.VISIBLE);
            String language = mContext.getResources().getConfiguration().locale.getLanguage();
            if (language.equals("zh")) {
                viewHolder.catalog.setText(mContent.getSortLetterscn());
            } else if (language.equals("en")) {
                viewHolder.catalog.setText(mContent.getSortLettersen());
            }

        } else {
            // Hidden explicitly because a recycled row may still be showing a header.
            viewHolder.catalog.setVisibility(View.GONE);
        }

        // Defaults to "CN", and only the exact value "EN" selects the English name.
        String local = Sp.getString(mContext, "Local", "CN");

        if (local.equals("EN")) {
            viewHolder.country_name.setText(mContent.getEnName());
        } else {
            viewHolder.country_name.setText(mContent.getCnName());
        }

        viewHolder.country_number.setText(mContent.getArea());

        return view;

    }


    public static class ViewHolder {
        private TextView catalog;
        public TextView country_name;
        public TextView country_number;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        AreaBean.Area model = mList.get(position);
        String en = null;
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            en = model.getSortLetterscn();
        } else if (language.equals("en")) {
            en = model.getSortLettersen();
        }

        // Other languages leave the letters null and yield -1, which matches no row, so no header
        // appears.
        if (en == null) {
            return -1;

        } else {
            return en.charAt(0);//取得此区域英文首letter
        }

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan on each call, so every getView pays one pass over the list; the first match
        // wins.
        for (int i = 0; i < getCount(); i++) {
            String en = null;
            String language = mContext.getResources().getConfiguration().locale.getLanguage();
            if (language.equals("zh")) {
                en = mList.get(i).getSortLetterscn();
            } else if (language.equals("en")) {
                en = mList.get(i).getSortLettersen();
            }
            // Rows with null letters are skipped rather than compared.
            if (en != null && en.toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }
}
