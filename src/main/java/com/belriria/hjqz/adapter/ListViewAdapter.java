/*
 * Adapts a list of arbitrary objects for a list view and hands all row building to the supplied
 * InitAdapterView. Positions double as item ids, and each row is whatever init returns for the
 * recycled view, the item and its position.
 */
package com.belriria.hjqz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belriria.hjqz.interfaces.InitAdapterView;

import java.util.List;

/**
 * 通用列表适配器，条目视图由InitAdapterView生成
 */
public class ListViewAdapter extends BaseAdapter {

    private List<Object> list;
    private InitAdapterView initAdapterView;

    public ListViewAdapter(List<Object> list, InitAdapterView initAdapterView) {
        this.list = list;
        this.initAdapterView = initAdapterView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null when no row is available for reuse, so the callback has to handle
        // both creating a view and reusing one.
        return initAdapterView.init(convertView, list.get(position), position);
    }
}
