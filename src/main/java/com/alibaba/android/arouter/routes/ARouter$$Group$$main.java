package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import mt.service.ui.IActivityLifecycleService;
import tv.athena.klog.api.KLog;

/**
 * Routes of group "main" in the form arouter-compiler generates: "/main/mainActivity" is the app's
 * main screen, named by class so the table does not link it; left out while that class is absent.
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        try {
            Class<?> main = Class.forName(IActivityLifecycleService.MAIN_ACTIVITY);
            atlas.put("/main/mainActivity", RouteMeta.build(RouteType.ACTIVITY, main,
                    "/main/mainActivity", "main", null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            KLog.w("ARouter$$Group$$main", "no main screen class " + IActivityLifecycleService.MAIN_ACTIVITY);
        }
    }
}
