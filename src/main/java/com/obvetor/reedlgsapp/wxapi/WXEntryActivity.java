/*
 * Receives WeChat SDK callbacks through the Umeng callback activity. onResp logs each response as
 * JSON. A successful authorization posts a WxLoginEvent with the auth code and state on the
 * greenrobot EventBus. Every authorization result and every share result closes the activity, and
 * onReq only logs.
 */
package com.obvetor.reedlgsapp.wxapi;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.obvetor.reslib.common.event.WxLoginEvent;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.pellator.loglib.FLog;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        FLog.json(JSON.toJSONString(baseResp));
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // Only ERR_OK carries a usable code; cancel, denial and other codes finish without
            // posting, so login listeners hear nothing in those cases.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //如果用户同意
                    EventBus.getDefault().post(new WxLoginEvent(resp.code, resp.state));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //如果用户取消
                    finish();
                    break;
                // Denial and any other result also call finish(), closing this activity.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    //如果用户拒绝授权
                    finish();
                    break;
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            // 如果分享到微信消息列表返回的数据
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        FLog.json("请求", JSON.toJSONString(baseReq));
    }


}
