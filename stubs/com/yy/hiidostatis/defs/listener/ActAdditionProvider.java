/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * extra fields asked for at each report.
 */
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

public interface ActAdditionProvider {
    Map<String, String> getAdditionParams(Act act);
}
