/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * asked for the current user id when a report carries none.
 */
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
