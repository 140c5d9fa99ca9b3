/*
 * One row kind of a list: its layout id, which items it accepts, and how it fills a holder.
 */
package com.belrador.technologynetwork.interfaces;

import com.belrador.technologynetwork.base.RecyclerViewHolder;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();
    boolean isForViewType(T item, int position);
    void convert(RecyclerViewHolder holder, T t, int position);
}
