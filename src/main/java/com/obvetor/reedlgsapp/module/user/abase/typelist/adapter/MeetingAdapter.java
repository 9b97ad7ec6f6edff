/*
 * Lists saved sessions with a localized name, a time range and a localized location. The time
 * range is shortened when start and end fall on the same day. This relies on both dates being
 * strings laid out as "yyyy-MM-dd HH:mm..." with a space before the time.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist.adapter;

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


    public MeetingAdapter(Context c, List<SessionCollect> list, List<SessionCollect> setlist) {
        super(list, setlist);
        context = c;

    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditViewHolder holder = null;
        // One layout serves every view type, inflated without a parent.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_mettiong, null);
        holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        SessionCollect info = getItem(position);
        viewHolder.tvEventName.setText(LanguageHelper.showLanguageText(context, info.getName()));
        // Compares the first ten characters, which are the date part. Both strings must be at
        // least ten characters long, or substring throws.
        if (info.getStartDate().substring(0, 10).equals(info.getEndDate().substring(0, 10))) {//初始会议时间和结束会议时间是否是同一天
            // On the same day, the start is cut to its date plus hours and minutes. It is joined
            // by "-" to the first five characters of the end time after the space, so yyyy-MM-dd
            // 09:00:00 and yyyy-MM-dd 17:30:00 give "yyyy-MM-dd 09:00-17:30". The start needs 16
            // characters, and the end needs a space followed by at least five.
            viewHolder.tvTime.setText(
                    info.getStartDate().substring(0, 16) + "-"
                            + info.getEndDate().split(" ")[1].subSequence(0, 5));
        }else{
            // On different days, both full strings are joined by "-" with no trimming.
            viewHolder.tvTime.setText(info.getStartDate() + "-" + info.getEndDate());
        }
        viewHolder.tvPosition.setText(
                LanguageHelper.showLanguageText(context, info.getLocation()));
    }


    protected class ViewHolder extends EditViewHolder {

        private TextView tvEventName;
        private TextView tvTime;
        private TextView tvPosition;

        public ViewHolder(View view) {
            super(view);
            tvEventName = (TextView) view.findViewById(R.id.tveventname);
            tvTime = (TextView) view.findViewById(R.id.tvtime);
            tvPosition = (TextView) view.findViewById(R.id.tvposition);
        }

    }

}
