package com.dorvarex.lanvivan.bratadex.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps the real adapter for LoopViewPager: one extra page before the first real page and one
 * after the last, so inner position 0 shows the last real page and getCount() - 1 the first.
 * With boundary caching on, pages destroyed at the two boundary positions are kept and handed
 * back when those positions are shown again.
 */
public class LoopPagerAdapter extends PagerAdapter {
    private final PagerAdapter realAdapter;
    private boolean boundaryCaching;
    private final SparseArray<Object> boundaryPages = new SparseArray<>();
    private final SparseIntArray boundaryRealPositions = new SparseIntArray();
    private ViewGroup boundaryContainer;

    public LoopPagerAdapter(PagerAdapter realAdapter) {
        this.realAdapter = realAdapter;
    }

    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    public int getRealCount() {
        return realAdapter.getCount();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    private boolean isBoundary(int position) {
        return position == 0 || position == getCount() - 1;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        if (boundaryCaching && isBoundary(position)) {
            Object cached = boundaryPages.get(position);
            if (cached != null) {
                boundaryPages.remove(position);
                return cached;
            }
        }
        return realAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (boundaryCaching && isBoundary(position)) {
            boundaryPages.put(position, object);
            boundaryRealPositions.put(position, toRealPosition(position));
            boundaryContainer = container;
            return;
        }
        realAdapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public void notifyDataSetChanged() {
        if (boundaryPages.size() > 0) {
            realAdapter.startUpdate(boundaryContainer);
            for (int i = 0; i < boundaryPages.size(); i++) {
                int key = boundaryPages.keyAt(i);
                realAdapter.destroyItem(boundaryContainer, boundaryRealPositions.get(key), boundaryPages.valueAt(i));
            }
            realAdapter.finishUpdate(boundaryContainer);
        }
        boundaryPages.clear();
        boundaryRealPositions.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        realAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        realAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }
}
