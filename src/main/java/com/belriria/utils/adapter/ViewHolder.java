/*
 * Caches child-view lookups for one row. The first findViewById for an id searches the row's view
 * tree, and later calls for that id return the stored view.
 */
package com.belriria.utils.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 每个条目一个，缓存已找到的控件
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
