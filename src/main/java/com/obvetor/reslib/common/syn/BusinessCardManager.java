/*
 * Pushes the signed-in user's locally stored business cards that are not yet uploaded to the
 * server in one batch. On success it marks them uploaded and writes the server-assigned ids back
 * through BusinessCardDao. A lazily created singleton exposes the single entry point. The flow
 * finishes inside the asynchronous HTTP callback, which updates the card list queried before the
 * request.
 */
package com.obvetor.reslib.common.syn;

import android.content.Context;

import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.reedconnect.BusinessCardBatchResponse;
import com.obvetor.reslib.common.db.dao.BusinessCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BusinessCardManager {
    private static BusinessCardManager instance;

    public static BusinessCardManager getInstance() {
        if (instance == null) {
            instance = new BusinessCardManager();
        }
        return instance;
    }

    private BusinessCardManager() {
    }


    /**
     * Does nothing when no user is signed in, the user id is empty, or the query returns no
     * pending cards. Network errors are ignored, so the cards stay pending and are picked up by a
     * later call.
     */
    public void  businessCardUpload(final Context context) {

        final  UserBean userBean = BaseMyApplication.getUserInfoBean(context);
        if (userBean ==null ||userBean.getUserId() ==null || "".equals(userBean.getUserId())){return;}
        final BusinessCardDao businessCardDao = new BusinessCardDao();
        final  List<BusinessCard> businessCards= businessCardDao.queryIsUnUpload(context,userBean.getUserId());
        if(businessCards.size()>0) {
            String jsonString = RequestJson.BusinessCardJson(businessCards, userBean.getUserId(), userBean.getSessionId());
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/user/batchSaveOrUpdateBusinessCard.do").body(jsonString).builder().asyn(new InvalidUserCallBack<BusinessCardBatchResponse>() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(BusinessCardBatchResponse response) {
                    // Only an OK result, compared case-insensitively, changes local rows; any
                    // other result leaves them pending.
                    if ("OK".equalsIgnoreCase(response.getResult())) {
                        ArrayList<BusinessCardBatchResponse.ResultList.BusinessCardList> businessCardLists = response.getResultList().getBusinessCardList();
                        for(BusinessCard businessCard:businessCards ){
                            businessCard.setIsUpdata(1);
                            for(BusinessCardBatchResponse.ResultList.BusinessCardList businessCardList:businessCardLists){
                                // Server entries are matched to local cards by name, ignoring
                                // case. If several entries share a name, the last one's id wins. A
                                // card with no match keeps its id but is still flagged as
                                // uploaded.
                                if(businessCard.getName().equalsIgnoreCase(businessCardList.getName())){
                                    businessCard.setBusinessCardId(businessCardList.getBusinessCardId());
                                }
                            }
                            businessCardDao.upsert(context, businessCards);
                        }

                    }
                }

            });

        }

    }

}
