/*
 * Static shortcuts that open the H5page route for one in-app web page. Each helper builds a fresh
 * config with the navigation bar shown (0) and a relative URL assembled from its arguments. The
 * config is then passed to ARouter under the key "config".
 */
package com.obvetor.reslib.other;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.bean.H5NavigatorParams;

public class ARouterJump {

    public static void jumpCompany(String companyProfileId,String eventCode) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);

        // For example, ("12", "E1") gives "/exhibitors/detail?&companyProfileId=12&eventCode=E1",
        // keeping the literal "?&". A null argument is written as the text "null".
        String detailUrl =  String.format("/exhibitors/detail?&companyProfileId=%s&eventCode=%s",companyProfileId,eventCode);
        config.setUrlString(detailUrl);
        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
    }
    public static void jumpProduct(String productId,String eventCode) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);

        String detailUrl =  String.format("/exhibits/detail?&productId=%s&eventCode=%s",productId,eventCode);
        // The built URL is logged before navigation, and only in the product helper.
        FLog.json(detailUrl);
        config.setUrlString(detailUrl);
        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
    }
    public static void jumpSessionDetail(String meetingId,String language) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);
        // For example, ("7", "en") gives "/meeting/detail?meetingId=7&language=en".
        config.setUrlString("/meeting/detail?meetingId="+meetingId+"&language="+language);
        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
    }
    public static void jumpPersonDetail(String personId) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);
        config.setUrlString("/meeting/guest?personId="+personId);
        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
    }
    public static void jumpExhibitor(String eventCode) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);
        // Although this is a list URL, it is sent straight to /reslib/H5page. The cp redirect for
        // list paths applies only to requests going through the bridge interceptor.
        config.setUrlString("/exhibitors/list?eventCode="+eventCode);
        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
    }

}
