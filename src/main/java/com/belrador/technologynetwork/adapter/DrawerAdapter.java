/*
 * Shows each DrawerBean's s_name as the title of an item_drawer row in a list adapter.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.DrawerBean;

import java.util.List;

public class DrawerAdapter extends CommonAdapter<DrawerBean> {

    private Context context;
    private List<DrawerBean> list;

    public DrawerAdapter(Context context, List<DrawerBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder helper, DrawerBean item, final int position) {
        // A null entry still takes a row but keeps the text from the view it reuses.
        if (item != null) {
            helper.setText(R.id.tv_itemdrawer_title,item.getS_name());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_drawer;
    }

    /**
     * The count follows the caller's list instance, so adding to it and notifying updates the
     * drawer.
     */
    @Override
    public int getCount() {
        return list.size();
    }
}
