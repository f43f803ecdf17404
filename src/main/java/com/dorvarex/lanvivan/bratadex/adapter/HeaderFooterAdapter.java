/*
 * Wraps another adapter, showing fixed header views before its items and footer views after them,
 * and shifts positions so the inner adapter only sees its own indices. Header and footer views are
 * stored under their own view-type keys. onCreateViewHolder wraps a stored view in a
 * CommonViewHolder, while other types, binding and attach events go to the inner adapter. Headers
 * and footers span the full width in grid and staggered layouts.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by view type; keys are kept ascending, and header keys grow in insertion order, so
     * keyAt(i) is the i-th header's type.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter innerAdapter;
    private boolean headersEnabled = true;
    private boolean footersEnabled = true;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // With 2 headers and 5 inner items, positions 0-1 are headers, 2-6 reach the inner
            // adapter as 0-4, and 7 onward are footers.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    public void addHeaderView(View view) {
        // The key is the current header count plus 100000, so the first header gets 100000 and the
        // next 100001.
        headerViews.put(headerViews.size() + 100000, view);
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeHelper.attachSpanSizeLookup(innerAdapter, recyclerView, new SpanSizeHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup originSpanSizeLookup, int position) {
                //对Adapter做封装，需要处理header和footer
                final int viewType = getItemViewType(position);
                // The enabled flags affect only span sizes; view creation and positions ignore
                // them. Inner rows defer to the lookup the inner adapter installed, called with
                // inner positions.
                if (headersEnabled && headerViews.get(viewType) != null) {
                    return gridLayoutManager.getSpanCount();
                }
                if (footersEnabled && footerViews.get(viewType) != null) {
                    return gridLayoutManager.getSpanCount();
                }
                return originSpanSizeLookup != null ? originSpanSizeLookup.getSpanSize(position - getHeaderCount()) : 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header and footer views come already built, so there is nothing to bind.
            return;
        } else if (isFooterPosition(position)) {
            return;
        } else {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), footerViews.get(viewType));
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded first so the inner adapter's own attach handling, such as making its headers
        // full span, still runs for its rows.
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position counts the wrapper's headers, so it is tested against the header and
        // footer ranges directly.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanSizeHelper.setFullSpan(holder);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public boolean isFooterPosition(int position) {
        // Footers start right after the last inner item; the inner count is read live, so the
        // ranges follow changes in the inner data.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

}
