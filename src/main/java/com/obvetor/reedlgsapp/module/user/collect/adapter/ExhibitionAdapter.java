/*
 * Binds collected EventEditionCollect records into rows of three text views: the localized name,
 * the raw time and the localized address. BaseEditAdapter receives the data and edit lists.
 * onCreateViewHolder builds the inner ViewHolder from one layout, and onBindViewHolder calls the
 * base binding before setting the texts of the item at that position.
 */
package com.obvetor.reedlgsapp.module.user.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class ExhibitionAdapter extends BaseEditAdapter<EventEditionCollect> {

    private Context context;

    public ExhibitionAdapter(Context context,List<EventEditionCollect> dataList, List<EventEditionCollect> editList) {
        super(dataList,editList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        EventEditionCollect eventCollect = getItem(position);
        // The cast relies on onCreateViewHolder returning only the inner ViewHolder; a holder of
        // any other type would throw ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.exhibitionNameText.setText(LanguageHelper.showLanguageText(context,eventCollect.getName()));
        viewHolder.exhibitionTime.setText(eventCollect.getTime());
        viewHolder.exhibitionPosition.setText(LanguageHelper.showLanguageText(context,eventCollect.getAddress()));

    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate and viewType is ignored, so one layout serves every row.
        View v = LayoutInflater.from(context).inflate(R.layout.item_exhibition, null);
        return new ViewHolder(v);
    }

    protected  class ViewHolder extends EditViewHolder {
        private TextView exhibitionNameText;
        private TextView exhibitionTime;
        private TextView exhibitionPosition;

        public ViewHolder(View view) {
            super(view);
            exhibitionNameText = view.findViewById(R.id.exhibition_name_text);
            exhibitionTime = view.findViewById(R.id.exhibition_time);
            exhibitionPosition = view.findViewById(R.id.exhibition_position);
        }
    }
}
