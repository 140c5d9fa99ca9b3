/*
 * Fills one results-list row per ResultsListBean using a single layout, copying the title, first
 * author, author unit, type and update time from the bean into five text views.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.ResultsListBean;

import java.util.List;

//成果列表
public class ResultsListAdapter extends RecyclerCommonAdapter<ResultsListBean> {

    public ResultsListAdapter(Context context, int layoutId, List<ResultsListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ResultsListBean item, int position) {
        holder.setText(R.id.tv_resultslist_title, item.getChinese_title());        //成果名称
        holder.setText(R.id.tv_resultslist_author, item.getFirst_author());       //第一完成人
        holder.setText(R.id.tv_resultslist_unit, item.getFirst_author_unit());    //完成单位
        holder.setText(R.id.tv_resultslist_type, item.getType());                 //成果类型
        holder.setText(R.id.tv_resultslist_date, item.getUpdate_time());          //日期
    }
}
