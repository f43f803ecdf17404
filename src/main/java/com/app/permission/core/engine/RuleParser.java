package com.app.permission.core.engine;

import com.app.permission.core.model.rule.RuleSet;
import com.google.gson.Gson;

/**
 * Parses a rule file's JSON; malformed text gives null.
 */
public class RuleParser {

    public RuleSet parse(String json) {
        try {
            return new Gson().fromJson(json, RuleSet.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
