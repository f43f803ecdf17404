package com.app.permission.core.model.rule;

import com.app.permission.core.model.info.RuleInfo;

import java.util.List;

import lib.mobile.permission.core.model.rule.PermissionRule;

/**
 * A parsed rule file: the permission rules and the scene info shown with them.
 */
public class RuleSet {

    private List<PermissionRule> rules;
    private RuleInfo info;

    public List<PermissionRule> getRules() {
        return rules;
    }

    public RuleInfo getInfo() {
        return info;
    }
}
