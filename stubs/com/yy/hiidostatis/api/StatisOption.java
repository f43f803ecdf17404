/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves:
 * the app's identity given at start.
 */
package com.yy.hiidostatis.api;

public class StatisOption {
    private String appId;
    private String appkey;
    private String from;
    private String ver;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public void setFrom(String from) { this.from = from; }
    public void setVer(String ver) { this.ver = ver; }

    String getAppId() { return appId; }
    String getAppkey() { return appkey; }
    String getFrom() { return from; }
    String getVer() { return ver; }
}
