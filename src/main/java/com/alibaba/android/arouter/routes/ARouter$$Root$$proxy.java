package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the subscription module, written by hand in the form arouter-compiler generates
 * (the annotation processor does not run in this build): group "billing".
 */
public class ARouter$$Root$$proxy implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("billing", ARouter$$Group$$billing.class);
    }
}
