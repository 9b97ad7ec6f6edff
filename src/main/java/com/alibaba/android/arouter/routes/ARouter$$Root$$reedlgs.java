/*
 * Maps the group key reedlgs to ARouter$$Group$$reedlgs. The router loads that group's routes only
 * when a reedlgs path is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$reedlgs implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("reedlgs", ARouter$$Group$$reedlgs.class);
  }
}
