/*
 * Describes one push notification as a serializable object with public fields, a fixed default
 * title and empty default content, and an inner Report record; both classes render their fields
 * through toString.
 */
package com.dorvarex.lanvivan.push;

import java.io.Serializable;

import tv.athena.annotation.ProguardKeepClass;

@ProguardKeepClass
public class NotifyInfo implements Serializable {
    /**
     * Pinned so serialized instances stay readable after compatible field changes; altering it
     * makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4841596281548157467L;
    public String title = "LanviVan";
    public String content = "";
    public String link;
    public String pushId;
    public String icon;
    public int type;
    public boolean pushFromThird;
    public Report report;
    public String url;
    public long msgId;
    public String channelType;
    public String desc;

    /**
     * Report is an inner, non-static class, so each instance holds a reference to an enclosing
     * NotifyInfo, can only be created through one, and serializes that outer object along with
     * itself.
     */
    @ProguardKeepClass
    public class Report implements Serializable {
        public int pushType;
        public String bizReport;

        @Override
        public String toString() {
            return "Report{" +
                    "pushType=" + pushType +
                    ", bizReport='" + bizReport + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The text includes most fields but leaves out msgId, channelType and desc.
        return "NotifyInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                ", pushId='" + pushId + '\'' +
                ", icon='" + icon + '\'' +
                ", type=" + type +
                ", pushFromThird=" + pushFromThird +
                ", report=" + report +
                ", url=" + url +
                '}';
    }
}
