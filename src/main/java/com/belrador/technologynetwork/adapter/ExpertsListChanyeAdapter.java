/*
 * Fills item_list_industrytype rows with ExpertsListChanyeBean entries, each showing ind_name on a
 * radio button checked according to the bean's ischeck flag.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.ExpertsListChanyeBean;

import java.util.List;

public class ExpertsListChanyeAdapter extends CommonAdapter<ExpertsListChanyeBean> {

    private Context context;
    private List<ExpertsListChanyeBean> list;

    public ExpertsListChanyeAdapter(Context context, List<ExpertsListChanyeBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder helper, ExpertsListChanyeBean item, final int position) {
        if (item != null) {
            helper.setText(R.id.rb_item_industrytype,item.getInd_name());
            RadioButton button = (RadioButton)helper.getView(R.id.rb_item_industrytype);
            // The checked state is assigned on every bind, true or false, so a reused row never
            // keeps the previous entry's selection.
            if (item.ischeck()){
                //true时
                button.setChecked( true );
            } else {
                button.setChecked( false );
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_list_industrytype;
    }

    /**
     * The size is read live from the list passed to the constructor.
     */
    @Override
    public int getCount() {
        return list.size();
    }
}
