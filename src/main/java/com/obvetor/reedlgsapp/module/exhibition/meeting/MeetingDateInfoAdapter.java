/*
 * Binds a list of Session records to rows that show each session's localized name, its time span
 * and its localized location. getView inflates a row only when no recycled view is offered and
 * caches its three TextViews in a ViewHolder stored as the view tag. It then refills all three
 * fields from the Session at the given position on every call, so a recycled row never keeps text
 * from an earlier position.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class MeetingDateInfoAdapter extends BaseAdapter{

	private List<Session> date_info_data;
	private LayoutInflater layoutInflater;
	private Context context;

	public MeetingDateInfoAdapter(Context context,List<Session> date_info_data) {
		this.context = context;
		this.date_info_data = date_info_data;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return date_info_data.size();
	}

	@Override
	public Object getItem(int position) {
		return date_info_data.get(position);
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
			convertView = layoutInflater.inflate(R.layout.item_meeting_date_info, null);
			holder.introduce = (TextView) convertView.findViewById(R.id.meeting_date_info_introduce);
			holder.date = (TextView) convertView.findViewById(R.id.meeting_date_info_date);
			holder.position = (TextView) convertView.findViewById(R.id.meeting_date_info_position);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.introduce.setText(LanguageHelper.showLanguageText(context, date_info_data.get(position).getName()));

		// The first 10 characters are taken as the date part. When they match, the row shows the
		// start's first 16 characters, a dash and the first 5 characters after the space in the
		// end string, e.g. start "yyyy-MM-dd 09:00:00" and end "yyyy-MM-dd 11:30:00" give
		// "yyyy-MM-dd 09:00-11:30". Both strings therefore need at least 16 characters with a
		// space before the time.
		if(date_info_data.get(position).getStartDate().substring(0,10).equals(date_info_data.get(position).getEndDate().substring(0,10))){//这个会议是在同一天
			holder.date.setText(date_info_data.get(position).getStartDate().substring(0,16)+"-"+date_info_data.get(position).getEndDate().split(" ")[1].subSequence(0, 5));
		}else{
			holder.date.setText(date_info_data.get(position).getStartDate()+"-"+date_info_data.get(position).getEndDate());
		}
		holder.position.setText(LanguageHelper.showLanguageText(context, date_info_data.get(position).getLocation()));
		return convertView;
	}

	static class ViewHolder {
		TextView introduce,date,position;
	}
}
