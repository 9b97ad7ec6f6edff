/*
 * Keeps a user's notes in the NoteBean table, keyed by objId for writes and deletes. The isUpdate
 * and isDelete flags mark notes waiting for upload and notes deleted in the app. The query methods
 * select by type, user, upload state or delete flag, and Columns holds the column names every
 * selection here is built from. Each delete call runs in its own transaction, so a list is removed
 * entirely or not at all.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.Iterator;
import java.util.List;

public class NoteDao extends BaseDbDao<NoteBean> {

	@Override
	public Class<NoteBean> getType() {
		return NoteBean.class;
	}

	public long Initupsert(Context context, List<NoteBean> list) {
		// A null list returns 0 without touching the database; any other list goes to the base
		// upinsert with no selection.
		if (list == null) return 0;
		return upinsert(context, list, null, null, null);
	}

	/**
	 * Decides between insert and update per note by first checking objId. n is the affected-row
	 * count from update or the value returned by insert, and row adds them up; no transaction
	 * wraps the loop.
	 */
	private long upSert(Context context, List<NoteBean> list) {

		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		long row = 0;

		for (NoteBean bean : list) {
			long n =0;
			if (exists(context, bean.getObjId())){
				ContentValues contentValues = getContentValues(bean);
				n = db.update(getType().getSimpleName(), contentValues, Columns.OBJID + " = ?", new String[]{bean.getObjId()});
			}else {
				ContentValues contentValues = getContentValues(bean);
				n = db.insert(getType().getSimpleName(), null, contentValues);
			}
			row+=n;
		}
		return row;
	}

	private boolean exists(Context context,String objId){
		String where = Columns.OBJID +" = ?";
		String[] args = new String[]{objId};
		// Existence is checked on objId alone, across all users and including rows flagged as
		// deleted.
		List<NoteBean> list = querry(context, where, args, null);
		return list.size() > 0;
	}

	/**
	 * Maps each note field onto its column name from Columns.
	 */
	private ContentValues getContentValues(NoteBean bean){
		ContentValues contentValues = new ContentValues();
		contentValues.put(Columns.CONTENT, bean.getContent());
		contentValues.put(Columns.ID, bean.getId());
		contentValues.put(Columns.TIME, bean.getTime());
		contentValues.put(Columns.PICS,bean.getPics());
		contentValues.put(Columns.OBJID,bean.getObjId());
		contentValues.put(Columns.TYPE,bean.getType());
		contentValues.put(Columns.TITLE,bean.getTitle());
		contentValues.put(Columns.ISVIP,bean.getIsVip());
		contentValues.put(Columns.ISUPDATE,bean.getIsUpdate());
		contentValues.put(Columns.ISDELETE,bean.getIsDelete());
		contentValues.put(Columns.EVENTEDITIONID,bean.getEventEditionId());
		contentValues.put(Columns.EVENT_CODE,bean.getEventCode());
		return contentValues;
	}


	public List<NoteBean> queryAll(Context context, String type, String userId) {
		// Returns notes of one type for the user that are not flagged as deleted.
		String selection = Columns.TYPE + " = ? And " + Columns.ISDELETE + " = 0 And "+Columns.USERID+" = ?";
		String[] selectionArgs = new String[]{type,userId};
		return querry(context, selection, selectionArgs, null);
	}
	public List<NoteBean> queryIsUpdata(Context context,String userId) {
		// Notes with isUpdate 0 are the ones not yet sent; deleted notes are left out even if
		// unsent.
		String selection = Columns.ISUPDATE + "= ? " + " And " + Columns.ISDELETE + " = 0 AND "+Columns.USERID+" =?";
		String[] selectionArgs = new String[]{"0",userId};
		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * No user filter: returns flagged-deleted notes of every user.
	 */
	public List<NoteBean> queryIsDelete(Context context) {
		String selection = Columns.ISDELETE + " = ?";
		String[] selectionArgs = new String[]{"1"};
		return querry(context, selection, selectionArgs, null);
	}

	public List<NoteBean> queryNoteByObjId(Context context,String objId,String userId){
		String selection = Columns.OBJID+"= ? AND " + Columns.USERID +" = ?";
		String[] args = new String[] {objId,userId};
		return querry(context,selection,args,null);
	}

	/**
	 * Hard-deletes each note's rows by objId for any user and returns the total removed. If one
	 * delete throws, endTransaction runs without success, and every delete in this call is rolled
	 * back.
	 */
	public long deleteNotes(Context context, List<NoteBean> list){
		SQLiteHelper db = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction();
		long row = 0;
		try {
		synchronized (this){


			for (NoteBean bean : list) {
				String where = Columns.OBJID+" = ?";
				String[] args = new String[]{bean.getObjId()};
				row += database.delete(getType().getSimpleName(),where,args);
			}
		}
		database.setTransactionSuccessful();// 事務成功，否則無法提交
		} finally {
		database.endTransaction();// 結束事務
		}
		return row;
	}

	/**
	 * Same as the overload above, but only removes rows that also belong to userId, so notes of
	 * other users with the same objId stay.
	 */
	public long deleteNotes(Context context, List<NoteBean> list,String userId){
		SQLiteHelper db = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction();
		long row = 0;
		try {
		synchronized (this){


			for (NoteBean bean : list) {
				String where = Columns.OBJID+" = ? AND "+Columns.USERID+" = ?";
				String[] args = new String[]{bean.getObjId(),userId};
				row += database.delete(getType().getSimpleName(),where,args);
			}
		}
		database.setTransactionSuccessful();// 事務成功，否則無法提交
		} finally {
		database.endTransaction();// 結束事務
		}
		return row;
	}

	public static class Columns {
		public static final String CONTENT = "content";
		public static final String TIME = "time";
		public static final String ID = "id";
		public static final String PICS = "pics";
		public static final String OBJID = "objId";
		public static final String TYPE = "type";
		public static final String TITLE = "title";
		public static final String ISVIP = "isVip";
		public static final String ISUPDATE = "isUpdate";
		public static final String ISDELETE = "isDelete";
		public static final String EVENTEDITIONID = "eventEditionId";
		public static final String EVENT_CODE = "eventCode";
		public static final String USERID = "userId";
	}
}
