package com.dorvarex.lanvivan.webview.title;

/**
 * One right-hand title bar button as the page describes it.
 */
public class RightBtnInfo {
    public String style;
    public String title;
    public String img;
    public boolean hidden;
    public boolean enable = true;
    public int color;
    public int rightBarItemImgStyle;
    public int width;
}
