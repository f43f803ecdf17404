package com.yy.pushsvc.template;

import android.widget.RemoteViews;

/** One image view of a template: what to draw (URL or colour), its size and where it sits. */
public class YYPushImageTarget {
    public String type;
    public String imageUrl;
    public int colorvalue;
    public int width;
    public int height;
    public int cornerradius;
    public int id;
    public RemoteViews remoteViews;
}
