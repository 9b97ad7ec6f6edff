/*
 * Binds each exhibition edition to an item row. The row shows the edition name, the banner loaded
 * with Glide (using the default image as placeholder and on error), the live indicators, and a
 * date line and a time line cut from the start and end strings.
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

public class OnLineAdapter extends BaseQuickAdapter<EventEditionBean, BaseViewHolder> {


    public OnLineAdapter(int layoutResId, List<EventEditionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEditionBean bean) {

        Context context = helper.itemView.getContext();

        helper.setText(R.id.tv_exhibition_name, bean.getEventEditionName());

        ImageView imgView = helper.getView(R.id.img_exhibition);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_default);
        options.error(R.drawable.img_default);
        Glide.with(helper.itemView.getContext()).load(bean.getBannerUrl()).apply(options).into(imgView);

        // The live animation and label are made visible for every row this adapter binds.
        helper.setVisible(R.id.lott_view, true);
        helper.setVisible(R.id.tv_live, true);

        // Each date string must have at least 11 characters; a shorter one throws
        // StringIndexOutOfBoundsException. The first 10 characters are taken as the date, and
        // everything after index 10 is taken as the time. For example, "2020-05-01 09:00" gives
        // "2020-05-01" and "09:00".
        String startTime1 = bean.getStartDate().substring(0, 10);
        String startTime2 = bean.getStartDate().substring(11);
        String endTime1 = bean.getEndDate().substring(0, 10);
        String endTime2 = bean.getEndDate().substring(11);
        // Dates go in tv_startTime and times in tv_endTime, so each view holds a start–end range,
        // not only a start or an end.
        helper.setText(R.id.tv_startTime, context.getString(R.string.exhibition_date) + " | " + startTime1 + " - " + endTime1);
        helper.setText(R.id.tv_endTime, context.getString(R.string.opening_time) + " | " + startTime2 + " - " + endTime2);

    }
}
