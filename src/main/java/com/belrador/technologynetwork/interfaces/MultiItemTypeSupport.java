/*
 * Maps each item at a position to a view type, and each view type to a layout.
 */
package com.belrador.technologynetwork.interfaces;

/**
 * 处理layoutId和viewType的对应关系
 */
public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int viewType);
    int getItemViewType(int position,T t);
}
