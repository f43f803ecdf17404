/*
 * Wraps a row's root view and fetches child views by id, caching each lookup. Its setters find a
 * child, change it and return the holder, so calls can be chained.
 */
package com.dorvarex.lanvivan.bratadex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);

        rootView = itemView;
        views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }


    /**
     * Inflates against the parent so the root gets the parent's layout params, but with
     * attachToRoot false, since RecyclerView adds the view itself.
     */
    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutRes) {
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Looks in the cache first and calls findViewById only on a miss; a null result is stored as
     * well, so an id absent from the layout is searched again on every call. The cast is
     * unchecked, so asking for the wrong view class fails with ClassCastException where the result
     * is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setViewEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setText2(int viewId, CharSequence title) {
        TextView view = getView(viewId);
        view.setText(title);
        return this;
    }

    public CommonViewHolder setTextValue(int viewId, String title) {
        TextView view = getView(viewId);
        view.setText(title);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they also give up their space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
