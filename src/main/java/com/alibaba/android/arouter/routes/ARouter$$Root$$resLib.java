/*
 * Maps the lowercase group key reslib to ARouter$$Group$$reslib. The key must equal the first path
 * segment, /reslib, for lookups to find the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$resLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("reslib", ARouter$$Group$$reslib.class);
  }
}
