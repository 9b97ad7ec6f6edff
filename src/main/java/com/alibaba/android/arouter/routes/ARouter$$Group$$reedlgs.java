/*
 * Registers the single reedlgs route: the key /reedlgs/ToLeadsList opens ScanStatisticsactivity.
 * It has a lowercased path and a parameter map declaring one field, extra, with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.reedlgs.module.ScanStatisticsactivity;

import java.util.Map;

public class ARouter$$Group$$reedlgs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reedlgs/ToLeadsList", RouteMeta.build(RouteType.ACTIVITY, ScanStatisticsactivity.class, "/reedlgs/toleadslist", "reedlgs", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
  }
}
