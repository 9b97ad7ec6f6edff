/*
 * Sends the update-check and package-switch log requests to the server as asynchronous POSTs with
 * form parameters. Replies are parsed by UpdaterJsonCallback; updatePackage then maps the response
 * code onto the OnUpdateRequestCallback methods. pullLog fires the request and does nothing with
 * its outcome.
 */
package com.pellator.uplib.manager;

import com.alibaba.fastjson.JSON;
import com.pellator.loglib.FLog;
import com.pellator.netlib.FHttp;
import com.pellator.uplib.bean.PackageInfo;
import com.pellator.uplib.bean.resp.PackBaseResp;
import com.pellator.uplib.bean.resp.UpdaterJsonCallback;
import com.pellator.uplib.constants.ResultCode;
import com.pellator.uplib.constants.ResultCodeDesc;
import com.pellator.uplib.interfaces.ApiManagerInterface;
import com.pellator.uplib.interfaces.callback.OnUpdateRequestCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApiManager implements ApiManagerInterface {
    @Override
    public void pullLog(final String appId, final String secret, String oldPackageId, String newPackageId, final String uid) {
        // All five values are sent as POST parameters to the pullLog path under BASIC_URL.
        Map<String,String> map =new HashMap<>();
        map.put("appId",appId);
        map.put("secret",secret);
        map.put("oldPackageId",oldPackageId);
        map.put("newPackageId",newPackageId);
        map.put("uid",uid);
        // The String type argument makes the parser keep "result" as raw text instead of decoding
        // it.
        FHttp.post().url(HttpApi.BASIC_URL + HttpApi.PULL_LOG).params(map).builder().asyn(new UpdaterJsonCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(PackBaseResp<String> orig) {


            }
        });
    }

    /**
     * 检查更新
     * @param appId
     * @param secret
     * @param packageId 可为空
     * @param appVersion
     * @param callback
     */
    @Override
    public void updatePackage(final String appId,final String secret, String packageId, String appVersion,final OnUpdateRequestCallback callback) {
        Map<String,String> map =new HashMap<>();
        map.put("appId",appId);
        map.put("secret",secret);
        // The parameter is left out entirely when packageId is null, so the server sees no
        // packageId field at all.
        if(packageId!=null){
            map.put("packageId",packageId);
        }
        map.put("appVersion",appVersion);
        // The PackageInfo type argument makes the parser decode "result" into a PackageInfo on
        // success codes.
        FHttp.post().url(HttpApi.BASIC_URL + HttpApi.UPDATE_PACKAGE).params(map).builder().asyn(new UpdaterJsonCallback<PackageInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                // Receives failures reported by the network library for this call; callback is
                // optional, so every branch checks it.
                if (callback != null) {
                    callback.onError(e, "请求异常");
                }
            }
            @Override
            public void onResponse(PackBaseResp<PackageInfo> orig) {
                /*
                 *  解析的结果为PackBaseResp<T>类型,orig.result:为T类型数据.
                 */
                FLog.dJson("检测更新接口—>转自定义格式：", JSON.toJSONString(orig));
                if (callback != null) {
                    // Code 0 delivers the decoded PackageInfo; code 1 means no update.
                    if(orig.getResponse()==ResultCode.RESULT_OK) {
                        callback.onNewVersion(orig.getResult());
                    }else if(ResultCode.RESULT_UNUPDATE ==orig.getResponse()){
                        callback.onNotUpdate();
                    }else{
                        // Any other code fails with a locally mapped description, not the server's
                        // desc; e.g. -1 gives the format-error text, and 1002 gives the
                        // unknown-error text.
                        callback.onFail(orig.getResponse(), ResultCodeDesc.resultCodeDesc(orig.getResponse()));
                    }
                }
            }
        });
    }


}
