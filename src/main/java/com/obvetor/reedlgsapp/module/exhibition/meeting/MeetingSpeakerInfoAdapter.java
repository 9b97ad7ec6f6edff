/*
 * A ListView adapter that shows each Session from a shared list as one row, displaying its name
 * through LanguageHelper.showLanguageText. Rows are inflated only when the ListView has no view to
 * recycle, and their view lookups are cached in a ViewHolder stored as the view's tag.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class MeetingSpeakerInfoAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Session> speaker_info_data;

    public MeetingSpeakerInfoAdapter(Context context, List<Session> speaker_info_data) {
        this.speaker_info_data = speaker_info_data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return speaker_info_data.size();
    }

    @Override
    public Object getItem(int position) {
        return speaker_info_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a session when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled convertView already carries its ViewHolder in the tag, so only new rows pay
        // for inflation and findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_meeting_speaker_info_list, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.meeting_speaker_info_list_name);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.meeting_speaker_info_list_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getCount and getView both read the list the activity appends to, so notifyDataSetChanged
        // after appending is enough to show new sessions.
        Session session = speaker_info_data.get(position);
        viewHolder.name.setText(LanguageHelper.showLanguageText(context,session.getName()));
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
