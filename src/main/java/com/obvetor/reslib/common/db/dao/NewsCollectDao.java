/*
 * Stores a user's collected news items in the News table and tracks which local collect changes
 * still need to reach the server. Server data arrives through Initupsert already marked as
 * collected and uploaded. Local toggles go through isCollect, and querryIsUpdata returns the rows
 * whose IsUpdata is still 0.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectDao extends BaseDbDao<News> {

	@Override
	public Class getType() {
		return News.class;
	}

	public long Initupsert(Context context, List<GetCollectResponse.ResultList.News> news, String userID) {
		if (news == null) return 0;
		ArrayList<ContentValues> cv = new ArrayList<>();
		if (news != null) {
			for (GetCollectResponse.ResultList.News news1 : news) {
				ContentValues v = new ContentValues();
				v.put("IsUpdata", 1);//是否提交服务器
				v.put("IsCollect", 1);//是否收藏
				// The row key joins user id and news id with no separator, e.g. user "u1" and news
				// "n7" give "u1n7", so the same news item is stored once per user.
				v.put("UserNewsId", userID + news1.getId());
				v.put("Id", news1.getId());
				v.put("CreateTime", news1.getCreateTime());
				v.put("PictureUrl", news1.getPictureUrl());
				v.put("UserId", userID);
				v.put("Content", news1.getContent());
				v.put("Title", news1.getTitle());
				v.put("RedirectDataUrl", news1.getRedirectDataUrl());
				v.put("Desc", news1.getDesc());
				v.put("EventEditionId", news1.getEventEditionId());
				v.put("EventCode", news1.getEventCode());
				cv.add(v);
			}
		}
		return upsertValue(context, cv);
	}

	public List<News> querryNewsBeanId(Context context, String Id, String userId) {
		String selection = "Id = ? AND UserId=?";
		String[] selectionArgs = new String[]{Id, userId};
		return querry(context, selection, selectionArgs, null);
	}


	public List<News> querryAllCollectedNewsByUserId(Context context, String userID) {
		// The IS NULL branch is needed because EventCode != 'CGA' is not true for a NULL EventCode
		// in SQL, so rows without an event code would otherwise drop out.
		String selection = "IsCollect= ? AND UserId=? and (EventCode != 'CGA'or EventCode IS NULL)";
		String[] selectionArgs = new String[]{"1", userID};
		return querry(context, selection, selectionArgs, null);
	}

	public List<News> querryIsUpdata(Context context, String userId) {
		String selection = "IsUpdata= ? and UserId = ? ";
		String[] selectionArgs = new String[]{"0", userId};
		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * Sets IsCollect on each given news object and writes it to the row matching its Id and the
	 * user; returns the count from the last item's write, or 0 for an empty list.
	 */
	public long isCollect(Context context, List<News> news, boolean collected, String userId) {

		long upNum = 0;
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		db.beginTransaction();//開戶事物
		try {
		// Serialises concurrent calls on the same DAO instance while the transaction is open.
		synchronized (this) {
			for (News p : news) {
				if (collected) {
					p.setIsCollect(1);
				} else {
					p.setIsCollect(0);
				}
				upNum = super.upsetdate(context, p, "Id = ?  AND UserId=?", new String[]{p.getId(), userId});
			}
		}
		db.setTransactionSuccessful();// 事務成功，否則無法提交
		} finally {
		db.endTransaction();// 結束事務
		}
		return upNum;
	}
}
