/*
 * Shows a list of News items as rows with a picture, a localized title and a creation time, on top
 * of BaseEditAdapter, which receives both the data list and the edit list. onCreateViewHolder
 * inflates one row layout and wraps it in the inner ViewHolder. onBindViewHolder runs the base
 * binding first, then fills that holder's three views from the item at the position.
 */
package com.obvetor.reedlgsapp.module.user.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditAdapter;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.image.RoundedImageView;

import java.util.List;

public class ConsultAdapterItemAdapter extends BaseEditAdapter<News> {
    private Context context;
    public ConsultAdapterItemAdapter(Context context,List<News> dataList, List<News> editList) {
        super(dataList,editList);
        this.context = context;
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context with no parent, so parent and viewType go unused and
        // every row gets the same layout.
        View v = LayoutInflater.from(context).inflate(R.layout.item_consult_adapter, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // This cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        News information = getItem(position);
        GlideImageDisplayer.getInstance().display(context, viewHolder.consultImg, information.getPictureUrl(), R.drawable.img_default);
        viewHolder.consultTitle.setText(LanguageHelper.showLanguageText(context,information.getTitle()));
        viewHolder.consultTime.setText(information.getCreateTime());
    }

    protected  class ViewHolder extends BaseEditAdapter.EditViewHolder {

        private RoundedImageView consultImg;
        private TextView consultTitle;
        private TextView consultTime;

        public ViewHolder(View view) {
            super(view);
            consultImg = view.findViewById(R.id.consult_img);
            consultTitle = view.findViewById(R.id.consult_title);
            consultTime = view.findViewById(R.id.consult_time);
        }
    }




}
