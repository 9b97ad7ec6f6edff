/*
 * Parses each HTTP body into the callback's declared type. When the parsed response reports
 * INVALID, it marks the callback intercepted and schedules a forced logout on the main thread. The
 * target type comes from the subclass's generic type argument: String gets the raw body, and other
 * types go through the FtResolver. Status is read from whichever of BaseResp, BaseResp2 or
 * BaseResp3 the result is, and any other type is returned unchecked.
 */
package com.obvetor.reslib.common.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.common.bean.reed.BaseResp;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.other.jpush.JPushHelper;
import com.pellator.oklib.callback.JsonBeanCallBack;
import com.pellator.oklib.callback.resolver.FastResolver;
import com.pellator.oklib.callback.resolver.FtResolver;
import com.pellator.oklib.err.FParseError;
import com.pellator.uplib.Cpa;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class InvalidUserCallBack<T> extends JsonBeanCallBack<T> {
    private FtResolver resolver;
    /**
     * Set during parsing and never cleared, so an instance that has once seen INVALID keeps
     * reporting true from intercept().
     */
    private boolean intercept = false;

    public InvalidUserCallBack() {
        resolver = FastResolver.getInstance();
    }
    /**
     * A null resolver falls back to the shared FastResolver, the same one the no-argument
     * constructor uses.
     */
    public InvalidUserCallBack(FtResolver resolver) {
        this.resolver = resolver;
        if (resolver == null) {
            this.resolver = FastResolver.getInstance();
        }
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        try {
            ResponseBody responseBody = response.body();
            String result = responseBody.string();
            // Requires the concrete callback to extend this class directly with a real type, as in
            // new InvalidUserCallBack<BaseResp2>(){}; otherwise the cast fails and is rethrown as
            // FParseError.
            Class<?> clazz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if(clazz == String.class){
                return (T) result;
            }
            Object resp = resolver.transform(result, clazz);
            String status = null;
            if(resp instanceof BaseResp){
                status = ((BaseResp) resp).getRESULT();
            } else if(resp instanceof BaseResp2){
                status = ((BaseResp2) resp).getResult();
            }
            else if(resp instanceof BaseResp3){
                status = ((BaseResp3) resp).getResult();
            }
            // The match is case-sensitive, unlike the OK checks in HttpAPI2, so only an exact
            // INVALID triggers the logout.
            if("INVALID".equals(status)) {
                intercept = true;
                //服务端返回强制下线标志时拦截回调，清除登录状态并回到登录页
                final Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper, so the teardown runs there after this method has
                // already returned the parsed object; pending requests are cancelled before user
                // data, IM, push alias and activities are cleared.
                handler.post(new Runnable() {
                    public void run() {
                        HttpAPI2.cancelAllRequest();
                        BaseMyApplication.aUserInfo = null;
                        Sp.remove(BaseMyApplication.getContext(), "UserInfo");
                        NIMClient.getService(AuthService.class).logout();
                        Cpa.setUId(null);
                        NimUIKit.logout();
                        NIMClient.toggleNotification(false);
                        JPushHelper.appInitJPushAlias(BaseMyApplication.getContext());
                        AppManager.getInstance().finishAllActivity();
                        try {
                            // The login screen is looked up by class name; if that class is
                            // missing, every activity has already been finished and nothing new is
                            // started.
                            Intent intent = new Intent(BaseMyApplication.getContext(), Class.forName("com.obvetor.reedlgsapp.module.main.me.login.LoginActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseMyApplication.getContext().startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            return (T) resp;
        } catch (Exception e){
            // Every failure, including a null body or a failed type cast, leaves as FParseError.
            throw new FParseError(e);
        }
    }

    @Override
    public boolean intercept() {
        return intercept;
    }

}
