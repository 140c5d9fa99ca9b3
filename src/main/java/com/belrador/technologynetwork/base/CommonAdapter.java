/*
 * ListView adapter that reuses rows through ViewHolder: getView either inflates the subclass's
 * layout or recovers the holder stored on a recycled row, then lets convert fill it for the item.
 */
package com.belrador.technologynetwork.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView通用Adapter：子类给出布局和数据绑定
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert also runs on recycled rows, so it must set every view it changes.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, getLayoutResId());
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public abstract int getLayoutResId();
}
