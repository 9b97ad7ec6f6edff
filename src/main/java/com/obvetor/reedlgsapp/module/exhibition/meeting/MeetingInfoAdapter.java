/*
 * Binds the related-session list, where each row shows only the Session's localized name. A row is
 * inflated only when no recycled view is offered, keeps its views in a ViewHolder tag, and is
 * refilled from the backing list on every getView call. The list is the one MeetingInfoActivity
 * appends to before calling notifyDataSetChanged.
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

public class MeetingInfoAdapter extends BaseAdapter{

	private List<Session> activity_info_data;
	private LayoutInflater layoutInflater;
	private Context context;

	/**
	 * Keeps the caller's list reference rather than a copy, so entries the activity adds appear
	 * after notifyDataSetChanged.
	 */
	public MeetingInfoAdapter(Context context, List<Session> activity_info_data) {
		this.activity_info_data = activity_info_data;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity_info_data.size();
	}

	@Override
	public Object getItem(int position) {
		return activity_info_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_meeting_info_list, null,false);
			holder.name = (TextView) convertView.findViewById(R.id.meeting_activity_info_list_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.meeting_activity_info_list_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Session meetingInfoBean = activity_info_data.get(position);
		holder.name.setText(LanguageHelper.showLanguageText(context, meetingInfoBean.getName()));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView icon;
	}
}
