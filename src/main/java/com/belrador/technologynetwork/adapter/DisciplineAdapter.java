/*
 * Fills item_list_industrytype rows with DisciplineBean entries, each showing its discip text on a
 * radio button whose checked state mirrors the bean's ischeck flag.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.DisciplineBean;

import java.util.List;

public class DisciplineAdapter extends CommonAdapter<DisciplineBean> {

    private Context context;
    private List<DisciplineBean> list;

    public DisciplineAdapter(Context context, List<DisciplineBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder helper, final DisciplineBean item, int position) {
        if (item != null) {
            helper.setText(R.id.rb_item_industrytype, item.getDiscip()); //学科
            RadioButton button = (RadioButton) helper.getView(R.id.rb_item_industrytype);
            // The checked state is set in both directions on every bind because list rows are
            // reused. Setting only true would leave a recycled row checked.
            if (item.ischeck()) {
                //true时
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_list_industrytype;
    }

    /**
     * The count comes from the same list instance that was passed in, so changes made to that list
     * appear after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return list.size();
    }
}
