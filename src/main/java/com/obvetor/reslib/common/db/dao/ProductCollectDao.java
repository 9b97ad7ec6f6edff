/*
 * Stores a user's collected products in the ProductCollect table, one row per user and product.
 * IsCollect holds the collect state, and IsUpdata is 0 while a local change has not been uploaded.
 * Initupsert merges the server's list with pending local rows, so unsent local state survives a
 * refresh. The query methods then return collected, pending or per-edition rows, and the isCollect
 * and setIsCollect methods write collect changes back.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductCollectDao extends BaseDbDao<ProductCollect> {

	@Override
	public Class getType() {
		return ProductCollect.class;
	}

	public long Initupsert(Context context, List<GetCollectResponse.ResultList.Product> product, String userID) {
		if (product == null) return 0;
		// Rows still waiting for upload; their local flags take precedence over the server copy
		// below.
		List<ProductCollect> productCollects = queryNotUploadedProductByUserId(context, userID);

		ArrayList<ContentValues> cv = new ArrayList<>();
		if (product != null) {
			for (GetCollectResponse.ResultList.Product p : product) {
				ContentValues v = new ContentValues();
				// Server entries default to collected and uploaded unless a pending local row
				// overrides them.
				v.put(ProductCollectDao.Columns.ISUPDATA, 1);
				v.put(ProductCollectDao.Columns.ISCOLLECT, 1);
				// A linear scan per product: the first pending row with the same ProductId
				// supplies both IsCollect and IsUpdata. For example, a product the user
				// uncollected locally keeps IsCollect 0 and IsUpdata 0 instead of being reset to 1
				// and 1.
				for (ProductCollect pc : productCollects) {
					if (pc.getProductId().equals(p.getProductId())) {
						v.put(ProductCollectDao.Columns.ISCOLLECT, pc.getIsCollect());
						v.put(ProductCollectDao.Columns.ISUPDATA, pc.getIsUpdata());
						break;
					}
				}

				// Same key format that isCollect(Context, String, int, String) rebuilds as userId
				// + productId, e.g. "u1" and "p9" give "u1p9".
				v.put(ProductCollectDao.Columns.USERPRODUCTID, userID + p.getProductId());
				v.put(ProductCollectDao.Columns.PRODUCTID, p.getProductId());
				// Each server product is expected to carry a company; its name, new flag, VIP flag
				// and stand reference fill the company columns.
				v.put(ProductCollectDao.Columns.COMPANY, p.getCompany().getName());
				v.put(ProductCollectDao.Columns.NAME, p.getName());
				v.put(ProductCollectDao.Columns.NEWS, p.getCompany().getIsNew());
				v.put(ProductCollectDao.Columns.VIPS, p.getCompany().getIsVip());
				v.put(ProductCollectDao.Columns.STANDREF, p.getCompany().getStandRef());
				v.put(ProductCollectDao.Columns.USERID, userID);
				v.put(ProductCollectDao.Columns.EVENTCODE, p.getEventCode());
				v.put(ProductCollectDao.Columns.EVENTEDITIONID, p.getEventEditionId());
				v.put(ProductCollectDao.Columns.IMAGEURLS, p.getImageUrls());
				v.put(ProductCollectDao.Columns.SITEURLS, p.getSiteUrl());

				cv.add(v);
			}
		}

		return upsertValue(context, cv);
	}


	/**
	 * Column names used both as ContentValues keys and in selection text throughout this class.
	 */
	public static class Columns {
		public static final String PRODUCTID = "ProductId";
		public static final String COMPANY = "Company";
		public static final String NEWS = "News";
		public static final String VIPS = "Vips";
		public static final String IMAGEURLS = "ImageUrls";
		public static final String STANDREF = "StandRef";
		public static final String NAME = "Name";
		public static final String ISCOLLECT = "IsCollect";
		public static final String ISUPDATA = "IsUpdata";
		public static final String USERID = "UserId";
		public static final String USERPRODUCTID = "UserProductId";
		public static final String EVENTCODE = "EventCode";
		public static final String EVENTEDITIONID = "EventEditionId";
		public static final String SITEURLS = "SiteUrl";
	}

	public List<ProductCollect> queryNotUploadedProductByUserId(Context context, String userID) {
		String selection = Columns.USERID + " = ? And " + Columns.ISUPDATA + " = ?";
		String[] selectionArgs = new String[]{userID, "0"};
		return querry(context, selection, selectionArgs, null);
	}


	/* application,根据productId 获取productCollect 的单个对象 */
	public List<ProductCollect> querrProductId(Context context, String productId, String userId) {
		String selection = Columns.USERID + " = ? " + " and " + Columns.PRODUCTID + "=?";
		// The arguments follow the placeholder order: userId for UserId, then productId for
		// ProductId.
		String[] selectionArgs = new String[]{userId, productId};
		return querry(context, selection, selectionArgs, null);
	}


	/* application,获取user 收藏的资源列表的 sql */
	public List<ProductCollect> queryAllCollectedByUserId(Context context, String userID) {
		// The explicit IS NULL keeps rows without an event code, since EventCode != 'CGA' is not
		// true for NULL in SQL.
		String selection = Columns.ISCOLLECT + "= ? and " + Columns.USERID + " = ?  and (" + Columns.EVENTCODE + " != 'CGA'or " + Columns.EVENTCODE + " IS NULL)";
		String[] selectionArgs = new String[]{"1", userID};
		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * Returns collected products of one edition for the user; countByEventEditionIdAndUserId
	 * applies the same filter to a count.
	 */
	public List<ProductCollect>  querryByEventEditionIdAndUserId(Context context, String userID ,String eventEditionId){
		String selection = Columns.ISCOLLECT + "= ? and " + Columns.USERID + " = ? and " + Columns.EVENTEDITIONID +"=?";
		String[] selectionArgs = new String[]{"1", userID,eventEditionId};
		return querry(context,selection,selectionArgs,null,0,20);
	}

	//查找本地需要上传的数据
	public List<ProductCollect> querryIsUpdata(Context context, String userId) {
		String selection = Columns.ISUPDATA + "= ? and " + Columns.USERID + " = ? ";
		String[] selectionArgs = new String[]{"0", userId};
		return querry(context, selection, selectionArgs, null);
	}

	/**
	 * Sets IsCollect to 1 or 0 on each given product object, then hands the list to the base
	 * upinsert; userId is not used in the write.
	 */
	public long isCollect(Context context, List<ProductCollect> productCollects, boolean collected, String userId) {

		if (productCollects != null) {
			for (ProductCollect p : productCollects) {
				if (collected) {
					p.setIsCollect(1);
				} else {
					p.setIsCollect(0);
				}
			}
		}
		return super.upinsert(context, productCollects, null, null, null);
	}

	/**
	 * Changes only the IsCollect column of the row whose UserProductId equals userId + productId.
	 * Returns the number of rows update changed, 0 when no such row exists; IsUpdata keeps its
	 * value.
	 */
	public long isCollect(Context context, String productId, int isCollect, String userId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(ProductCollectDao.Columns.ISCOLLECT, isCollect);
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceUpsert(context);
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		return db.update(getType().getSimpleName(), contentValues, Columns.USERPRODUCTID + " =?", new String[]{userId+productId});
	}

	/**
	 * Writes each product to the row matching the user and its ProductId, and returns the summed
	 * counts from upsetdate.
	 */
	public long setIsCollect(Context context, List<ProductCollect> productCollects, String userID) {

		long upNum = 0;
		for (ProductCollect p : productCollects) {

			upNum += super.upsetdate(context, p, Columns.USERID + " = ?  and  " + Columns.PRODUCTID + " = ?", new String[]{userID, p.getProductId()});
		}
		return upNum;
	}

	/**
	 * Counts the rows with IsCollect 1 for the user and edition.
	 */
	public int countByEventEditionIdAndUserId(Context context,String eventEditionId,String userId){
		String selection = Columns.ISCOLLECT + "= ? and " + Columns.USERID + " = ? and "+Columns.EVENTEDITIONID + "= ?";
		String[] selectionArgs = new String[]{"1", userId,eventEditionId};
		return super.count(context,selection,selectionArgs);
	}

}
