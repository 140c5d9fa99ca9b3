/*
 * Shows one news item by id. A list header holds the title, source, author, time, HTML body and
 * either a video or a column of images, and the ListView below it holds related news. onCreate
 * reads the id and type from the intent, builds the header and posts getNewsDetail. A successful
 * reply goes to showdetail, which fills the header, works out the media type if none was passed,
 * sets the favorite state and parses the related-news JSON. The favorite button posts addFavorite
 * or deleteFavorite depending on isfavorite. The comment buttons open other screens with the same
 * id.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.AssociatedAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.AssociatedBean;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.bean.NewsDetailsBean;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.IsloginDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：新闻详情Activity（标题、来源、作者、时间、正文，图片或视频，收藏，相关推荐，评论入口）
 **/
@ContentView(R.layout.activity_newsdetails)
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    //关闭按钮
    @ViewInject(R.id.rl_newsdetails_finish)
    private RelativeLayout rl_newsdetails_finish;
    //收藏按钮
    @ViewInject(R.id.rl_newsdetails_collection)
    private RelativeLayout rl_newsdetails_collection;
    /**
     * Favorite label, set from isfavorite by both showdetail and favoritenetwork.
     */
    @ViewInject(R.id.tv_newsdetails_collection)
    private TextView tv_newsdetails_collection;
    //写评论
    @ViewInject(R.id.rl_newsdetails_edit)
    private RelativeLayout rl_newsdetails_edit;
    //查看评论
    @ViewInject(R.id.rl_newsdetails_comments)
    private RelativeLayout rl_newsdetails_comments;
    //相关推荐列表，详情内容是它的头部
    @ViewInject(R.id.lv_newsdetails_associated)
    private ListView lv_newsdetails_associated;
    //重试
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    //网络异常提示
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    //等待视图
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;

    /**
     * Header views, looked up in the inflated header_newsdetails layout rather than injected.
     */
    private TextView tv_newsdetails_title;
    private TextView tv_newsdetails_source;
    private TextView tv_newsdetails_author;
    private TextView tv_newsdetails_time;
    private TextView tv_newsdetails_content;
    private VideoView vv_newsdetails_video;
    private LinearLayout ll_newsdetails_imgs;

    //新闻id
    private String id = "";
    //3视频 2图片 1文字，0表示没有传
    private int type;
    //是否已收藏
    private boolean isfavorite = false;
    private NewsDetailsBean mNewsDetailsBean;
    /**
     * Related-news rows behind mAssociatedAdapter, refilled by every showdetail call.
     */
    private List<AssociatedBean.BodyData> mBodyDatas = new ArrayList<>();
    private AssociatedAdapter mAssociatedAdapter;

    /**
     * initview must run before detailnetwork, because it reads the id that the request sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
        detailnetwork("http://203.0.113.10:18080/sctnet/app/getNewsDetail?");
    }

    private void initview() {
        // Replaces the empty default with the extra. A launch without an id extra leaves id null.
        id = getIntent().getStringExtra("id");
        // A missing extra gives 0, and showdetail then works out the type from the reply.
        type = getIntent().getIntExtra("type", 0);
        // Inflated without a parent, because the ListView attaches it as a header.
        View header = getLayoutInflater().inflate(R.layout.header_newsdetails, null);
        tv_newsdetails_title = (TextView) header.findViewById(R.id.tv_newsdetails_title);
        tv_newsdetails_source = (TextView) header.findViewById(R.id.tv_newsdetails_source);
        tv_newsdetails_author = (TextView) header.findViewById(R.id.tv_newsdetails_author);
        tv_newsdetails_time = (TextView) header.findViewById(R.id.tv_newsdetails_time);
        tv_newsdetails_content = (TextView) header.findViewById(R.id.tv_newsdetails_content);
        vv_newsdetails_video = (VideoView) header.findViewById(R.id.vv_newsdetails_video);
        ll_newsdetails_imgs = (LinearLayout) header.findViewById(R.id.ll_newsdetails_imgs);
        //列表页传来的条目，详情加载前先显示标题
        NewsBean.NewsListBean newsDetail = (NewsBean.NewsListBean) getIntent().getSerializableExtra("NewsDetail");
        // When the list screen passes its item as NewsDetail, the title appears before the request
        // returns. Launches from the related list do not pass it.
        if (newsDetail != null) {
            tv_newsdetails_title.setText(newsDetail.getNews_title());
        }
        // Added before setAdapter, which older platform versions require. isSelectable is false,
        // so taps on the header are not delivered as item clicks.
        lv_newsdetails_associated.addHeaderView(header, null, false);
        mAssociatedAdapter = new AssociatedAdapter(this, mBodyDatas);
        lv_newsdetails_associated.setAdapter(mAssociatedAdapter);
        lv_newsdetails_associated.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                //相关推荐，打开它自己的详情
                Intent intent = new Intent(NewsDetailsActivity.this, NewsDetailsActivity.class);
                // Positions include the header, so its count is subtracted: with one header, a tap
                // at position 1 opens mBodyDatas[0]. Only the id is passed, so the new screen
                // works out its type from its own reply.
                intent.putExtra("id", mBodyDatas.get(position - lv_newsdetails_associated.getHeaderViewsCount()).getNews().getNewsId());
                startActivity(intent);
            }
        });
        rl_newsdetails_finish.setOnClickListener(this);
        rl_newsdetails_collection.setOnClickListener(this);
        rl_newsdetails_edit.setOnClickListener(this);
        rl_newsdetails_comments.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);
        load_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_newsdetails_finish:
                finish();
                break;
            case R.id.rl_newsdetails_collection:
                //收藏或取消收藏，需要登录
                if (islogin()) {
                    // The endpoint depends on the current state: an item already saved is removed
                    // and an unsaved one is added. isfavorite changes only after the server
                    // confirms.
                    favoritenetwork(isfavorite ? "http://203.0.113.10:18080/sctnet/app/deleteFavorite?"
                            : "http://203.0.113.10:18080/sctnet/app/addFavorite?");
                } else {
                    // A user who is not logged in sees the login dialog, and no request is sent.
                    new IsloginDialog(this).show();
                }
                break;
            case R.id.rl_newsdetails_edit:
                //写评论
                Intent takenotesintent = new Intent(this, TakeNotesActivity.class);
                // TakeNotesActivity receives the kind of note in Type and the news id in newsid.
                takenotesintent.putExtra("Type", "Comments");
                takenotesintent.putExtra("newsid", id);
                startActivity(takenotesintent);
                break;
            case R.id.rl_newsdetails_comments:
                Intent commentsintent = new Intent(this, CommentsActivity.class);
                commentsintent.putExtra("newsid", id);
                startActivity(commentsintent);
                break;
            // Retry shows the spinner, hides the error panel and repeats the detail request. The
            // list becomes visible again when the server replies.
            case R.id.iv_includedetaerror_retry:
                //点击重试后再次加载
                load_progressbar.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
                detailnetwork("http://203.0.113.10:18080/sctnet/app/getNewsDetail?");
                break;
        }
    }

    /**
     * Sends the news id and the user id. The reply carries the detail, the favorite flag and the
     * related news that showdetail reads.
     */
    public void detailnetwork(String path) {
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("newsId", id);
        params.addBodyParameter("userId", getuserid());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag", "..............." + result);
                mNewsDetailsBean = new Gson().fromJson(result, NewsDetailsBean.class);
                // A failed reply shows the server message and leaves the header as it was, which
                // may be just the preview title.
                if (mNewsDetailsBean.isSuccess()) {
                    showdetail(mNewsDetailsBean.getData());
                } else {
                    ToastUtil.showToast(NewsDetailsActivity.this, mNewsDetailsBean.getData().getMessage());
                }
                // Runs for both outcomes, so the list and its header are shown once any reply has
                // arrived.
                load_progressbar.setVisibility(View.GONE);
                lv_newsdetails_associated.setVisibility(View.VISIBLE);
            }

            // Only a transport error hides the list and shows the error panel, which the retry tap
            // clears.
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                //隐藏进度和数据视图，显示数据错误视图
                load_progressbar.setVisibility(View.GONE);
                lv_newsdetails_associated.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the header texts from data.getDetail(), then the media, the favorite label and the
     * related rows. It can run again after a retry, so the image column and the related list are
     * emptied before they are filled.
     */
    private void showdetail(NewsDetailsBean.NewsDetailsData data) {
        NewsDetailsBean.Details detail = data.getDetail();
        tv_newsdetails_title.setText(detail.getNews_title());
        tv_newsdetails_source.setText(detail.getNews_source());
        tv_newsdetails_author.setText(detail.getNews_author());
        tv_newsdetails_time.setText(detail.getNews_time());
        // The body is HTML, and fromHtml turns its markup into styled text for the TextView.
        tv_newsdetails_content.setText(Html.fromHtml(detail.getNews_content() + ""));
        if (type == 0) {//没有传类型时按列表页的规则判断
            // Example: a blank video_url with a non-blank news_imgs gives 2, and both blank give
            // 1. The resolved value is stored in type.
            type = StringUtil.isNotBlank(detail.getVideo_url()) ? 3 : StringUtil.isNotBlank(detail.getNews_imgs()) ? 2 : 1;
        }
        ll_newsdetails_imgs.removeAllViews();
        if (type == 3) {//视频
            vv_newsdetails_video.setVisibility(View.VISIBLE);
            // The MediaController supplies play and seek controls. The video is only given its URI
            // here.
            vv_newsdetails_video.setMediaController(new MediaController(this));
            vv_newsdetails_video.setVideoURI(Uri.parse(detail.getVideo_url()));
        } else if (type == 2 && StringUtil.isNotBlank(detail.getNews_imgs())) {//图片，可多张
            // Several image URLs are joined by &&. "a.jpg&&b.jpg" gives two images, and the empty
            // piece in "a.jpg&&&&b.jpg" is skipped by the check below.
            for (String img : detail.getNews_imgs().split("&&")) {
                if (StringUtil.isNotBlank(img)) {
                    ImageView imageView = new ImageView(this);
                    // With match-parent width and wrap-content height, adjustViewBounds lets each
                    // image take its height from its aspect ratio.
                    imageView.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 10 dp converted to pixels, so at density 2.0 the gap is 20 px.
                    lp.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
                    ll_newsdetails_imgs.addView(imageView, lp);
                    Glide.with(this).load(img).asBitmap().fitCenter().error(R.drawable.zhanweitu).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                }
            }
        }
        // Only the exact string "1" counts as saved. null or any other value reads as not saved.
        isfavorite = "1".equals(data.getIsfavorite());
        tv_newsdetails_collection.setText(isfavorite ? "已收藏" : "收藏");
        //相关推荐是一个json字符串
        mBodyDatas.clear();
        if (StringUtil.isNotBlank(data.getSuggestNews())) {
            // suggestNews is itself a JSON string inside the reply, so it is parsed a second time.
            // A null result or a null body leaves the list empty.
            AssociatedBean mAssociatedBean = new Gson().fromJson(data.getSuggestNews(), AssociatedBean.class);
            if (mAssociatedBean != null && mAssociatedBean.getBody() != null) {
                mBodyDatas.addAll(mAssociatedBean.getBody());
            }
        }
        // Called even when nothing was added, so a reload with no related news empties the list.
        mAssociatedAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the user and news ids to the add or remove endpoint chosen in onClick.
     */
    public void favoritenetwork(String path) {
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("userId", getuserid());
        params.addBodyParameter("newsId", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoginBean mLoginBean = new Gson().fromJson(result, LoginBean.class);
                // The local state and label flip only on a reported success, so they follow the
                // server's confirmation.
                if (mLoginBean.isSuccess()) {
                    isfavorite = !isfavorite;
                    tv_newsdetails_collection.setText(isfavorite ? "已收藏" : "收藏");
                }
                // The server's message is shown whether or not the change succeeded.
                ToastUtil.showToast(NewsDetailsActivity.this, mLoginBean.getData().getMsg());
            }

            // On a network failure, the favorite state and its label stay unchanged.
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(NewsDetailsActivity.this, "网络连接失败！请稍后再试...");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
