/*
 * Static wrapper over JVerificationInterface for one-tap login and phone-number verification. init
 * hands the context and callback to the SDK and then sets debug mode. checkVerifyEnable, getToken,
 * clearPreLoginCache and setCustomUIWithConfig delegate straight to the SDK. preLogin and
 * loginAuth instead pass the SDK their own listener, which logs every result under TAG and then
 * forwards it to the caller's listener.
 */
package com.obvetor.jiguanglib;

import android.content.Context;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

public class JVerificationHelper {

    private static final String TAG = "JVerificationHelper";

    /**
     * 初始化SDK，并设置调试模式。
     */
    public static void init(Context context, boolean isDebug, RequestCallback<String> callback){
        // The caller's callback goes straight to the SDK; debug mode is switched only after init
        // has been called.
        JVerificationInterface.init(context, callback);
        JVerificationInterface.setDebugMode(isDebug);
    }

    /**
     * 检查当前网络环境是否能够进行一键登录/号码认证
     */
    public static boolean checkVerifyEnable(Context context){
        return JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * 获取号码认证的token
     */
    public static void getToken(Context context,final VerifyListener tokenListener){
        JVerificationInterface.getToken(context,tokenListener);
    }

    /**
     * 预登录，目的是先获取自身的号码，优化二次登录的体验
     *
     * @param timeOut     超时时间
     * @param preLoginListener 预登录回调，{@link PreLoginListener}
     */
    public static void preLogin(Context context,int timeOut,final PreLoginListener preLoginListener){
        // The wrapper listener always reaches the SDK, so a null preLoginListener is accepted: the
        // result is then only logged.
        JVerificationInterface.preLogin(context, timeOut, new PreLoginListener() {
            @Override
            public void onResult(int i, String s) {
                Log.d(TAG, "onResult() called with: i = [" + i + "], s = [" + s + "]");
                if(preLoginListener != null){
                    preLoginListener.onResult(i, s);
                }
            }
        });
    }

    /**
     *  清除预登录缓存
     */
    public static void clearPreLoginCache(){
        JVerificationInterface.clearPreLoginCache();
    }

    /**
     * 设置自定义UI
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig config){
        //设置控件的点击事件
        JVerificationInterface.setCustomUIWithConfig(config,config);
    }


    /**
     * 可调用方法直接触发授权页
     */
    public static void loginAuth(Context context,final VerifyListener verifyListener) {
        // As in preLogin, a null verifyListener is allowed; the code, content and operator are
        // logged and then dropped.
        JVerificationInterface.loginAuth(context, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                Log.d(TAG, "onResult() called with: code = [" + code + "], content = [" + content + "], operator = [" + operator + "]");
                if(verifyListener != null){
                    verifyListener.onResult(code, content, operator);
                }
            }
        });
    }

    /**
     * 已废弃，空实现
     */
    @Deprecated
    public static void verifyNumber(Context context,String extra, String sign, final VerifyListener listener){

    }

}
