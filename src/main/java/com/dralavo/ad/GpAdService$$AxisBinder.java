package com.dralavo.ad;

import app.ads.AdServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves GpAdService with AdServiceImpl (call its init(AdInitConfig) once at start). */
public class GpAdService$$AxisBinder implements AxisProvider<GpAdService> {
    @Override
    public GpAdService buildAxisPoint(Class<GpAdService> clazz) {
        return new AdServiceImpl();
    }
}
