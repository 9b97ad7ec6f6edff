/*
 * Binds an EventEditionBean to each list row: name, banner image, a "time | start - end" line, an
 * "address | value" line, and an always visible check label. The rows come from BaseQuickAdapter,
 * with the layout id chosen by the caller.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.EventEditionBean;

import java.util.List;

public class OffLineAdapter extends BaseQuickAdapter<EventEditionBean,BaseViewHolder> {
    public OffLineAdapter(int layoutResId, List<EventEditionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEditionBean item) {
        Context context=helper.itemView.getContext();
        helper.setText(R.id.tv_exhibition_name,item.getEventEditionName());
        ImageView img_exhibition=helper.getView(R.id.img_exhibition);
        RequestOptions options = new RequestOptions();
        // The same default image shows while the banner loads and when loading fails.
        options.placeholder(R.drawable.img_default);
        options.error(R.drawable.img_default);
        Glide.with(helper.itemView.getContext())
                .load(item.getBannerUrl())
                .apply(options)
                .into(img_exhibition);
        // Joins the localized label, " | " and the start and end dates as returned by the bean,
        // without formatting them.
        helper.setText(R.id.tv_startTime,context.getString(R.string.exhibition_time)+" | "+item.getStartDate()+" - "+item.getEndDate());
        helper.setText(R.id.tv_endTime,context.getString(R.string.exhibition_address)+" | "+item.getAddress());
        helper.setVisible(R.id.tv_check,true);
    }
}
