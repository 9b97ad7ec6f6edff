/*
 * ListView adapter that shows one row per company profile, with the company name passed through
 * LanguageHelper.showLanguageText before display. getView inflates item_search_show_list only when
 * no recycled view is given. Otherwise it takes the ViewHolder saved as the row tag, so the view
 * lookups run once per row view. getItem returns null and getItemId returns 0 for every index.
 */
package com.obvetor.reedlgs.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.ArrayList;

public class SearchShowAdapter extends BaseAdapter {
    private  Context mContext;
    private  ArrayList<UserBean.CompanyproFile> CompanyproFile;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference; getCount returns its size and getView reads it by
     * index.
     */
    public SearchShowAdapter(Context mContext, ArrayList<UserBean.CompanyproFile> CompanyproFile) {
        this.mContext = mContext;
        this.CompanyproFile = CompanyproFile;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return CompanyproFile.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each bind sets the name text again, so a reused row never keeps the previous company's name.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchShowAdapter.ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_show_list, null, false);
            holder = new SearchShowAdapter.ViewHolder();
            holder.searchNameTextView = view.findViewById(R.id.search_show_item_name);
            holder.searchShowDate = view.findViewById(R.id.search_show_date);
            view.setTag(holder);
        } else {
            holder = (SearchShowAdapter.ViewHolder) view.getTag();
        }
        UserBean.CompanyproFile companyproFile = this.CompanyproFile.get(i);
        String companyname = companyproFile.getCompanyName();
        String name = LanguageHelper.showLanguageText(mContext, companyname);
        holder.searchNameTextView.setText(name);
        return view;
    }

    /**
     * Holds the two TextViews found once per inflated row; getView writes only the name view.
     */
    public class ViewHolder {
        private TextView searchNameTextView;
        private TextView searchShowDate;
    }

}
