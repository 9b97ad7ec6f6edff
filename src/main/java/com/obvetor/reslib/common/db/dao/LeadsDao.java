/*
 * Reads and writes exhibition lead rows in the Leads table, and attaches contact tags to them on
 * read. The inherited query is overridden, so most lookups here return leads whose tag list is
 * filled from ContactsTagDao. The tags are looked up with the event code that EventEditionCardDao
 * maps from each lead's event edition id. querrySyn and querry2 call the base query directly and
 * return leads without that step. Writes go through the base upsert, or through a transaction of
 * plain updates on the writable database from SQLiteHelper.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.ItemNumBean;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class LeadsDao extends BaseDbDao {

	@Override
	public Class getType() {
		return Leads.class;
	}

	public long upsertSynLGToApp(Context context, List<Leads> leadses) {
		return super.upsert(context, leadses);
	}

	/**
	 * Copies each lead's contact fields onto the rows matched by the given edition, company and
	 * user ids, and returns the sum of the affected-row counts of all update calls; an empty list
	 * commits an empty transaction and returns 0.
	 */
	public long updateSynLGToApp2(Context context, List<Leads> leadses, String eventEditionId, String companyProfileId, String useId) {

		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		String whereClause = " EVENTEDITIONID=?  AND COMPANYPROFILEID=? AND USERID=?";
		String[] whereArgs = {eventEditionId, companyProfileId, useId};
		long sum = 0;
		db.beginTransaction();//開啟事物
		try {
		for (Leads d : leadses) {
			ContentValues values = new ContentValues();
			values.put("USERID", d.getUSERID());
			values.put("MOBILEPHONE", d.getMOBILEPHONE());
			values.put("EMAIL", d.getEMAIL());
			values.put("COMPANY", d.getCOMPANY());
			values.put("NAME", d.getNAME());
			values.put("JOBTITLE", d.getJOBTITLE());
			sum += db.update(getType().getSimpleName(), values, whereClause, whereArgs);
		}
		// Marked successful only after the loop; if an update throws, the transaction is ended
		// below without being marked successful.
		db.setTransactionSuccessful();//事務成功
		} finally {
		// 結束事務
		db.endTransaction();
		}

		return sum;
	}


	public List<ItemNumBean> groupSynLGToApp(Context context, String eventEditionId, String companyProfileId) {
		// The aliases item and num let rawQuerry map each group onto an ItemNumBean: one bean per
		// distinct SCANTYPE, holding its row count for the edition and company.
		String sql = "select SCANTYPE as item,count(*) as num from Leads where  " + "EVENTEDITIONID=? AND COMPANYPROFILEID=?  group by SCANTYPE ";

		return SQLiteHelper.getInstanceQuerry(context).rawQuerry(ItemNumBean.class, sql, new String[]{eventEditionId, companyProfileId});
	}

	/**
	 * The sync flag is matched as a string argument; this calls the base query, so the returned
	 * leads get no tag list.
	 */
	public List<Leads> querrySyn(Context context, String eventEditionId, String companyProfileId, String isSyn) {
		String selection = "EVENTEDITIONID=? and ISSYN=? AND COMPANYPROFILEID=?";
		String[] selectionArgs = new String[]{eventEditionId, isSyn, companyProfileId};
		return super.querry(context, selection, selectionArgs, null);
	}

	public List<Leads> querryUseridSyn(Context context, String eventEditionId, String companyProfileId, String LGCodes) {
		String selection = "EVENTEDITIONID=? and USERID=? AND COMPANYPROFILEID=?";
		String[] selectionArgs = new String[]{eventEditionId, LGCodes, companyProfileId};

		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * Goes through the overridden querry below, so each returned lead carries its tag list.
	 */
	public List<Leads> querry(Context context, String eventEditionId, String scanType, String companyProfileId) {
		String selection = " EVENTEDITIONID=? and SCANTYPE=? and COMPANYPROFILEID=?";
		String[] selectionArgs = new String[]{eventEditionId, scanType, companyProfileId};

		return querry(context, selection, selectionArgs, null);
	}

	public List<Leads> querry(Context context, String eventEditionId, String companyProfileId) {
		String selection = "EVENTEDITIONID=? and COMPANYPROFILEID=?";
		String[] selectionArgs = new String[]{eventEditionId, companyProfileId};

		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * Same filter as querryUseridSyn but through the base query, so no tags are attached.
	 */
	public List<Leads> querry2(Context context, String eventEditionId, String companyProfileId, String useId) {
		String selection = "EVENTEDITIONID=? and COMPANYPROFILEID=? and USERID = ?";
		String[] selectionArgs = new String[]{eventEditionId, companyProfileId, useId};
		return super.querry(context, selection, selectionArgs, null);
	}




	/*使用此函數時查詢結果有特殊返回*/
	@Override
	public List<Leads> querry(Context context, String selection, String[] selectionArg, String order) {
		// Loads all matching rows first; tags are then looked up one lead at a time.
		List<Leads> list = super.querry(context, selection, selectionArg, null);

		ContactsTagDao dao = new ContactsTagDao();
		EventEditionCardDao eventEditionCardDao = new EventEditionCardDao();
		for (Leads la : list) {
			// Resolved per lead and outside the try, so an exception here leaves the method, while
			// exceptions from queryTags are only printed.
			String eventCode = eventEditionCardDao.getEventCodeByEventEditionId(context, la.getEVENTEDITIONID());
			List<String> tagList = new ArrayList<>();
			try {
				List<ContactsTag> tags = dao.queryTags(context, la.getUSERID(), eventCode);
				// A null tag result skips setTagList, leaving that lead's tag list as the base
				// query produced it.
				if (tags == null) {
					continue;
				}
				for (ContactsTag contactsTag : tags) {
					tagList.add(contactsTag.getTagName());
				}
			} catch (Exception e) {
				// After an exception the lead still receives the names added before the failure,
				// possibly an empty list.
				e.printStackTrace();
			}
			la.setTagList(tagList);
		}
		return list;
	}

}
