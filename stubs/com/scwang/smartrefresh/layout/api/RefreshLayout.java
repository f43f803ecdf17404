// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh:SmartRefreshLayout),
// which is not served by Maven Central. Only the members the app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefresh(int delayed);
}
