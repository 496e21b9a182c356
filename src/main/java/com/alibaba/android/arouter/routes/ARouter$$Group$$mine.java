/*
 * Registers the web route of the "mine" group, which also records two named parameters, title and
 * url, each mapped to 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvolor.edulist.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap subclass fills itself in an instance initializer, so the parameter map
    // is built inline.
    atlas.put("/mine/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/mine/web", "mine", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
