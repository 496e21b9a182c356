/*
 * Registers two activity routes in the "game" group by putting a RouteMeta for each path into the
 * map passed to loadInto, so a lookup by path yields the activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvolor.edulist.ui.challenge.ChallengeActivity;
import com.evvolor.edulist.ui.idiom.IdiomMainActivity;

import java.util.Map;

public class ARouter$$Group$$game implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path given to RouteMeta.build are the same string, so lookups by key and the
    // meta's own path agree.
    atlas.put("/game/challenge", RouteMeta.build(RouteType.ACTIVITY, ChallengeActivity.class, "/game/challenge", "game", null, -1, -2147483648));
    atlas.put("/game/idiom", RouteMeta.build(RouteType.ACTIVITY, IdiomMainActivity.class, "/game/idiom", "game", null, -1, -2147483648));
  }
}
