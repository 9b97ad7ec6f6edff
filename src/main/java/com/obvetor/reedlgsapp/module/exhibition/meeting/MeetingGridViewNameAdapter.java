/*
 * Shows each Person's localized name as an underlined, clickable entry in a grid and opens
 * MeetingSpeakerInfoActivity for the tapped person. The event edition id and event code given to
 * the constructor are passed on unchanged as intent extras, together with the Person itself under
 * "PersonBean".
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

/**
 * 演讲者信息
 * */
public class MeetingGridViewNameAdapter extends BaseAdapter {
	private List<Person> listData;
	private Context context;
	public String EVENTEDITIONID;
	private String EVENTCODE;

	public MeetingGridViewNameAdapter(Context context, List<Person> listData, String EVENTEDITIONID, String EVENTCODE) {
		this.context = context;
		this.listData = listData;
		this.EVENTCODE = EVENTCODE;
		this.EVENTEDITIONID = EVENTEDITIONID;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_name, null, false);
			holder = new ViewHolder();
			holder.tvName = convertView.findViewById(R.id.tvname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(LanguageHelper.showLanguageText(context, listData.get(position).getName()));
		holder.tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// A fresh listener is bound on every call, so a recycled entry always opens the person now
		// at this position, not the one it showed before.
		holder.tvName.setOnClickListener(new UserOnClickListener(listData.get(position)));


		return convertView;
	}

	class ViewHolder{
		TextView tvName;
	}

	/**
	 * Captures one Person per bind. The event identifiers are read from the adapter's fields at
	 * click time, so a later change to the public EVENTEDITIONID field is what gets sent.
	 */
	class UserOnClickListener implements View.OnClickListener {
		private Person personBean;

		public UserOnClickListener(Person mPersonBean) {
			this.personBean = mPersonBean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MeetingSpeakerInfoActivity.class);
			intent.putExtra("PersonBean", personBean);
			intent.putExtra("EVENTEDITIONID",EVENTEDITIONID);
			intent.putExtra("EVENTCODE",EVENTCODE);
			context.startActivity(intent);

		}
	}
}
