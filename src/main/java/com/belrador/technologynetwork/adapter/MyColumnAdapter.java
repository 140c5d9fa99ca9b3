/*
 * List adapter for column tiles, each showing an icon and a title. The bean's isoperation flag
 * decides whether the title sits in the upper or the lower text view. Tapping the icon reports the
 * tile's icon, title, code and position to a registered DeleListener. deleItem and addItem edit
 * the shared list and refresh the view, and each returns the adapter so calls can be chained.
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
import com.belrador.technologynetwork.bean.MyColumnBean;

import java.util.List;

public class MyColumnAdapter extends CommonAdapter<MyColumnBean> {

    private Context context;
    private List<MyColumnBean> list;

    public MyColumnAdapter(Context context, List<MyColumnBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder helper, MyColumnBean item, final int position) {
        ImageView iv_column_img = (ImageView) helper.getView(R.id.iv_column_img);
        TextView tv_management_title = (TextView) helper.getView(R.id.tv_management_title);
        TextView tv_management_bottomtitle = (TextView) helper.getView(R.id.tv_management_bottomtitle);
        Glide.with(mContext).load(item.getIcon()).asBitmap().fitCenter()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_column_img);
        //设置可操作时，标题显示出现，设置不可操作时，标题显示隐藏
        if (item.isoperation() == true) {
            tv_management_title.setVisibility(View.VISIBLE);
            tv_management_bottomtitle.setVisibility(View.GONE);
            tv_management_title.setText(item.getTitle());
        } else {
            tv_management_title.setVisibility(View.GONE);
            tv_management_bottomtitle.setVisibility(View.VISIBLE);
            tv_management_bottomtitle.setText(item.getTitle());
        }
        // The position is captured when the row is bound, and the values are read back from the
        // list at tap time. If there is no listener, the tap does nothing.
        iv_column_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.done(list.get(position).getIcon(), list.get(position).getTitle(),list.get(position).getCode(), position);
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

    //删除item
    public MyColumnAdapter deleItem(int position) {
        // An index out of range throws inside remove, which is caught and printed, so the list
        // stays unchanged and no refresh happens.
        try {
            list.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
    //增加item
    public MyColumnAdapter addItem(String icon,String additem,String code) {
        // The new bean gets only icon, title and code, and is appended at the end of the list
        // before the refresh.
        try {
            MyColumnBean myCustomBean = new MyColumnBean();
            myCustomBean.setIcon(icon);
            myCustomBean.setTitle(additem);
            myCustomBean.setCode(code);
            list.add(myCustomBean);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Item close dele butoon listener
     */
    public interface DeleListener {
        /**
         * The callback receives the tapped tile's icon, title and code along with its position in
         * the list.
         */
        void done(String icon,String title, String code, int position);
    }

    /**
     * There is only one listener at a time, and it stays null until setDeleListener is called.
     */
    private DeleListener listener;

    /**
     * Replaces any earlier listener. Passing null turns icon taps into no-ops.
     */
    public MyColumnAdapter setDeleListener(DeleListener listener) {
        this.listener = listener;
        return this;
    }


}
