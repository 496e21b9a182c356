/*
 * Maps each group name to the class whose loadInto adds that group's routes, so a group's routes
 * can be loaded when it is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key matches the group name its class passes to RouteMeta.build.
    routes.put("game", ARouter$$Group$$game.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("mine", ARouter$$Group$$mine.class);
  }
}
