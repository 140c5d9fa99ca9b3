/*
 * Binds IndexListBean entries into RecyclerView rows with a title, an introduction and a
 * Glide-loaded icon that falls back to zhanweitu.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.IndexListBean;

import java.util.List;

public class IndexListAdapter extends RecyclerCommonAdapter<IndexListBean> {
    private List<IndexListBean> datas;
    private Context context;
    public IndexListAdapter(Context context, int layoutId, List<IndexListBean> datas) {
        super(context, layoutId, datas);
        this.context =context;
        this.datas=datas;
    }

    @Override
    public void convert(RecyclerViewHolder holder, IndexListBean item, int position) {
        // Only the holder is null-checked. The item's getters are called directly.
        if (holder!=null){
            holder.setText(R.id.tv_index_title,item.getTitle());
            holder.setText(R.id.tv_index_content,item.getIntroduce());
            ImageView iv_index_icon = (ImageView)holder.getView(R.id.iv_index_icon);
            Glide.with(mContext).load(item.getImage()).asBitmap().fitCenter().error(R.drawable.zhanweitu).dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_index_icon);
        }
    }

    /**
     * The item count comes from this class's datas reference, the list given to the constructor.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }
}
