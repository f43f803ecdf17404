/*
 * Holds the look of an ad view as one overall background plus four text tiers, primary to
 * quaternary. Each tier has its own background color drawable, typeface, text size and text color.
 * Only getters are declared, and each returns its field as stored. Callers should handle null
 * drawables and typefaces, and text sizes and colors of 0, since these are Java's field defaults.
 * The nested AdStyleSlot class is empty.
 */
package com.lanvivan.ads.impl.admob;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class AdStyle {
    /**
     * Backdrop for the whole ad, separate from the four per-tier backgrounds.
     */
    private ColorDrawable background;

    private ColorDrawable primaryBackground;
    private Typeface primaryTypeface;
    private float primaryTextSize;
    /**
     * A packed ARGB int, where 0 is fully transparent black.
     */
    private int primaryTextColor;

    private ColorDrawable secondaryBackground;
    private Typeface secondaryTypeface;
    private float secondaryTextSize;
    private int secondaryTextColor;

    private ColorDrawable tertiaryBackground;
    private Typeface tertiaryTypeface;
    private float tertiaryTextSize;
    private int tertiaryTextColor;

    private ColorDrawable quaternaryBackground;
    private Typeface quaternaryTypeface;
    private float quaternaryTextSize;
    private int quaternaryTextColor;

    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getBackground() {
        return background;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public ColorDrawable getQuaternaryBackground() {
        return quaternaryBackground;
    }

    public float getQuaternaryTextSize() {
        return quaternaryTextSize;
    }

    public Typeface getQuaternaryTypeface() {
        return quaternaryTypeface;
    }

    public int getQuaternaryTextColor() {
        return quaternaryTextColor;
    }

    public static class AdStyleSlot {

    }
}
