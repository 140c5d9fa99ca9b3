/*
 * Binds recommended-article rows, each wrapping a news object read through getNews(). It uses the
 * same three-block row as the article list. The type follows the same priority: video URL, then
 * image list, then text only. Here video items always go into the image block with a rewritten
 * thumbnail, and the video block is always hidden.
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
import com.belrador.technologynetwork.bean.RecommendBean;
import com.belrador.technologynetwork.utils.StringUtil;

import java.util.List;

//推荐界面
public class RecommendAdapter extends RecyclerCommonAdapter<RecommendBean.RecommendnewList> {
    private Context context;
    private Activity act;
    private List<RecommendBean.RecommendnewList> datas;

    public RecommendAdapter(Context context, int layoutId, List<RecommendBean.RecommendnewList> datas) {
        super(context, layoutId, datas);
        this.context = context;
        // The Context is cast to Activity, so an Activity must be passed.
        this.act = (Activity) context;
        this.datas = datas;
    }

    @Override
    @TargetApi(23)
    public void convert(RecyclerViewHolder holder, RecommendBean.RecommendnewList item, int position) {
        if (holder != null) {
            int type;
            // getNews() must return non-null for every item, because it is dereferenced before any
            // check.
            if (StringUtil.isNotBlank(item.getNews().getVideoUrl())) {
                type = 3;
            } else if (StringUtil.isNotBlank(item.getNews().getNewsImgs())) {
                type = 2;
            } else {
                type = 1;
            }
            if (1 == type) {
                holder.setVisible(R.id.rl_news_text, true);
                holder.setVisible(R.id.rl_news_icon, false);
                holder.setVisible(R.id.rl_news_vidio, false);
                // Appending "" shows a null title or abstract as "null".
                holder.setText(R.id.tv_newstext_title, item.getNews().getNewsTitle() + "");
                holder.setText(R.id.tv_newstext_content, item.getNews().getNewsAbstract()+ "");
            } else if (2 == type) {
                holder.setVisible(R.id.rl_news_text, false);
                holder.setVisible(R.id.rl_news_icon, true);
                holder.setVisible(R.id.rl_news_vidio, false);

                holder.setText(R.id.tv_newsitem_title,item.getNews().getNewsTitle());
                holder.setText(R.id.tv_newsphoto_location, item.getNews().getNewsAbstract());
                ImageView iv_new_img = holder.getView(R.id.iv_new_img);
                String images= item.getNews().getNewsImgs();
                String[]imgesarr=new String[]{};
               if(StringUtil.isNotBlank(images)){
                  // Only the first "&&"-separated entry is loaded, and only if it is non-blank;
                  // otherwise the image view is left as it was.
                  imgesarr= images.split("&&");
               }
                if (imgesarr.length!=0&&StringUtil.isNotBlank(imgesarr[0])) {
                    Glide.with(mContext).load(imgesarr[0]).asBitmap().fitCenter().placeholder(R.drawable.zhanweitu)
                            .error(R.drawable.zhanweitu)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_new_img);

                }
            } else if (3 == type) {
                //视频
                holder.setVisible(R.id.rl_news_text, false);
                // Video items reuse the image block, and the thumbnail goes into the same image
                // view that picture rows use.
                holder.setVisible(R.id.rl_news_icon, true);
                holder.setVisible(R.id.rl_news_vidio, false);
                holder.setText(R.id.tv_newsitem_title,item.getNews().getNewsTitle());
                holder.setText(R.id.tv_newsphoto_location, item.getNews().getNewsAbstract());
                ImageView iv_new_img = holder.getView(R.id.iv_new_img);
                String strcideoimg = item.getNews().getVideoImg();
                if(StringUtil.isNotBlank(strcideoimg)) {
                    // ".../0/4.jpg" becomes ".../1/4.jpg"; otherwise every "0.jpg" becomes
                    // "1.jpg".
                    if (strcideoimg.indexOf("0/4.jpg") != -1) {
                        strcideoimg = strcideoimg.replace("0/4.jpg", "1/4.jpg");
                    } else {
                        strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");
                    }
                }
                // Unlike the image branch, there is no placeholder, and the load runs even when
                // the thumbnail is blank.
                Glide.with(mContext).load(strcideoimg).asBitmap().fitCenter().
                        error(R.drawable.zhanweitu).dontAnimate().
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_new_img);

            }
        }


    }
}
