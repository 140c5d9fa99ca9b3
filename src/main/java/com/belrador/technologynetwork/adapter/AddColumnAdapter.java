/*
 * Binds AddColumnBean rows to item_management_column cells for column management. Each row shows
 * its icon, and its title goes in one of two text views, chosen by isoperation (chosen columns or
 * further columns). Tapping the icon passes that row's icon, title, code and position to an
 * AddListener. addItem and deleItem change the same list the adapter displays and refresh the
 * view, so callers can move a column between two adapters through the listener.
 */
package com.belrador.technologynetwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.CommonAdapter;
import com.belrador.technologynetwork.base.ViewHolder;
import com.belrador.technologynetwork.bean.AddColumnBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 添加栏目的Adapter
 */
public class AddColumnAdapter extends CommonAdapter<AddColumnBean> {

    private Context context;
    /**
     * Same list object given to the super constructor; addItem and deleItem change it in place,
     * and getCount reads its size.
     */
    private List<AddColumnBean> list;
    private AddListener listener;
    public AddColumnAdapter(Context mContext, List<AddColumnBean> mList) {
        super(mContext, mList);
        this.context=mContext;
        this.list=mList;
    }
    @Override
    public void convert(final ViewHolder helper, AddColumnBean item, final int position) {
        ImageView iv_column_img=(ImageView)helper.getView(R.id.iv_column_img);//栏目图片
        TextView tv_management_title=(TextView)helper.getView(R.id.tv_management_title);//已选频道数据显示操作的文字
        TextView tv_management_bottomtitle=(TextView)helper.getView(R.id.tv_management_bottomtitle);//更多栏目界面显示 栏目名的下面的文字
        // Loads the icon as a bitmap without animation and keeps the source image in the disk
        // cache.
        Glide.with(mContext).load(item.getIcon()).asBitmap().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_column_img);

        // True shows the title in tv_management_title and hides the bottom text; false does the
        // reverse. Both branches set visibility, so a cell never keeps the state of an earlier
        // row.
        if(item.isoperation()){//判断item是已选的频道还是更多频道（决定是否显示添加或者删除操作的提示文字）
            tv_management_title.setVisibility(View.VISIBLE);
            tv_management_bottomtitle.setVisibility(View.GONE);
            tv_management_title.setText(item.getTitle());
        }else{
            tv_management_title.setVisibility(View.GONE);
            tv_management_bottomtitle.setVisibility(View.VISIBLE);
            tv_management_bottomtitle.setText(item.getTitle());
        }

        // Reads the list at tap time through the captured position, so the values reflect the list
        // as it is when tapped.
        iv_column_img.setOnClickListener(new View.OnClickListener() {//点击图片
            @Override
            public void onClick(View view) {
                // Taps do nothing until setAddListener has been called.
                if(listener!=null){
                    listener.done(list.get(position).getIcon(),list.get(position).getTitle(),list.get(position).getCode(),position);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_management_column;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public interface AddListener{//item点击逻辑
        void done(String icon, String title, String code,int position);
    }

    /**
     * Appends a new bean, then sorts the whole list by code and refreshes. The sort is a String
     * comparison, so "10" sorts before "9". It also runs if building the bean threw, and it calls
     * getCode on each row. Returns this for chaining.
     */
    public AddColumnAdapter addItem(String icon,String additem,String code){//添加栏目
        try {
            AddColumnBean mAddColumnBean=new AddColumnBean();
            mAddColumnBean.setIcon(icon);
            mAddColumnBean.setTitle(additem);
            mAddColumnBean.setCode(code);
            list.add(mAddColumnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
//        添加后数据排序
        Collections.sort(list, new Comparator<AddColumnBean>() {
            @Override
            public int compare(AddColumnBean o1, AddColumnBean o2) {
                return o1.getCode().compareTo(o2.getCode());
            }
        });
        notifyDataSetChanged();
        return this;
    }
    /**
     * Removes the row at the position and refreshes. An invalid index throws
     * IndexOutOfBoundsException, which is caught and printed, leaving the list and view unchanged.
     */
    public AddColumnAdapter deleItem(int position){//删除栏目
        try {
            list.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public AddColumnAdapter setAddListener(AddListener listener) {
        this.listener = listener;
        return this;
    }
}
