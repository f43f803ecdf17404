/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * the kinds of report an addition listener applies to.
 */
package com.yy.hiidostatis.defs.obj;

public enum Act {
    MBSDK_DO
}
