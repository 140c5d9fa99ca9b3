/*
 * Item-view delegate that claims every NewsBean, since isForViewType always returns true, and uses
 * the item_news layout. Its convert binds nothing, so rows keep the layout's own content.
 */
package com.belrador.technologynetwork.adapter;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.interfaces.ItemViewDelegate;

public class IconItemDelagate implements ItemViewDelegate<NewsBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        return true;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewsBean newsBean, int position) {

    }
}
