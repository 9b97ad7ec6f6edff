/*
 * Renders each venue as a list row showing a name and a description, each passed through
 * LanguageHelper.showLanguageText. The adapter keeps the caller's list by reference, so its count
 * and rows follow whatever the caller adds before calling notifyDataSetChanged. Rows are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.obvetor.reedlgsapp.module.exhibition.venue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.VenueListResp;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class VenueAdapter extends BaseAdapter{
	private List<VenueListResp.Venue> VenueBeans;
	private LayoutInflater inflater;
	private Context mContext;

	public VenueAdapter(Context context, List<VenueListResp.Venue> exhibitionBeans) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.VenueBeans = exhibitionBeans;
	}

	@Override
	public int getCount() {
		return VenueBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered. The null parent and false flag
		// keep it from being attached here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_show_venue, null, false);
			holder.venueName = (TextView) convertView.findViewById(R.id.venue_name);
			holder.venueDest = (TextView) convertView.findViewById(R.id.venue_dest);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so no
			// findViewById lookup is repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		VenueListResp.Venue contact = VenueBeans.get(position);
		holder.venueName.setText(LanguageHelper.showLanguageText(mContext, contact.getName()));
		holder.venueDest.setText(LanguageHelper.showLanguageText(mContext, contact.getDesc()));
		return convertView;
	}

	public class ViewHolder {
		private TextView venueName;
		private	 TextView venueDest;
	}

}
