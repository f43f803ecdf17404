/*
 * Shows partitions as one flat RecyclerView list in which each partition is a header row followed
 * by its items, while subclasses supply the counts, holders and binding. getItemCount records
 * where each header sits. View types, binding and header checks all read those starts, so they
 * match the data only after getItemCount has run for it. A bound position becomes either a header
 * index or a partition id plus an offset. Headers take the full width in grid and staggered-grid
 * layouts.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPartitionAdapter<C extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header positions, held in partition order and so ascending.
     */
    private List<Integer> partitionStarts = new ArrayList<>();

    public abstract C createHeaderViewHolder(ViewGroup parent, int viewType);
    public abstract S createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHeader(C holder, int infoIndex);
    public abstract void bindItem(S holder, int mPartitionId, int positionInPartition);

    public abstract int getItemCountInPartition(int info);
    public abstract int getPartitionCount();

    private int getHeaderIndex(int position) {
        return partitionStarts.indexOf(new Integer(position));
    }

    /**
     * Returns the last partition that starts at or before the position: with starts [0, 3],
     * position 2 gives 0 and position 5 gives 1; with no starts it gives -1.
     */
    private int findPartitionForPosition(int position) {
        for (int i = 0; i < partitionStarts.size(); i++) {
            int start = partitionStarts.get(i);
            if (start > position) {
                return i - 1;
            }
        }
        return partitionStarts.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Cleared first so the starts match the current counts rather than accumulating across
        // calls.
        partitionStarts.clear();
        int pos = 0;
        int infoCount = getPartitionCount();
        // 每个分区占一个header位置加上分区内的条目
        for (int i = 0; i < infoCount; i++) {
            // Each later header sits one past the previous partition's last item: sizes [2, 3]
            // give starts 0 and 3, with items at 1-2 and 4-6.
            if (i != 0) {
                pos++;
            }
            partitionStarts.add(new Integer(pos));
            int count = getItemCountInPartition(i);
            pos += count;
        }
        // Turns the last index into a count, 7 for sizes [2, 3]; with no partitions the loop is
        // skipped and 1 is returned.
        pos++;
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (isHeaderPosition(position)) {
            viewType = HEADER_VIEW_TYPE;
        } else {
            viewType = CELL_VIEW_TYPE;
        }
        return viewType;
    }

    public boolean isHeaderPosition(int position) {
        return partitionStarts.contains(new Integer(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW_TYPE) {
                        //通知Header占满一行
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            int headerIndex = getHeaderIndex(position);
            // The unchecked cast holds because header-type holders are built by
            // createHeaderViewHolder, which returns C.
            C headerHolder = (C) holder;
            bindHeader(headerHolder, headerIndex);
        } else {
            int mPartitionId = findPartitionForPosition(position);
            // For a non-negative position a negative id arises only when there are no partitions,
            // so that lone slot is left unbound.
            if (mPartitionId < 0) {
                return;
            }
            // Minus one skips the header: with a header at 3, position 5 is item 1 of that
            // partition.
            int positionInPartition = position - partitionStarts.get(mPartitionId) - 1;
            Logger.instance.info("AbsPartitionAdapter","partitionId = " + mPartitionId + ", studentIndex = " + positionInPartition);
            S itemHolder = (S) holder;
            bindItem(itemHolder, mPartitionId, positionInPartition);
        }
    }

    /**
     * Every non-header row reports the cell type, so createItemViewHolder always receives that one
     * value.
     */
    private static final int HEADER_VIEW_TYPE = 0xABCD1234;
    private static final int CELL_VIEW_TYPE = 0xDCBA6543;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //onCreateViewHolder的viewType是上面返回的header还是cell
        if (viewType == HEADER_VIEW_TYPE) {
            return createHeaderViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        //流式布局处理header独占一行
        // StaggeredGridLayoutManager has no span lookup, so headers are made full span here
        // instead, by the holder's type: a wrapping adapter's own headers shift the layout position.
        if (holder.getItemViewType() == HEADER_VIEW_TYPE) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
