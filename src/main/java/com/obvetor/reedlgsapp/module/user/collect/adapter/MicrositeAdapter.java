/*
 * Displays collected WebBean entries as rows of company name, stand and phone text.
 * onCreateViewHolder inflates one row layout into the inner ViewHolder. onBindViewHolder runs the
 * base BaseEditAdapter binding before writing the three strings of the item at that position.
 */
package com.obvetor.reedlgsapp.module.user.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;

import java.util.List;

public class MicrositeAdapter extends BaseEditAdapter<WebBean> {
    private Context context;

    public MicrositeAdapter(Context context,List<WebBean> dataList,List<WebBean> editList) {
        super(dataList,editList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder = (ViewHolder) holder;
        WebBean micrositeCollect = getItem(position);
        // The company name is set as stored, without LanguageHelper, unlike the stand and phone
        // lines.
        viewHolder.micrositeName.setText(micrositeCollect.getCompanyName());
        // The view held in micrositeTime gets the stand label followed by FormatStand of the stand
        // value, and micrositePosition gets the phone label and the localized phone.
        viewHolder.micrositeTime.setText(context.getResources().getString(R.string.stand) + StringUtil.FormatStand(micrositeCollect.getStand()));
        viewHolder.micrositePosition.setText(context.getResources().getString(R.string.phone) + LanguageHelper.showLanguageText(context,micrositeCollect.getPhone()));
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated for every viewType, with no parent passed.
        View v = LayoutInflater.from(context).inflate(R.layout.item_microsite, null);
        return new ViewHolder(v);
    }


    protected  class ViewHolder extends EditViewHolder {

        private TextView micrositeName;
        private TextView micrositeTime;
        private TextView micrositePosition;

        public ViewHolder(View view) {
            super(view);
            micrositeName = view.findViewById(R.id.microsite_name);
            micrositeTime = view.findViewById(R.id.microsite_time);
            micrositePosition = view.findViewById(R.id.microsite_position);
        }
    }

}
