/*
 * Static helpers that read and write a view's LayoutParams size and margin fields, then hand the
 * same params object back through setLayoutParams so the change is laid out. Values arrive as
 * float pixels and are truncated to int. The Percent variants first pass them through fitX, which
 * rescales a size given against a 750-wide design to the current screen width. addMarginTop and
 * setMarginTop skip views whose params are not MarginLayoutParams, while the other margin methods
 * cast directly. No state is kept between calls.
 */
package mt.util;

import android.view.View;
import android.view.ViewGroup;

import tv.athena.klog.api.KLog;

/**
 * View的工具类
 **/

public class ViewSizeUtils {

    /**
     * 获取高
     *
     * @param view
     * @return
     */
    public static int getHeight(View view) {
        // Returns the layout-params height, not the measured one, so it can be the MATCH_PARENT or
        // WRAP_CONTENT constant rather than pixels.
        return view.getLayoutParams().height;
    }

    /**
     * 获取marginTop的值是多少
     *
     * @param view
     * @param <T>
     * @return
     */
    public static <T> int getMarginTop(View view, float topMargin) {
        // The cast assumes the parent gave this view MarginLayoutParams; any other params type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return layoutParams.topMargin;
    }

    /**
     * 增加Y轴间距
     *
     * @param view
     * @param topMargin
     * @param <T>
     */
    public static <T> void addMarginTop(View view, float topMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views without params, or with plain LayoutParams, have no margins, so the call returns
        // without any change.
        if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Adds to the existing margin after truncating the float: a margin of 20 plus 7.9f gives
        // 27, and negative values shrink it.
        marginLayoutParams.topMargin += (int) topMargin;
        // Re-setting the mutated params object makes the view request a new layout; changing the
        // fields alone would not be laid out.
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 设置宽高
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setWidthAndHeight(View view, float width, float height) {
        KLog.debug("ViewSizeUtils", "view %s, width = %s, height = %s", view, width, height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Float sizes truncate toward zero, so 99.9f becomes 99; passing -1 or -2 yields
        // MATCH_PARENT or WRAP_CONTENT.
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置宽
     *
     * @param view
     * @param width
     */
    public static void setWidth(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置高
     *
     * @param view
     * @param height
     */
    public static void setHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置高度
     *
     * @param view
     * @param height
     */
    public static void setPercentHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The float is truncated before scaling, so 10.5f on a 1080-pixel screen scales 10 to
        // 144/10, giving 14 rather than 15.
        layoutParams.height = fitX((int) height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置宽度
     *
     * @param view
     * @param width
     */
    public static void setPercentWidth(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = fitX((int) width);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置宽高
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setPercentWidthAndHeight(View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = fitX((int) width);
        // Height is scaled by screen width too, not by screen height, so the aspect ratio of the
        // 750-based design is kept on every screen.
        layoutParams.height = fitX((int) height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置marginTop
     *
     * @param view
     * @param topMargin
     */
    public static <T> void setMarginTop(View view, float topMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Replaces the margin rather than adding to it, unlike addMarginTop, with the same silent
        // skip for params without margins.
        marginLayoutParams.topMargin = (int) topMargin;
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 设置marginRight
     *
     * @param view
     * @param rightMargin
     * @param <T>
     */
    public static <T> void setMarginRight(View view, float rightMargin) {
        // Unlike setMarginTop there is no type check here, so params that are not
        // MarginLayoutParams throw ClassCastException, as in all the remaining margin setters.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = (int) rightMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置marginBottom
     *
     * @param view
     * @param bottomMargin
     * @param <T>
     */
    public static <T> void setMarginBottom(View view, float bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = (int) bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置leftMargin
     *
     * @param view
     * @param leftMargin
     * @param <T>
     */
    public static <T> void setMarginLeft(View view, float leftMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = (int) leftMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置margin值
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static <T> void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Sets all four sides at once from int pixels, so no truncation happens here.
        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置margin值
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static <T> void setPercentMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each side goes through fitX on its own, so each is rounded down independently.
        layoutParams.setMargins(fitX(left), fitX(top), fitX(right), fitX(bottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置leftMargin
     *
     * @param view
     * @param leftMargin
     * @param <T>
     */
    public static <T> void setPercentMarginLeft(View view, float leftMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = fitX((int) leftMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置marginTop
     *
     * @param view
     * @param topMargin
     */
    public static <T> void setPercentMarginTop(View view, float topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Truncates and then scales, for example 30.9f on a 720-pixel screen gives 30 / 750.0 *
        // 720 = 28.8, stored as 28.
        layoutParams.topMargin = fitX((int) topMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置marginRight
     *
     * @param view
     * @param rightMargin
     * @param <T>
     */
    public static <T> void setPercentMarginRight(View view, float rightMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = fitX((int) rightMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 按屏幕宽度比例设置marginBottom
     *
     * @param view
     * @param bottomMargin
     * @param <T>
     */
    public static <T> void setPercentMarginBottom(View view, float bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = fitX((int) bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 以宽750为基准，按屏幕宽度等比缩放
     *
     * @param value
     * @return
     */
    public static int fitX(int value) {
        //value为基于750宽度的设计尺寸
        int screenWidth = DensityUtils.getWidthPx();
        // Dividing by 750.0 forces floating-point math, since integer division would turn any
        // value under 750 into 0. For a 1080-pixel screen, 100 becomes 100 / 750.0 * 1080 = 144,
        // and 375 becomes 540, half the width.
        return (int) (value / 750.0 * screenWidth);
    }
}
