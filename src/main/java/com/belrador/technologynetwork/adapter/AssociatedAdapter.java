/*
 * Binds related-news rows to item_associated cells: the title, the abstract, and at most one
 * image. The image field may hold several URLs joined by "&&". Only the first one is loaded, and
 * the ImageView is hidden when that first entry is blank or the field is empty.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.AssociatedBean;
import com.belrador.technologynetwork.utils.StringUtil;

import java.util.List;

/**
 * 相关推荐的Adapter
 */
    public class AssociatedAdapter extends CommonAdapter<AssociatedBean.BodyData> {

        private Context context;
        /**
         * Same list given to the super constructor; getCount reports its size.
         */
        private List<AssociatedBean.BodyData> list;

        public AssociatedAdapter(Context mContext, List<AssociatedBean.BodyData> mList) {
            super(mContext, mList);
            this.context=mContext;
            this.list=mList;
        }

        @Override
        public void convert(ViewHolder helper, AssociatedBean.BodyData item, int position) {
            helper.setText(R.id.tv_asscviated_title,item.getNews().getNewsTitle());//标题
            helper.setText(R.id.tv_asscviated_content,item.getNews().getNewsAbstract());//内容
            ImageView iv_asscviated_img=(ImageView)helper.getView(R.id.iv_asscviated_img);
            // Multiple URLs come joined by "&&", so "a.jpg&&b.jpg" splits into two entries and
            // only a.jpg is shown.
            String images=item.getNews().getNewsImgs();//图片，可多张
            // An empty default keeps the length check below valid when the field is blank, so no
            // split takes place.
            String imgesarr[]=new String[]{};
            if(StringUtil.isNotBlank(images)){
                imgesarr=images.split("&&");
            }
            // Only the first entry counts: "&&b.jpg" splits into "" and "b.jpg", and the image is
            // hidden even though a second URL exists.
            if(imgesarr.length!=0&&StringUtil.isNotBlank(imgesarr[0])){
                // A failed load shows the zhanweitu drawable in its place.
                Glide.with(mContext).load(imgesarr[0]).asBitmap().fitCenter().error(R.drawable.zhanweitu).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_asscviated_img);
                iv_asscviated_img.setVisibility(View.VISIBLE);
            }else{
                // GONE removes the image's space so the text takes up the full row.
                iv_asscviated_img.setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_associated;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
