/*
 * Binds the rows of a post's comment list. Each row shows the commenter's round avatar, name,
 * formatted time and text, plus a collect icon driven by the item's collect code. convert reads
 * the code ("1" means not collected) to set both the icon and the item's check flag. The toggle
 * click reads check to pick the collect or uncollect request and passes it to colltionnetwork.
 * colltionnetwork posts with xUtils, parses the reply through statusjson into the shared
 * mLoginBean, and only on success flips check, collect and the icon before refreshing the row;
 * tapping the avatar opens MyNotesActivity for the commenter.
 */
package com.belrador.technologynetwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.MyNotesActivity;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.MynotesBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.DateUtil;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//贴子的评论的adapter
public class MynotesAdapter extends RecyclerCommonAdapter<MynotesBean.CommentListData> {
    private Context context;
    private Activity act;
    private List<MynotesBean.CommentListData> datas;
    /**
     * Holds the most recently parsed server reply; statusjson writes it and the same onSuccess
     * call reads it right after.
     */
    private LoginBean mLoginBean;
    public MynotesAdapter(Context context, int layoutId, List<MynotesBean.CommentListData> datas) {
        super(context, layoutId, datas);
        this.context = context;
        // The Context is cast to Activity, so the adapter must be built with an Activity or this
        // line throws ClassCastException.
        this.act = (Activity) context;
        this.datas = datas;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MynotesBean.CommentListData item, int position) {
        // A null item binds nothing, so the holder keeps whatever its views showed before.
        if (item != null) {
            ImageView iv_mynotes_headimg = (ImageView) holder.getView(R.id.iv_mynotes_headimg);
            TextView tv_mnotesitem_name = (TextView) holder.getView(R.id.tv_mnotesitem_name);
            TextView tv_mnotesitem_time = (TextView) holder.getView(R.id.tv_mnotesitem_time);
            TextView tv_mnotesitem_content = (TextView) holder.getView(R.id.tv_mnotesitem_content);
            // Loads the avatar as a circle-cropped bitmap and shows the default head icon if the
            // load fails; SOURCE caching keeps the original download on disk.
            Glide.with(context).load(item.getUserImg()).asBitmap().fitCenter().error(R.drawable.myheadicon).
                    transform(new CropCircleTransformation(context)).dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_mynotes_headimg);
            holder.setOnClickListener(R.id.iv_mynotes_headimg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the commenter's profile as someone else's (isme false), keyed by the
                    // item's userId.
                    Intent intent = new Intent(context, MyNotesActivity.class);
                    intent.putExtra("isme", false);//非自己的
                    intent.putExtra("userid", item.getUserId());//接收人的id
                    context.startActivity(intent);
                }
            });
            tv_mnotesitem_name.setText(item.getUserName());
            // createTime must be epoch milliseconds as a digit string; Long.parseLong throws on
            // anything else, and a blank value leaves the time view's current text unchanged.
            if (StringUtil.isNotBlank(item.getCreateTime())) {
                tv_mnotesitem_time.setText(DateUtil.millisecondsFormatDateStr(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
            }
            tv_mnotesitem_content.setText(item.getContent());
            // Any value other than "1", null included, counts as collected and sets check true;
            // the click handler reads check, so it must be set here on every bind.
            String strCollect = item.getCollect();
            //1未收藏过2已经收藏过
            if ("1".equals(strCollect)) {
                holder.setImageResource(R.id.iv_focus, R.drawable.praisenot);
                item.setCheck(false);
            } else {
                holder.setImageResource(R.id.iv_focus, R.drawable.praise);
                item.setCheck(true);
            }
            //收藏评论
            holder.setOnClickListener(R.id.rl_mynotes_focus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When check is true the item is currently collected, so the uncollect
                    // endpoint is used; otherwise the collect endpoint. Both send commentId and
                    // the cached userId.
                    if (item.isCheck()) {
                        RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/unCollectComment?");
                        params.addBodyParameter("commentId", item.getId());
                        params.addBodyParameter("userId", CacheManager.getInstance(context).getJsonData("userId"));
                        Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + item.getId() + "&userId=" + CacheManager.getInstance(context).getJsonData("userId"));
                        // Passes the pre-click check value so the callback knows which way to flip
                        // the state on success.
                        colltionnetwork(params,item.isCheck(),holder,item,position);
                    } else {
                        RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/collectComment?");
                        params.addBodyParameter("commentId", item.getId());
                        params.addBodyParameter("userId", CacheManager.getInstance(context).getJsonData("userId"));
                        Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + item.getId() + "&userId=" + CacheManager.getInstance(context).getJsonData("userId"));
                        colltionnetwork(params,item.isCheck(),holder,item,position);
                    }
                }
            });
            //评论
            holder.setOnClickListener(R.id.rl_mynotes_comments, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * 收藏/取消
     *
     * @param params
     */
    public void colltionnetwork(RequestParams params,boolean check,RecyclerViewHolder holder,MynotesBean.CommentListData item,int position) {
        // The post is asynchronous; holder, item and position are the ones captured when the row
        // was bound and the click listener was built.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body produces no toast and no state change.
                if (result != null) {
                    Log.e("Tag", "............." + result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()) {
                        // On success the toast shows the first non-blank of msg, message and
                        // retMsg; if all three are blank, no toast appears.
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getMsg());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getMessage());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getRetMsg());
                        }
                        // check is the state before the click: true means collected, so the item
                        // becomes uncollected with code "1"; false becomes collected with "2".
                        // These are the codes convert reads.
                        if (check) {
                            holder.setImageResource(R.id.iv_focus, R.drawable.praisenot);
                            item.setCheck(false);
                            item.setCollect("1");
                        } else {
                            holder.setImageResource(R.id.iv_focus, R.drawable.praise);
                            item.setCheck(true);
                            item.setCollect("2");
                        }
                        // Rebinds the row so that convert derives the icon and check again from
                        // the updated collect code.
                        notifyItemChanged(position);
                    } else {
                        // On a failed reply the item and icon stay as they were; only the server
                        // message is shown.
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getMsg());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getMessage());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(context, mLoginBean.getData().getRetMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                // Network errors end here with a generic toast, and the item keeps its current
                // state.
                ToastUtil.showToast(context, "网络连接失败！请稍后再试...");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * Parses the raw JSON into a LoginBean with a new Gson, stores it in mLoginBean and returns
     * it.
     */
    public LoginBean statusjson(String json) {
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }
}
