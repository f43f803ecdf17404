/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * a free-form statistics record of named fields.
 */
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public Map<String, String> asMap() {
        return new LinkedHashMap<>(fields);
    }
}
