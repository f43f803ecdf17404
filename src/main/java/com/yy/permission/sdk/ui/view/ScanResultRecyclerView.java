/*
 * RecyclerView for scan results built on the vertical grid; it only overrides scrollTo.
 */
package com.yy.permission.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * ScanResult's RecyclerView derived from {@link VerticalGridView}
 */
public class ScanResultRecyclerView extends VerticalGridView {

	public ScanResultRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScanResultRecyclerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The absolute scroll request is only logged and ignored, so callers must scroll by position
	 * or offset instead.
	 */
	@Override
	public void scrollTo(int destX, int destY) {
		Log.i("ScanResultRecyclerView", "RecyclerView does not support scrolling to an absolute position.");
	}

}
