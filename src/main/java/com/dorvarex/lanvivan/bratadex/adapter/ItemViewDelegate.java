/*
 * Describes one row kind: its layout, which items it takes, its binding.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

public interface ItemViewDelegate<T> {
    int getLayoutRes();

    boolean isForViewType(T t, int position);

    void convert(CommonViewHolder holder, T t, int position);
}
