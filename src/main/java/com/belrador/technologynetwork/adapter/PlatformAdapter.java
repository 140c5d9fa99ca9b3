/*
 * Binds resource rows that each show only the PlatformBean's title.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.PlatformBean;

import java.util.List;

/**
 * 产学研的资源展示
 */
public class PlatformAdapter extends RecyclerCommonAdapter<PlatformBean> {
    private Context context;
    private List<PlatformBean>datas;
    public PlatformAdapter(Context context, int layoutId, List<PlatformBean> datas) {
        super(context, layoutId, datas);
        this.context=context;
        this.datas=datas;
    }
    @Override
    public void convert(RecyclerViewHolder holder, PlatformBean item, int position) {
      if(holder!=null){
          holder.setText(R.id.tv_platform_title,item.getTitle());
      }
    }
    @Override
    public int getItemCount() {
        // Counts from the list reference passed to the constructor, so changes show only when they
        // are made to that same list and the adapter is notified.
        return datas.size();
    }
}
