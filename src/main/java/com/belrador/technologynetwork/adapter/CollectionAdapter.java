/*
 * Fills one favourited news row with the title and abstract, and with the first of its image URLs
 * or no image at all. news_imgs is split on "&&", and the image view is shown and loaded only when
 * the first piece passes isNotBlank.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.CollectionBean;
import com.belrador.technologynetwork.utils.StringUtil;

import java.util.List;

//我的收藏
public class CollectionAdapter extends RecyclerCommonAdapter<CollectionBean.CollectionData> {

    public CollectionAdapter(Context context, int layoutId, List<CollectionBean.CollectionData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CollectionBean.CollectionData item, int position) {
        holder.setText(R.id.tv_collection_title, item.getNews_title());
        holder.setText(R.id.tv_collection_content, item.getNews_abstract());
        // Starting with an empty array sends a news_imgs field that fails isNotBlank straight to
        // the branch that hides the image.
        String[] imgesarr = new String[0];
        if (StringUtil.isNotBlank(item.getNews_imgs())) {
            imgesarr = item.getNews_imgs().split("&&");
        }
        // The length check is needed because split drops trailing empty pieces: "&&" gives zero
        // elements, while "a.jpg&&b.jpg" gives two and only a.jpg is shown.
        if (imgesarr.length != 0 && StringUtil.isNotBlank(imgesarr[0])) {
            holder.setVisible(R.id.iv_collection_img, true);
            ImageView iv_collection_img = holder.getView(R.id.iv_collection_img);
            Glide.with(mContext).load(imgesarr[0]).asBitmap().fitCenter().placeholder(R.drawable.zhanweitu)
                    .error(R.drawable.zhanweitu)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_collection_img);
        } else {
            // Rows are recycled, so hiding must be explicit or an image from an earlier item would
            // stay on screen.
            holder.setVisible(R.id.iv_collection_img, false);
        }
    }
}
