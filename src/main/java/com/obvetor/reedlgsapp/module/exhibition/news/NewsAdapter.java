/*
 * Adapts a list of news items to a ListView, showing each item's picture, localized title and
 * creation time. The list is the activity's own instance, which it filters and refills in place,
 * so getCount and getView reflect its current contents after notifyDataSetChanged.
 */
package com.obvetor.reedlgsapp.module.exhibition.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.ArrayList;

/**
 * 新闻中心适配器
 *
 */
public class NewsAdapter extends BaseAdapter {
	
	/**
	 * The list is held by reference, not copied; NewsActivity's search rewrites it in place.
	 */
	private ArrayList<News> News; 	//listview内容列表

	private Context mContext;

	private LayoutInflater inflater;

	public  NewsAdapter(Context context, ArrayList<News> news) {

		inflater = LayoutInflater.from(context);
		News = news;
		mContext=context;
	}

	@Override
	public int getCount() {
		return News.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A new row is inflated, and its views cached in a ViewHolder tag, only when no recycled
		// view is offered. Recycled rows reuse the cached holder.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_news, null, false);

			/* 找到控件并赋值*/
			viewHolder.log = (ImageView) convertView.findViewById(R.id.log);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// position must be below getCount, because it indexes the shared list directly.
		News news = News.get(position);
		String picUrl=news.getPictureUrl();
		GlideImageDisplayer.getInstance().display(mContext,viewHolder.log,picUrl,R.drawable.img_default);
		viewHolder.title.setText(LanguageHelper.showLanguageText(mContext,news.getTitle()));
		viewHolder.time.setText(news.getCreateTime());
		return convertView;
	}

	public class ViewHolder {

		private ImageView log;

		private TextView title;

		private TextView time;

	}
}
