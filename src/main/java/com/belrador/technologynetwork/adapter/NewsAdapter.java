/*
 * Binds article list rows. Each row holds text, image and video blocks, and every bind shows one
 * block and hides the others. A non-blank video URL wins, then a non-blank image list, then text
 * only. Image rows load the first entry of an "&&"-separated image list. Video rows rewrite the
 * thumbnail URL and show it in the video block when titlename matches a fixed constant, or in the
 * image block otherwise.
 */
package com.belrador.technologynetwork.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.utils.StringUtil;

import java.util.List;

//文章列表页
public class NewsAdapter extends RecyclerCommonAdapter<NewsBean.NewsListBean> {
    private Context context;
    private Activity act;
    private List<NewsBean.NewsListBean> datas;
    /**
     * Name of the channel given by the caller; convert compares it with a fixed constant to choose
     * the layout for video items.
     */
    private String titlename;

    public NewsAdapter(Context context, int layoutId, List<NewsBean.NewsListBean> datas, String titlename) {
        super(context, layoutId, datas);
        this.context = context;
        // The Context is cast to Activity, so an Activity must be passed.
        this.act = (Activity) context;
        this.datas = datas;
        this.titlename = titlename;
    }


    @Override
    @TargetApi(23)
    public void convert(RecyclerViewHolder holder, NewsBean.NewsListBean item, int position) {
        // Every branch below sets the visibility of all three blocks, so a recycled row never
        // keeps a block left over from another type.
        if (holder != null) {
            int type;
            // Example: an item with both a video URL and images is type 3, one with images only is
            // type 2, and one with neither is type 1.
            if (StringUtil.isNotBlank(item.getVideo_url())) {
                type = 3;
            } else if (StringUtil.isNotBlank(item.getNews_imgs())) {
                type = 2;
            } else {
                type = 1;
            }
            if (1 == type) {
                holder.setVisible(R.id.rl_news_text, true);
                holder.setVisible(R.id.rl_news_icon, false);
                holder.setVisible(R.id.rl_news_vidio, false);
                // Appending "" turns a null title or abstract into the text "null" instead of
                // passing null.
                holder.setText(R.id.tv_newstext_title, item.getNews_title() + "");
                holder.setText(R.id.tv_newstext_content, item.getNews_abstract() + "");
            } else if (2 == type) {
                holder.setVisible(R.id.rl_news_text, false);
                holder.setVisible(R.id.rl_news_icon, true);
                holder.setVisible(R.id.rl_news_vidio, false);

                holder.setText(R.id.tv_newsitem_title, item.getNews_title());
                holder.setText(R.id.tv_newsphoto_location, item.getNews_abstract());
                ImageView iv_new_img = holder.getView(R.id.iv_new_img);
                String images = item.getNews_imgs();
                String[] imgesarr = new String[0];
                if (StringUtil.isNotBlank(images)) {
                    // "a.jpg&&b.jpg" splits into [a.jpg, b.jpg] and only a.jpg is loaded.
                    imgesarr = images.split("&&");
                }
                // An empty array or a blank first entry skips the load, so the image view is left
                // as it was.
                if (imgesarr.length != 0 && StringUtil.isNotBlank(imgesarr[0])) {
                    // The same drawable serves as placeholder while loading and as the error
                    // image.
                    Glide.with(mContext).load(imgesarr[0]).asBitmap().fitCenter().placeholder(R.drawable.zhanweitu)
                            .error(R.drawable.zhanweitu)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_new_img);

                }
            } else if (3 == type) {
                // Only an exact match with this constant gives video items the dedicated video
                // block; any other channel name shows them in the image block below.
                if ("\u89c6\u9891".equals(titlename)) {
                    holder.setVisible(R.id.rl_news_text, false);
                    holder.setVisible(R.id.rl_news_icon, false);
                    holder.setVisible(R.id.rl_news_vidio, true);
                    holder.setText(R.id.tv_newsitemvidio_title, item.getNews_title());
                    holder.setText(R.id.tv_newsitemvidio_content, item.getNews_abstract());
                    ImageView iv_newsitemvidio_icon = holder.getView(R.id.iv_newsitemvidio_icon);
                    String strcideoimg = item.getVideo_img();
                    if (StringUtil.isNotBlank(strcideoimg)) {
                        // If the URL contains "0/4.jpg" it becomes "1/4.jpg" (".../0/4.jpg"
                        // becomes ".../1/4.jpg"); otherwise every "0.jpg" becomes "1.jpg", because
                        // replace changes all occurrences.
                        if (strcideoimg.indexOf("0/4.jpg") != -1) {
                            strcideoimg = strcideoimg.replace("0/4.jpg", "1/4.jpg");
                        } else {
                            strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");
                        }
                    }
                    // Unlike the image branch, this load runs even when the thumbnail string is
                    // blank or null.
                    Glide.with(mContext).load(strcideoimg).asBitmap().fitCenter().placeholder(R.drawable.zhanweitu)
                            .error(R.drawable.zhanweitu)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_newsitemvidio_icon);
                } else {
                    // Here the video item reuses the image-row layout: title, abstract and picture
                    // go into the image block's views.
                    holder.setVisible(R.id.rl_news_text, false);
                    holder.setVisible(R.id.rl_news_icon, true);
                    holder.setVisible(R.id.rl_news_vidio, false);

                    holder.setText(R.id.tv_newsitem_title, item.getNews_title());
                    holder.setText(R.id.tv_newsphoto_location, item.getNews_abstract());
                    ImageView iv_new_img = holder.getView(R.id.iv_new_img);
                    String strcideoimg = item.getVideo_img();
                    if (StringUtil.isNotBlank(strcideoimg)) {
                        if (strcideoimg.indexOf("0/4.jpg") != -1) {
                            strcideoimg = strcideoimg.replace("0/4.jpg", "1/4.jpg");
                        } else {
                            strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");
                        }
                    }
                    Glide.with(mContext).load(strcideoimg).asBitmap().fitCenter().placeholder(R.drawable.zhanweitu)
                            .error(R.drawable.zhanweitu)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_new_img);
                }
            }
        }
    }

    private void setSurfaceViewLayout() {
    }

}
