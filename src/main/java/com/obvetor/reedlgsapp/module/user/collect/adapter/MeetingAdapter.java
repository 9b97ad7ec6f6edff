/*
 * Lists collected SessionCollect entries with a localized name, a time range and a localized
 * location. onCreateViewHolder wraps one row layout in the inner ViewHolder. onBindViewHolder
 * calls the base BaseEditAdapter binding, then formats the start and end strings into one range.
 */
package com.obvetor.reedlgsapp.module.user.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class MeetingAdapter extends BaseEditAdapter<SessionCollect> {

    private Context context;

    public MeetingAdapter(Context context,List<SessionCollect> dataList,List<SessionCollect> editList) {
        super(dataList,editList);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder = (ViewHolder) holder;
        SessionCollect article = getItem(position);

        viewHolder.tvEventName.setText(LanguageHelper.showLanguageText(context, article.getName()));

        // The first 10 characters of start and end are compared as the day part. When they match,
        // the text is the start's first 16 characters, a dash, and the first 5 characters after
        // the end's first space, so two strings shaped like "yyyy-MM-dd HH:mm:ss" yield
        // "yyyy-MM-dd HH:mm-HH:mm". A start shorter than 16 characters, or an end with no space,
        // throws an index exception.
        if(article.getStartDate().substring(0,10).equals(article.getEndDate().substring(0,10))){
            viewHolder.tvTime.setText(article.getStartDate().substring(0,16)+"-"+article.getEndDate().split(" ")[1].subSequence(0,5));
        }else{
            viewHolder.tvTime.setText(article.getStartDate()+"-"+article.getEndDate());
        }


        viewHolder.tvPosition.setText(LanguageHelper.showLanguageText(context,article.getLocation()));
    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mettiong, null);
        return new ViewHolder(v);
    }

    protected class ViewHolder extends EditViewHolder {
        private TextView tvEventName;
        private TextView tvTime;
        private TextView tvPosition;

        public ViewHolder(View v) {
            super(v);
            tvEventName = (TextView) v.findViewById(R.id.tveventname);
            tvTime = (TextView) v.findViewById(R.id.tvtime);
            tvPosition = (TextView) v.findViewById(R.id.tvposition);
        }
    }

}
