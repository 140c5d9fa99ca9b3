/*
 * Binds each IndexListBean to a list row, showing its title and introduction and loading its image
 * with Glide.
 */
package com.belrador.technologynetwork.activity;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.IndexListBean;

import java.util.List;

public class PolicyFileAdapter extends RecyclerCommonAdapter<IndexListBean>  {
    private Context mContext;
    /**
     * Kept so that getItemCount reports the current size of the list the activity changes.
     */
    private List<IndexListBean> mDatas;
    public PolicyFileAdapter(Context context, int layoutId, List<IndexListBean> datas) {
        super(context, layoutId, datas);
        mContext =context;
        mDatas =datas;
    }
    @Override
    protected void convert(RecyclerViewHolder holder, IndexListBean data, int position) {

        if (holder != null) {
            holder.setText(R.id.tv_index_title,data.getTitle());
            holder.setText(R.id.tv_index_content,data.getIntroduce());
            final ImageView iv_index_icon = (ImageView) holder.getView(R.id.iv_index_icon);
            // Glide decodes the image as a static bitmap scaled to fit, skips the fade-in, keeps
            // the original download in its disk cache, and shows the fallback drawable if loading
            // fails.
            Glide.with(mContext)
                    .load(data.getImage())
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.zhanweitu)// 占位图片
                    .dontAnimate()

                    .diskCacheStrategy(DiskCacheStrategy.SOURCE )
                    .into(iv_index_icon);



        }
    }


    @Override
    public int getItemCount()
    {
        // The count follows the activity's list as it changes, so notifyDataSetChanged reflects
        // added or cleared rows.
        return mDatas.size();
    }




}
