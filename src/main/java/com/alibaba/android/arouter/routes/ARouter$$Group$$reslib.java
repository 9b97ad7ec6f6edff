/*
 * Registers the two reslib activity routes, /reslib/H5page to TotalWebActivity and /reslib/cp to
 * CompanyAndProductListWebActivity. Both declare no parameters and use default priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.reslib.module.web.CompanyAndProductListWebActivity;
import com.obvetor.reslib.module.web.TotalWebActivity;

import java.util.Map;

public class ARouter$$Group$$reslib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reslib/H5page", RouteMeta.build(RouteType.ACTIVITY, TotalWebActivity.class, "/reslib/h5page", "reslib", null, -1, Integer.MIN_VALUE));
    // The key /reslib/cp is already lowercase, so it matches its stored path exactly, unlike
    // /reslib/H5page.
    atlas.put("/reslib/cp", RouteMeta.build(RouteType.ACTIVITY, CompanyAndProductListWebActivity.class, "/reslib/cp", "reslib", null, -1, Integer.MIN_VALUE));
  }
}
