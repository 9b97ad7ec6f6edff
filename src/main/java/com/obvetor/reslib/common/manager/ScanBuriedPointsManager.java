/*
 * Records QR-code scans of an event edition, an exhibitor or a product as ScanHistory rows, and
 * separately reports a scan to the server. Each of the three buried* methods copies fields from
 * its input into one ScanHistory and tags it with a history type: "0" for an event edition, "1"
 * for an exhibitor, "2" for a product. It then upserts the row through HistoryDao on a ThreadMgr
 * thread and logs only whether more than zero was returned. buried posts the scan type, target id
 * and logged-in user id to "api/v5/synScanningRecord" and ignores the outcome. All methods are
 * static and the class holds no state.
 */
package com.obvetor.reslib.common.manager;

import android.content.Context;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.thread.ThreadMgr;
import com.obvetor.reslib.common.bean.DbQProductAndCompany;
import com.obvetor.reslib.common.bean.ScanBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.ScanHistory;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.HistoryDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码埋点管理类
 */

public class ScanBuriedPointsManager {
    /**
     * 展会扫二维码，添加埋点
     */
    public static void buriedExhibition(final Context context, final EventEdition eventEditionCardBean) {
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ScanHistory scanHistory = new ScanHistory();
                // "0" marks an event edition scan; the exhibitor and product methods use "1" and
                // "2".
                scanHistory.setHistoryType("0");
                // Scan time is the current millisecond count, stored as a string.
                scanHistory.setScanTime("" + System.currentTimeMillis());
                scanHistory.setEventEditionName(eventEditionCardBean.getName());
                // The row id and the event edition id are both the edition's id, so repeat scans
                // of one edition carry the same id into the upsert.
                scanHistory.setId(eventEditionCardBean.getId());
                scanHistory.setEventEditionId(eventEditionCardBean.getId());
                scanHistory.setEventEditionAddress(eventEditionCardBean.getAddress());
                scanHistory.setEventEditionTime(eventEditionCardBean.getTime());
                scanHistory.setEventCode(eventEditionCardBean.getEventCode());
                List<ScanHistory> scanHistoryList = new ArrayList<>();
                scanHistoryList.add(scanHistory);
                // The upsert takes a list, so the single row is wrapped in one; the returned count
                // is used only for the log.
                boolean initupsert = new HistoryDao().Initupsert(context, scanHistoryList) > 0;
                FLog.d("添加展会扫描：" + initupsert);
            }
        });
    }

    /**
     * 展商扫二维码，添加埋点
     */
    public static void buriedExhibitor(final Context context, final CompanyProfile companyProfile) {
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EvDao evDao = new EvDao();

                // The image base URL and the event code are not taken from CompanyProfile, so both
                // are looked up in EvDao by its company profile id.
                String url = evDao.getUrlByCompanyProfileId(context, companyProfile.getCompanyProfileId());
                String evenCode = evDao.getEvenCodeByCompanyProfileId(context, companyProfile.getCompanyProfileId());
                ScanHistory scanHistory = new ScanHistory();
                scanHistory.setHistoryType("1");
                scanHistory.setId(companyProfile.getCompanyProfileId());
                scanHistory.setScanTime("" + System.currentTimeMillis());
                scanHistory.setIsNew(companyProfile.getIsNew());
                scanHistory.setIsVip(companyProfile.getIsVip());
                scanHistory.setCompanyStand(companyProfile.getStandRef());
                scanHistory.setEventEditionId(companyProfile.getEventEditionId());

                // StringUtil.mergePicUrl joins the looked-up base URL with the logo path to form
                // the stored image.
                scanHistory.setCompanyImg(StringUtil.mergePicUrl(url, companyProfile.getLogo()));
                scanHistory.setCompanyName(companyProfile.getName());
                scanHistory.setEventCode(evenCode);
                List<ScanHistory> scanHistoryList = new ArrayList<>();
                scanHistoryList.add(scanHistory);
                boolean initupsert = new HistoryDao().Initupsert(context, scanHistoryList) > 0;
                FLog.d("添加展商扫描：" + initupsert);
            }
        });
    }

    /**
     * 展品扫二维码，添加埋点
     */
    public static void buriedProduct(final Context context, final DbQProductAndCompany productAndCompany) {
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EvDao evDao = new EvDao();

                String url = evDao.getUrlByProductId(context, productAndCompany.getProductId());
                // The base URL is looked up by product id, but the event code by the owning
                // company's profile id.
                String evenCode = evDao.getEvenCodeByCompanyProfileId(context, productAndCompany.getCompanyProfileId());
                ScanHistory scanHistory = new ScanHistory();
                scanHistory.setHistoryType("2");
                // The row id is the product id, while exhibitor rows use the company profile id as
                // their id.
                scanHistory.setId(productAndCompany.getProductId());
                scanHistory.setProductName(productAndCompany.getName());
                scanHistory.setProductImg(StringUtil.mergePicUrl(url, productAndCompany.getImageUrls()));
                scanHistory.setCompanyName(productAndCompany.getCompany());
                scanHistory.setCompanyStand(productAndCompany.getStandRef());
                scanHistory.setEventEditionId(productAndCompany.getEventEditionId());
                // The new and VIP flags come from the product's getNews and getVips values.
                scanHistory.setIsNew(productAndCompany.getNews());
                scanHistory.setIsVip(productAndCompany.getVips());
                scanHistory.setEventCode(evenCode);
                scanHistory.setScanTime("" + System.currentTimeMillis());
                List<ScanHistory> scanHistoryList = new ArrayList<>();
                scanHistoryList.add(scanHistory);
                boolean initupsert = new HistoryDao().Initupsert(context, scanHistoryList) > 0;
                FLog.d("添加展品扫描：" +
                        initupsert);
            }
        });
    }

    /**
     * 扫码记录数据
     */
    public static void buried(Context context, ScanBean scanBean) {
        // Sending needs the logged-in user's id; with no user the method returns and nothing is
        // posted or saved.
        UserBean userInfoBean = BaseMyApplication.getUserInfoBean(context);
        if (userInfoBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray dataArray = new JSONArray();
        try {
            JSONObject dataJson = new JSONObject();
            // One entry under "DATA": the scan type, the scanned target id and the user id.
            dataJson.put("TYPE", scanBean.getType());
            dataJson.put("TARGETID", scanBean.getId());
            dataJson.put("USERID", userInfoBean.getUserId());
            dataArray.put(dataJson);
            jsonObject.put("DATA", dataArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        FLog.w("扫描记录"+jsonObject.toString());
        // Unlike BehaviorManager, this uses HttpAPI.HOST_URL and builds the body on the caller's
        // thread, up to the asynchronous post.
        HttpAPI2.post(HttpAPI.HOST_URL, "api/v5/synScanningRecord").body(jsonObject.toString()).builder()
                .asyn(new JsonBeanCallBack<BaseResp3>() {
                    // Both callbacks are empty, so a failed or rejected report is dropped with no
                    // local copy or retry.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseResp3 resp) {

                    }
                });
    }
}
