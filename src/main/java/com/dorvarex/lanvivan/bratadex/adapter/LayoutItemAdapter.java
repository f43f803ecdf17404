/*
 * Gives MultiItemAdapter a single delegate that inflates one layout and hands item matching and
 * binding back to the subclass's own methods.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

import android.content.Context;

import java.util.List;

public abstract class LayoutItemAdapter<T> extends MultiItemAdapter<T> {

	public LayoutItemAdapter(Context context, final int layoutRes, List<T> chatBeans) {
		super(context, chatBeans);

		addItemViewDelegate(new ItemViewDelegate<T>() {

			@Override
			public int getLayoutRes() {
				return layoutRes;
			}

			@Override
			public boolean isForViewType(T item, int position) {
				return LayoutItemAdapter.this.isForViewType(item, position);
			}

			@Override
			public void convert(CommonViewHolder holder, T t, int position) {
				LayoutItemAdapter.this.convert(holder, t, position);
			}
		});
	}

	protected boolean isForViewType(T item, int position) {
		// By default every item matches, so the one layout serves all rows unless a subclass
		// narrows it.
		return true;
	}

	protected abstract void convert(CommonViewHolder holder, T t, int position);
}
