/*
 * Records user behaviour events and reports them to the "api/v5/behaviorMessage" endpoint.
 * behaviorReport posts one event at once. If the request fails or the result is not "OK", it hands
 * the event to behaviorRecordLocal, which stores it through BehaviorMessageDao on a ThreadMgr
 * thread. behaviorUpLoad later sends all stored events in one batch, but only when the
 * "BehaviorMessage" time in Sp is old enough. A batch answered "OK" stamps that time and asks for
 * the stored rows to be cleared, so stored events stay until an upload succeeds.
 */
package com.obvetor.reslib.common.manager;

import android.content.Context;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.thread.ThreadMgr;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.BehaviorMessage;
import com.obvetor.reslib.common.bean.reed.BaseResp;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.db.dao.BehaviorMessageDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.AppUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为分析上报
 */
public class BehaviorManager {
    /**
     * Single shared instance, created on the first getInstance call and kept afterwards.
     */
    private static BehaviorManager instance;
    public static BehaviorManager getInstance() {
        if (instance == null) {
            instance = new BehaviorManager();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private BehaviorManager() {
    }

    /**
     * 行为上报
     */
    public void behaviorUpLoad(final Context context) {
        // Runs on a ThreadMgr thread, so the Sp read and the database query in dataUpLoad stay off
        // the caller's thread.
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //上传行为数据（距上次上传超过5分钟或从未上传过）
                long currentTimeMillis = System.currentTimeMillis();
                // The current time is passed as the fallback, so a value that was never stored
                // reads back as exactly now.
                long behaviorMessage = Sp.getLong(context, "BehaviorMessage", currentTimeMillis);
                // Uploads when more than 300000 ms have passed since the last successful batch, or
                // when the value read equals now, which is the never-uploaded case. Example:
                // stored 1,000,000 and now 1,400,000 gives 400,000 > 300,000, so it uploads; with
                // now at 1,200,000 the gap is 200,000 and nothing is sent.
                if (currentTimeMillis - behaviorMessage > 300000L) {
                    dataUpLoad(context);
                } else if (currentTimeMillis == behaviorMessage) {
                    dataUpLoad(context);
                }
            }
        });

    }

    /**
     * 将行为数据录到本地
     */
    private void behaviorRecordLocal(final Context context, final int actionId, final String target, final String eventEditionin, final String eventCode, final String comopanyProfileId) {
        // The insert is queued on ThreadMgr and the method returns at once; the DAO result is only
        // logged.
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BehaviorMessageDao behaviorMessageDao = new BehaviorMessageDao();
                long l = behaviorMessageDao.AddBehaviorMessage(context, actionId, target, eventEditionin, eventCode, comopanyProfileId);
                FLog.d("行为记录：actionId:" + actionId + "==" + l);
            }
        });
    }

    /**
     * This overload leaves the company profile id null.
     */
    private void behaviorRecordLocal(final Context context, final int actionId, final String target, final String eventEditionin, final String eventCode) {
        behaviorRecordLocal(context, actionId, target, eventEditionin, eventCode, null);
    }

    /**
     * Records an event with an empty target, event edition and event code.
     */
    private void behaviorRecordLocal(final Context context, final int actionId) {
        behaviorRecordLocal(context, actionId, "", "", "");
    }

    /**
     * 上传本地保存的行为数据
     */
    private void dataUpLoad(final Context context) {
        // Only called from the behaviorUpLoad runnable, so this query runs off the caller's
        // thread; the HTTP post below is asynchronous as well.
        BehaviorMessageDao behaviorMessageDao = new BehaviorMessageDao();
        List<BehaviorMessage> behaviorMessages = behaviorMessageDao.querry(context);
        // A null or empty result sends nothing and leaves the stored time unchanged, so the next
        // call checks again.
        if (behaviorMessages != null && behaviorMessages.size() > 0) {
            // Batches identify the user by phone number when logged in, otherwise by the device
            // UUID from AppUtil; behaviorReport sends the user id instead.
            UserBean userInfoBean = BaseMyApplication.getUserInfoBean(context);
            String phoneNumber = null;
            if (userInfoBean != null) {
                phoneNumber = userInfoBean.getPhoneNumber();
            } else {
                phoneNumber = AppUtil.getMyUUID(context);
            }
            String behaviormessage = RequestJson.behaviormessage(behaviorMessages, phoneNumber);
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v5/behaviorMessage")
                    .body(behaviormessage).builder()
                    .asyn(new JsonBeanCallBack<BaseResp>() {
                        // On a network error the stored rows and the time are left as they are, so
                        // the next eligible behaviorUpLoad sends the same rows again.
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(BaseResp resp) {
                            // The literal comes first, so a null RESULT counts as not OK instead
                            // of throwing.
                            if ("OK".equalsIgnoreCase(resp.getRESULT())) {
                                // The time is stamped before clearing, so if clearData throws, the
                                // exception is only printed and the time has still moved forward.
                                Sp.putLong(context, "BehaviorMessage", System.currentTimeMillis());
                                Class[] clazz = {BehaviorMessage.class};
                                try {
                                    SQLiteHelper.clearData(clazz);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Target, event edition and event code default to empty strings.
     */
    public void behaviorReport(final Context context, int actionId) {
        behaviorReport(context, actionId, "", "", "");
    }

    public void behaviorReport(final Context context, int actionId, String target, String eventEditionin, String eventCode) {
        // The company profile id defaults to an empty string here, whereas the short local
        // overload passes null.
        behaviorReport(context, actionId, target, eventEditionin, eventCode, "");
    }

    /**
     * Builds a body of the form {"DATA":[{...}]} that holds a single event, the same wrapper the
     * batch upload posts to this endpoint.
     */
    public void behaviorReport(final Context context, final int actionId, final String target, final String eventEditionin, final String eventCode, final String comopanyProfileId) {
        UserBean userInfoBean = BaseMyApplication.getUserInfoBean(context);
        String phoneNumber = "";
        if (userInfoBean != null) {
            phoneNumber = userInfoBean.getUserId();
        } else {
            phoneNumber = AppUtil.getMyUUID(context);
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray dataArray = new JSONArray();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("ACTIONID", actionId);
            dataJson.put("EVENTEDITIONID", eventEditionin);
            dataJson.put("TARGET", target);
            // The time is sent as a millisecond string, not as a JSON number.
            dataJson.put("TIMESTAMP", "" + System.currentTimeMillis());
            dataJson.put("CHANNELID", 103);
            dataJson.put("URL", "");
            dataJson.put("USERID", phoneNumber);
            dataJson.put("SOURCE", "");
            dataJson.put("IP", AppUtil.getPsdnIp());
            dataJson.put("EVENTCODE", eventCode);
            dataJson.put("COMPANYPROFILEID", comopanyProfileId);
            dataJson.put("EXTRAS", "");
            dataArray.put(dataJson);
            jsonObject.put("DATA", dataArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        FLog.w("行为记录:"+json);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v5/behaviorMessage")
                .body(json).builder()
                .asyn(new JsonBeanCallBack<BaseResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed send is kept locally with the same fields, so behaviorUpLoad
                        // can resend it in a later batch.
                        behaviorRecordLocal(context, actionId, target, eventEditionin, eventCode, comopanyProfileId);

                    }

                    @Override
                    public void onResponse(BaseResp resp) {
                        // A reply other than "OK" is also stored for a later resend, just like a
                        // network error.
                        if (!"OK".equalsIgnoreCase(resp.getRESULT())) {
                            behaviorRecordLocal(context, actionId, target, eventEditionin, eventCode, comopanyProfileId);
                        }
                    }
                });
    }
}
