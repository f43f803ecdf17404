/*
 * Fixes the base grid to vertical orientation and reads column count and width from XML
 * attributes. The setNumColumns and setColumnWidth setters forward to the layout manager and
 * request a new layout.
 */
package com.yy.permission.sdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import core.module.common.app.GuideConstants;

/**
 * A {@link BaseGridView} which displays items on a two dimensional grid vertically.
 */
public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The orientation is set before the attributes are read, so the column settings apply to a
        // vertical layout.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        initBaseAttributes(context, attrs);
        // The TypedArray must be recycled once read; the column count defaults to 1 when the
        // attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, GuideConstants.styleable.VerticalGridView);
        setColumnWidth(a);
        setNumColumns(a.getInt(GuideConstants.styleable.VerticalGridView_numColumns, 1));
        a.recycle();
    }

    void setColumnWidth(TypedArray a) {
        final int columnWidthIdx = GuideConstants.styleable.VerticalGridView_columnWidth;
        // The width is only applied when the attribute is present, so otherwise the layout manager
        // keeps its own default.
        TypedValue value = a.peekValue(columnWidthIdx);

        if (value != null) {
            // getLayoutDimension also accepts match_parent or wrap_content, returned as their
            // negative LayoutParams constants.
            setColumnWidth(a.getLayoutDimension(columnWidthIdx, 0));
        }
    }

    /**
     * Sets the number of columns in the grid
     */
    public void setNumColumns(int numColumns) {
        layoutManager.setNumColumns(numColumns);
        requestLayout();
    }

    /**
     * Sets the width of columns in pixels in the grid.
     */
    public void setColumnWidth(int width) {
        layoutManager.setColumnWidth(width);
        requestLayout();
    }
}
