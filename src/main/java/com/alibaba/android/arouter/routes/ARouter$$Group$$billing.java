package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import mt.proxy.ui.PurchaseActivity;
import mt.proxy.ui.SubscriptionGuideActivity;

/**
 * Routes of group "billing", one per {@code @Route} in the code, written by hand in the form
 * arouter-compiler generates.
 */
public class ARouter$$Group$$billing implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/billing/subcription", RouteMeta.build(RouteType.ACTIVITY, PurchaseActivity.class,
                "/billing/subcription", "billing", null, -1, Integer.MIN_VALUE));
        atlas.put("/billing/subcriptionGuide", RouteMeta.build(RouteType.ACTIVITY, SubscriptionGuideActivity.class,
                "/billing/subcriptionGuide", "billing", null, -1, Integer.MIN_VALUE));
    }
}
