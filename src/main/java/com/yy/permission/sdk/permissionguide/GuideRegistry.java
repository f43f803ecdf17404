package com.yy.permission.sdk.permissionguide;

import java.util.HashMap;
import java.util.Map;

public class GuideRegistry {

    private static GuideRegistry instance = null;

    /**
     * Lazy singleton created on first use under the class lock.
     */
    public static GuideRegistry getInstance() {
        if (instance == null) {
            synchronized (GuideRegistry.class) {
                if (instance == null) {
                    instance = new GuideRegistry();
                }
            }
        }
        return instance;
    }

    private GuideRegistry() {
    }

    /**
     * Keyed by float type. Registering a type again replaces its earlier holder. All access holds
     * the map's lock.
     */
    private Map<Integer, GuideHolder> guides = new HashMap<Integer, GuideHolder>();

    /**
     * Returns null when nothing is registered for the type.
     */
    public GuideHolder getGuideHolder(int floatType) {
        synchronized (guides) {
            return guides.get(floatType);
        }
    }

    public void registerGuide(int floatType, GuideHolder guide) {
        synchronized (guides) {
            guides.put(floatType, guide);
        }
    }
}
