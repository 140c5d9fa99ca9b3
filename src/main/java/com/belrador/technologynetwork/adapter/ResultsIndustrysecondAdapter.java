/*
 * Binds a list of second-level industry choices as radio buttons, each labeled with
 * industry_second and checked from the bean's own flag. Selection lives in the beans, so callers
 * change the flags and refresh. Rows share the item_industrual layout with the first-level list.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.ResultsIndustrysecond;

import java.util.List;

public class ResultsIndustrysecondAdapter extends CommonAdapter<ResultsIndustrysecond> {
    private List<ResultsIndustrysecond> list;
    private Context context;

    public ResultsIndustrysecondAdapter(Context context, List<ResultsIndustrysecond> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder helper, ResultsIndustrysecond item, int position) {
        if (item != null) {
            helper.setText(R.id.rb_item_industrual, item.getIndustry_second());
            RadioButton rb_item_industrual = helper.getView(R.id.rb_item_industrual);
            // Both states are set explicitly, so a recycled row never keeps the previous check.
            if (item.ischecked()) {
                rb_item_industrual.setChecked(true);
            } else {
                rb_item_industrual.setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_industrual;
    }

    @Override
    public int getCount() {
        // Counts from the constructor's list reference, so changes must be made to that same list.
        return list.size();
    }


}
