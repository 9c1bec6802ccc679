/*
 * Supplies the rows of a search result list. Each row is inflated from search_list_item once, its
 * child views are cached in a ViewHolder kept as the view's tag, and getView refills them from the
 * map at that position. Every map must hold "title", "intro", "id", "path" and "icon" entries,
 * since each value is turned into text with toString. Icons go through AsyncImageLoader, with the
 * URL kept as the ImageView tag so that a late callback only paints a row still showing that URL.
 * Clicks on the row container come back to this adapter's onClick.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索界面自定义适配器
 */
public class AdapterForSearchList extends BaseAdapter implements
        View.OnClickListener {
    private LayoutInflater mInflater;// 动态布局映射
    /**
     * The list passed to the constructor is held as is, so rows read whatever it contains when
     * getView runs.
     */
    private java.util.List<? extends Map<String, ?>> data;// 填充数据源
    private Activity activity;
    private MainFrame templateActivity;
    private int layoutParam;
    /**
     * One loader per adapter, shared by every row this adapter binds.
     */
    private AsyncImageLoader asyncImageLoader;// 同步/异步加载远程头像
    
    public AdapterForSearchList(java.util.List<Map<String, Object>> list,
            int layout, Activity activity, MainFrame mf) {
        this.data = list;// 返回list集合
        this.mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 从系统服务中获取布局
        layoutParam = layout;
        this.activity = activity;
        this.templateActivity = mf;
        asyncImageLoader = new AsyncImageLoader();
        
    }

    /**
     * An empty list yields no rows, so getView is never asked for a position.
     */
    public int getCount() {
        return data.size();// 返回数组的长度
    }

    /**
     * Returns the position itself, not the row's map; code needing the row data must index data
     * directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only when the list has no recycled view to
        // hand back.
        if (convertView == null) {// 观察convertView随ListView滚动情况
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_list_item, null);// 加载布局
            holder.llItem = (RelativeLayout) convertView.findViewById(R.id.rs_ll_item);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
             holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_search_icon);
            holder.id = (TextView) convertView.findViewById(R.id.textview_id);
            holder.path = (TextView) convertView.findViewById(R.id.textview_path);
            // The background is captured from the freshly inflated layout so that middle rows can
            // get it back after a recycled view was used as the first or last row.
            holder.defaultBg = holder.llItem.getBackground();
            convertView.setTag(holder);// 绑定ViewHolder对象
            convertView.setId(position);
        } else {
            holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
        }
        // 设置选中效果
        if (position == 0) {
            holder.llItem.setBackgroundResource(R.drawable.list_sele_up);
        } else if (position == getCount()-1) {
            holder.llItem.setBackgroundResource(R.drawable.list_sele_down);        
        } else {
            holder.llItem.setBackgroundDrawable(holder.defaultBg);
        }
        holder.llItem.setOnClickListener(this); //增加监听
        // A missing key or a null value makes toString throw a NullPointerException here.
        holder.titleTextView.setText(data.get(position).get("title").toString());
        holder.secondTextView.setText(data.get(position).get("intro").toString());
        holder.id.setText(data.get(position).get("id").toString());
        holder.path.setText(data.get(position).get("path").toString());
        final ImageView iv = holder.iv;
        // 异步请求远程图片
        Drawable cachedImage;
        final String iconUrl = data.get(position).get("icon").toString();
        // The tag records which URL this ImageView is currently showing, for the check in the
        // callback.
        iv.setTag(iconUrl);
        cachedImage = asyncImageLoader.loadDrawable(iconUrl, new AsyncImageLoader.ImageCallback() {
            public void imageLoaded(Drawable imageDrawable,
                    String imageUrl) {
                // If the view was rebound to a different URL before the load finished, the tag no
                // longer matches and the drawable is dropped.
                if (iconUrl.equals(iv.getTag())) {
                    iv.setImageDrawable(imageDrawable);
                }
            }});
        // A non-null result is shown at once; otherwise the launcher icon stays until the callback
        // supplies the image.
        if (cachedImage != null) {
            iv.setImageDrawable(cachedImage);
        } else {
            iv.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }

    public class ViewHolder {// 代表自定义Item布局
        public RelativeLayout llItem;
        public Drawable defaultBg;
        public TextView titleTextView;
        public TextView secondTextView;
        public ImageView iv;
        public TextView id;
        public TextView path;
    }

    @Override
    public void onClick(View v) {
        // Only the row container's id is handled; its id and path text views are looked up inside
        // the clicked row.
        switch (v.getId()) {
        case R.id.rs_ll_item:
            TextView tvId = (TextView) v.findViewById(R.id.textview_id);
            TextView tvPath = (TextView) v.findViewById(R.id.textview_path);
            break;
        default:
            break;
        }
    }
}
