/*
 * Shows NewsListBean search results in one of two row layouts. A news type is derived from which
 * media fields are filled. Text news shows the text block and hides the image block. Image and
 * video news show the image block, with the picture taken either from the image list or from the
 * video image name.
 */
package com.belrador.technologynetwork.adapter;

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

public class InterestSearchAdapter extends RecyclerCommonAdapter<NewsBean.NewsListBean> {
    private Context context;

    public InterestSearchAdapter(Context context, int layoutId, List<NewsBean.NewsListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    private List<NewsBean.NewsListBean> datas;

    @Override
    protected void convert(RecyclerViewHolder holder, final NewsBean.NewsListBean item, final int position) {
        //新闻的类型(1-文字新闻，2图片新闻，3视频资讯)
        int type;
        // The checks run in priority order, so video wins over images. For example, a blank
        // video_url with news_imgs "a.jpg&&b.jpg" gives type 2, and a non-blank video_url gives
        // type 3 even when images are present.
        if (StringUtil.isNotBlank(item.getVideo_url())) {
            type = 3;
        } else if (StringUtil.isNotBlank(item.getNews_imgs())) {
            type = 2;
        } else {
            type = 1;
        }
        if ( 1 == type) {    //文字新闻
            //显示文字新闻
            holder.setVisible(R.id.rl_interestsearch_text, true);
            holder.setVisible(R.id.rl_interestsearch_icon, false);
            holder.setText(R.id.tv_interestsearchtext_title, item.getNews_title() + "");               //标题
            holder.setText(R.id.tv_interestsearchtext_content, item.getNews_abstract() + "");          //内容

        } else if ( 2 == type) {        //图片新闻
            //显示图片新闻
            holder.setVisible(R.id.rl_interestsearch_text, false);
            holder.setVisible(R.id.rl_interestsearch_icon, true);
            holder.setText(R.id.tv_interestsearch_title, item.getNews_title());               //标题
            holder.setText(R.id.tv_interestsearch_location, item.getNews_abstract());         //内容

            ImageView iv_interestsearch_img = (ImageView) holder.getView(R.id.iv_interestsearch_img);//缩略图
            // Only the first image in the "&&"-separated list is shown. news_imgs of exactly "&&"
            // is non-blank yet splits to a zero-length array, so null is loaded and the error
            // drawable appears.
            String[] imgesarr = item.getNews_imgs().split("&&");
            Glide.with(mContext).load(imgesarr.length != 0 ? imgesarr[0] : null).asBitmap().fitCenter()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_interestsearch_img);

        } else if ( 3 == type) {   //视频新闻
            //显示图片新闻
            holder.setVisible(R.id.rl_interestsearch_text, false);
            holder.setVisible(R.id.rl_interestsearch_icon, true);
            holder.setText(R.id.tv_interestsearch_title, item.getNews_title());               //标题
            holder.setText(R.id.tv_interestsearch_location, item.getNews_abstract());         //内容

            ImageView iv_interestsearch_img = (ImageView) holder.getView(R.id.iv_interestsearch_img);//缩略图
            String strcideoimg = item.getVideo_img();                              //视频文件名 如以0.jpg 结尾说明是缩略图，如以1.jpg 结尾说明是截图图片
            // replace changes every occurrence of "0.jpg". For example, "v_0.jpg" becomes
            // "v_1.jpg". A blank value is loaded as is and ends on the error drawable.
            if (StringUtil.isNotBlank(strcideoimg)) {
                strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");        //截取图像
            }

            Glide.with(mContext).load(strcideoimg).asBitmap().fitCenter()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_interestsearch_img);
        }

    }
}
