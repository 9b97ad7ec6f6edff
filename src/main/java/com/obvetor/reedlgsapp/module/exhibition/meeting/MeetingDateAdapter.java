/*
 * RecyclerView adapter that shows session dates with their counts. The language is chosen once, in
 * the constructor, through checkLanguage. That method reads a "language" preference and the device
 * locale to pick 0 (Chinese year/month/day form) or 1 (month/day/year slash form).
 * onBindViewHolder formats each dash-separated key in the chosen form, and the "all" key becomes
 * the localized total string.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.SpanUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.ItemNumBean;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;
import java.util.Locale;

public class MeetingDateAdapter extends ClickAdapter<MeetingDateAdapter.ViewHolder> {

    private List<ItemNumBean> date_list_data;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * 0 selects the Chinese form and any other value selects the slash form.
     */
    private int language;
    private SharedPreferences sharedPreferences;
    private Configuration config;
    private Resources resources;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_meeting_fragment_date_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemNumBean itemNumBean = date_list_data.get(position);
        String item = itemNumBean.getItem();
        SpanUtil spanUtil = new SpanUtil();
        if (item != null) {
            if (item.equals("all")) {
                // "all" is the summary key, shown as the total string with a leading space.
                item = " " + context.getResources().getString(R.string.total);
            } else {
                if (language == 0) {
                    // A key "A-B-C" becomes "A年B月C日". A key with fewer than three dash-separated
                    // parts throws ArrayIndexOutOfBoundsException.
                    item = item.split("-")[0] + "年" + item.split("-")[1] + "月" + item.split("-")[2] + "日";
                } else {
                    // A key "A-B-C" becomes "B/C/A".
                    item = item.split("-")[1] + "/" + item.split("-")[2] + "/" + item.split("-")[0];
                }
            }
            // When item is null nothing is appended, so the row gets whatever create returns for
            // an empty builder.
            spanUtil.append(item)
                    .append("(" + itemNumBean.getNum() + ")")
                    .setFontSize(14, true);
        }
        SpannableStringBuilder spannableStringBuilder = spanUtil.create();
        holder.meetingDateListInfo.setText(spannableStringBuilder);
    }

    @Override
    public int getItemCount() {
        return date_list_data.size();
    }

    public MeetingDateAdapter(Context context, List<ItemNumBean> date_list_data) {
        this.context = context;
        this.date_list_data = date_list_data;
        layoutInflater = LayoutInflater.from(context);
        // The language is fixed at construction, so a later change to the preference shows only in
        // a new adapter.
        checkLanguage();
    }

    private void checkLanguage() {
        sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // A missing preference comes back as the literal string "null", and the checks below
        // compare against that string.
        String language_str = sharedPreferences.getString("language", "null");
        resources = context.getResources();
        config = resources.getConfiguration();
        resources.getDisplayMetrics();
        // With no stored preference, only a device locale equal to Locale.SIMPLIFIED_CHINESE gives
        // the Chinese form. A stored "china" always gives it. Every other stored value gives 1.
        if (language_str.equals("null") && config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            language = 0;
        } else if (language_str.equals("china")) {
            language = 0;
        } else {
            language = 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView meetingDateListInfo;
        ImageView meetingDateListIcon;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            meetingDateListInfo = (TextView) view.findViewById(R.id.meeting_date_list_info);
            meetingDateListIcon = (ImageView) view.findViewById(R.id.meeting_date_list_icon);
        }
    }
}
