/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * extra fields added to every report of one kind.
 */
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

public interface ActAdditionListener {
    Map<String, String> getAdditionMap();

    Act getAct();
}
