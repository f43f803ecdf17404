/*
 * Helpers that let a wrapping adapter set grid span sizes on top of whatever the wrapped adapter
 * sets, and mark a row full width in a staggered grid.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpanSizeHelper {
    public interface SpanSizeLookup {
        /**
         * Returns the number of span occupied by the item at <code>position</code>.
         */
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup originSpanSizeLookup, int position);
    }

    public static void attachSpanSizeLookup(final RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeLookup lookup) {
        // Called before the lookup is read so the wrapped adapter can install its own first; that
        // lookup is then captured and passed to the callback as originSpanSizeLookup.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            // Replaces the grid's lookup; only GridLayoutManager is handled, and other layout
            // managers are left as they are.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return lookup.getSpanSize(gridLayoutManager, originalLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        final View contentView = holder.itemView;
        final ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Only staggered-grid params carry a full-span flag; with any other params the call does
        // nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }
}
