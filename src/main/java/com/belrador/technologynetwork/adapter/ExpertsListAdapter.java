/*
 * Binds ExpertsListBean entries into RecyclerView rows. Each row shows a head image loaded with
 * Glide and five text fields taken straight from the bean's getters.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.ExpertsListBean;

import java.util.List;

public class ExpertsListAdapter extends RecyclerCommonAdapter<ExpertsListBean> {
    private Context context;

    public ExpertsListAdapter(Context context, int layoutId, List<ExpertsListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    /**
     * This is the adapter's own copy of the list reference, assigned in the constructor.
     */
    private List<ExpertsListBean> datas;

    @Override
    protected void convert(RecyclerViewHolder holder, final ExpertsListBean item, final int position) {
        // The image uses the base adapter's mContext, is fit-centred without animation, and falls
        // back to zhanweitu on error. DiskCacheStrategy.SOURCE caches the downloaded source rather
        // than the resized bitmap. Unlike the other adapters, convert has no null check on item.
        ImageView iv_experts_headimg = (ImageView)holder.getView(R.id.iv_experts_headimg); //图片
        Glide.with(mContext).load(item.getHeadimage()).asBitmap().fitCenter().
                error(R.drawable.zhanweitu).
                dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_experts_headimg);
        holder.setText(R.id.tv_experts_name,item.getName());             //名字
        holder.setText(R.id.tv_experts_position,item.getJszc());         //职称
        holder.setText(R.id.tv_experts_field,item.getSsdy());            //所属调研
        holder.setText(R.id.tv_experts_companyname,item.getSsdw());      //所属单位
        holder.setText(R.id.tv_experts_address,item.getTxdz());          //通讯地址
    }
}
