/*
 * Binds session rows to a RecyclerView for SessionListActivity, showing each session's localized
 * name, a start–end time range, its localized location and an image. The list is the caller's own
 * instance and is read on each bind and count. The caller therefore adds or clears items itself
 * and then notifies the adapter.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetSessionListResp;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.image.RoundedImageView;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class SessionListAdapter extends ClickAdapter<SessionListAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the list object the activity mutates; the constructor keeps the reference and does
     * not copy it.
     */
    private List<GetSessionListResp.ResultList.Session> itemList;
    private LayoutInflater layoutInflater;


    public SessionListAdapter(Context context, List<GetSessionListResp.ResultList.Session> itemList) {

        this.context = context;
        this.itemList = itemList;
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public SessionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_meeting_forum_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SessionListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


        GetSessionListResp.ResultList.Session data = itemList.get(position);

        holder.introduce.setText(LanguageHelper.showLanguageText(context, data.getName()));

        // Both times are formatted as "yyyy-MM-dd HH:mm", 16 characters, so the first 10 are the
        // date. The substring calls below rely on that length.
        String startDate = DateUtil.longTimeToDateTime(data.getStartDate(), "yyyy-MM-dd HH:mm");
        String endDate = DateUtil.longTimeToDateTime(data.getEndDate(), "yyyy-MM-dd HH:mm");

        // 同一天只显示结束时间的时分
        if (startDate.substring(0, 10).equals(endDate.substring(0, 10))) {
            // When start and end fall on the same day, the end date is dropped. A start of 09:00
            // and an end of 17:30 show as "<date> 09:00-17:30". split(" ")[1] yields the "HH:mm"
            // part, whose first 5 characters are the whole time.
            holder.date.setText(startDate.substring(0, 16) + "-" + endDate.split(" ")[1].subSequence(0, 5));
        } else {
            // A session spanning days shows both full date-times joined by "-".
            holder.date.setText(startDate + "-" + endDate);
        }


        holder.position.setText(LanguageHelper.showLanguageText(context, data.getLocation()));

        GlideImageDisplayer.getInstance().display(context, holder.icon, data.getImageUrl(), R.drawable.img_default_exibition);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the four row views once per inflated row, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView introduce;
        TextView date;
        TextView position;
        RoundedImageView icon;

        public ViewHolder(View convertView) {
            super(convertView);
            introduce = (TextView) convertView.findViewById(R.id.meeting_forum_introduce);
            date = (TextView) convertView.findViewById(R.id.meeting_forum_date);
            position = (TextView) convertView.findViewById(R.id.meeting_forum_position);
            icon = (RoundedImageView) convertView.findViewById(R.id.icon);
        }
    }
}
