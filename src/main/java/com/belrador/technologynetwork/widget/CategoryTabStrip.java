package com.belrador.technologynetwork.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrador.technologynetwork.view.PagerSlidingTabStrip;

/**
 * The home screen's column tab strip: the same strip as PagerSlidingTabStrip, whose
 * notifyDataSetChanged() rebuilds the tabs when the columns change.
 */
public class CategoryTabStrip extends PagerSlidingTabStrip {

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
