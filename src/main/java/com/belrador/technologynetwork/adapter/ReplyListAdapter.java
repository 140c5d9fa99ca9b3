/*
 * Binds reply rows under a comment: the replier's round avatar, a name line, the time in brackets
 * and the reply text. When the item names the person being replied to, the name line includes that
 * target; otherwise it shows only the replier. Tapping the avatar opens MyNotesActivity on the
 * replier's profile as someone else's.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.MyNotesActivity;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.MynotesBean;
import com.belrador.technologynetwork.utils.DateUtil;
import com.belrador.technologynetwork.utils.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 回复的评论的adapter
 *
 */
public class ReplyListAdapter extends RecyclerCommonAdapter<MynotesBean.CommentListData> {
    private Context context;
    private List<MynotesBean.CommentListData> datas;

    public ReplyListAdapter(Context context, int layoutId, List<MynotesBean.CommentListData> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MynotesBean.CommentListData item, int position) {
        // A null item binds nothing, so the recycled holder keeps its previous content.
        if (item != null) {
            ImageView iv_mynotes_headimg = (ImageView) holder.getView(R.id.iv_replylist_headimg);
            TextView tv_mnotesitem_name = (TextView) holder.getView(R.id.tv_replylist_name);
            TextView tv_mnotesitem_time = (TextView) holder.getView(R.id.tv_replylist_time);
            TextView tv_mnotesitem_content = (TextView) holder.getView(R.id.tv_replylist_content);
            // Loads the replier's image, not the comment author's, circle-cropped, with the
            // default head icon on failure.
            Glide.with(context).load(item.getReplierImg()).asBitmap().fitCenter().error(R.drawable.myheadicon).
                    transform(new CropCircleTransformation(context)).dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_mynotes_headimg);
            holder.setOnClickListener(R.id.iv_replylist_headimg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyNotesActivity.class);
                    intent.putExtra("isme", false);//非自己的
                    // The profile opened is keyed by replierId.
                    intent.putExtra("userid", item.getReplierId());//接收人的id
                    context.startActivity(intent);
                }
            });
            // Example: replier "A" and reply person "B" give "A 回复 B:"; a blank reply person gives
            // just "A".
            if(StringUtil.isNotBlank(item.getReplyPersonName())){
                tv_mnotesitem_name.setText(item.getReplierName() + " 回复 "+item.getReplyPersonName()+":");
            }else{
                tv_mnotesitem_name.setText(item.getReplierName());
            }
            if (StringUtil.isNotBlank(item.getCreateTime())) {
                // createTime must be milliseconds as digits or parseLong throws; the result is
                // wrapped as "(yyyy-MM-dd HH:mm:ss)", and a blank value leaves the view unchanged.
                tv_mnotesitem_time.setText("(" + DateUtil.millisecondsFormatDateStr(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss") + ")");
            }
            tv_mnotesitem_content.setText(item.getContent());
        }
    }
}
