/*
 * Turns the multi-layout adapter into a one-layout adapter by registering a single delegate that
 * accepts every item, so the view type is always 0 and every row uses layoutId. Binding is
 * forwarded to the subclass's convert.
 */
package com.belrador.technologynetwork.base;

import android.content.Context;

import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.interfaces.ItemViewDelegate;

import java.util.List;

/**
 * RecyclerView单布局通用Adapter：子类只需实现convert
 */
public abstract class RecyclerCommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * layoutId is final because the anonymous delegate captures it.
     */
    public RecyclerCommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(RecyclerViewHolder holder, T t, int position) {
                RecyclerCommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(RecyclerViewHolder holder, T t, int position);
}
