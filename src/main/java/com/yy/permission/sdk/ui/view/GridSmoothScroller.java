/*
 * Smooth scroller for the grid layout manager that aims at a target adapter position, moving one
 * step along the manager's orientation toward it.
 */
package com.yy.permission.sdk.ui.view;

import android.graphics.PointF;

import androidx.recyclerview.widget.RecyclerView;

class GridSmoothScroller extends GridLayoutManager.SmoothScroller {
    final GridLayoutManager layoutManager;

    GridSmoothScroller(GridLayoutManager layoutMan) {
        layoutMan.super();
        layoutManager = layoutMan;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // With no attached children there is no reference position, so no direction can be given.
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = layoutManager.getPosition(layoutManager.getChildAt(0));
        // Example: with the first child at position 10 and a target of 4, the vector is -1 without
        // reverse flow and +1 with it; a target equal to 10 gives +1.
        final int direction = layoutManager.reverseFlow
               ? (targetPosition > firstChildPos ? -1 : 1)
               : (targetPosition < firstChildPos ? -1 : 1);
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }
}
