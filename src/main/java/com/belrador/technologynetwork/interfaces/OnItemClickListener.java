/*
 * Row callbacks: a delete action taking an int, and a tap on a view at a position.
 */
package com.belrador.technologynetwork.interfaces;

import android.view.View;

public interface OnItemClickListener {

    /**
     * 点击控制删除的方法
     *
     * */
    void onDeleteClick(int arg);

    /**
     * item click
     *
     * */
    void onItemClick(View view, int position);
}
