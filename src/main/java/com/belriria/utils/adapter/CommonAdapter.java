/*
 * Generic list adapter that inflates the subclass's layout only when no recycled row is given, and
 * keeps a ViewHolder in each row's tag. Subclasses therefore only supply the layout id and fill in
 * views in bindView. Item ids are positions.
 */
package com.belriria.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> datas;

    public CommonAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract int getLayoutId();

    public abstract void bindView(ViewHolder viewHolder, int position, T bean);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row keeps its layout params. The
            // holder is created only here, so every view this adapter creates carries a ViewHolder
            // tag for the cast below.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), position, getItem(position));
        return convertView;
    }
}
