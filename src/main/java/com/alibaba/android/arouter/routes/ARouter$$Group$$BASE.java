/*
 * Registers one activity route in the BASE group: the key /BASE/H5PAGE opens WebViewActivity. The
 * stored path and group are lowercase, while the map key keeps its exact case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.bridge.web.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$BASE implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/BASE/H5PAGE", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/base/h5page", "base", null, -1, Integer.MIN_VALUE));
  }
}
