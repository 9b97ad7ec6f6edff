package com.obvetor.reslib.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.BusinessCard;

import java.util.List;

/**
 * 名片表
 */
public class BusinessCardDao extends BaseDbDao<BusinessCard> {
    @Override
    public Class getType() {
        return BusinessCard.class;
    }
    /**
     * 根据用户ID 获取 用户名片 （可能多张）
     * @param context
     * @param UserId
     * @return
     */
    public List<BusinessCard> queryByUserId(Context context, String UserId) {
        // One user may hold several cards, so this returns a list, which may be empty.
        return querry(context, "UserId = ? ", new String[]{UserId}, null);
    }

    /**
     * The user's cards held for one company.
     */
    public List<BusinessCard> queryByUserIdAndCompanyProfileId(Context context, String UserId, String CompanyProfileId) {
        return querry(context, "UserId = ? AND companyProfileId = ? ", new String[]{UserId, CompanyProfileId}, null);
    }

    /**
     * 根据用户ID 删除 用户名片
     * @param context
     * @param UserId
     * @param name
     * @return
     */
    public int deleteCard(Context context, String UserId, String name) {

        // A row is removed only when both the user ID and the card name match.
        return delete(context, "UserId = ? AND name= ? "
                , new String[]{UserId, name});
    }



    public List<BusinessCard> queryIsUnUpload(Context context, String UserId) {

          // IsUpdata "0" marks cards for this user that have not been uploaded yet.
          return querry(context, "IsUpdata= ? and UserId = ? "
                  , new String[]{"0", UserId}, null);
    }



}
