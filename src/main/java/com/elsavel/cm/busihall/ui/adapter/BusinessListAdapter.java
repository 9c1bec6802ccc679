/*
 * Backs a ListView of business entries, each a map with title, icon, code and link keys.
 * displayMode 1 shows title-only rows whose layout opens the entry through ListItemClickListener.
 * Any other mode shows a title plus an icon loaded by ImageLoader2. The icon's ImageView is tagged
 * with its URL so ListImageCallback can find it in listView when a load finishes.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessListAdapter extends BaseAdapter {

    /**
     * Searched by ListImageCallback with findViewWithTag to place icons that arrive after getView
     * has returned.
     */
    ListView listView;
    protected Context context;

    /**
     * 1 selects the title-only layout with click handling and any other value selects the icon
     * layout; it is set only in the constructor, so recycled views always come from the same
     * layout.
     */
    private int displayMode;
    protected ImageLoader2 imageLoader;
    /**
     * Rows in display order; ListItemClickListener reads this same list by position, so changing
     * entries changes what a tap opens.
     */
    protected List<HashMap<String, String>> items;

    static class ListViewHolder {

        LinearLayout itemLayout;
        ImageView iconView;

        TextView titleView;

        ListViewHolder() {
        }
    }

    public BusinessListAdapter(BaseActivity baseActivity, List<HashMap<String, String>> list, ListView listView, int i) {
        this.context = baseActivity;
        this.items = list;
        this.listView = listView;
        this.displayMode = i;
        this.imageLoader = new ImageLoader2();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.displayMode == 1) {
            ListViewHolder listViewHolder;
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.service_choiceness_busi_list_item, null);
                listViewHolder = new ListViewHolder();
                listViewHolder.titleView = (TextView) view.findViewById(R.id.service_all_busi_listview_item_title);
                listViewHolder.itemLayout = (LinearLayout) view.findViewById(com.draromex.R.id.ll);
                view.setTag(listViewHolder);
                // The id is set only when the row is first inflated, so a recycled view keeps the
                // id of the position it was made for.
                view.setId(i);
            } else {
                listViewHolder = (ListViewHolder) view.getTag();
            }
            listViewHolder.titleView.setText(this.items.get(i).get("title"));
            // A new listener is attached on every bind so the tap uses the current position i, not
            // the one the view was created for.
            listViewHolder.itemLayout.setOnClickListener(new ListItemClickListener(this,i));

        } else {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.service_all_busi_list_item, null);
                ListViewHolder holder = new ListViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.service_all_busi_listview_item_title);
                holder.iconView = (ImageView) view.findViewById(R.id.service_all_busi_listview_item_imageview);
                view.setTag(holder);
            }

            ListViewHolder viewHolder = (ListViewHolder) view.getTag();
            Map<String, String> map = items.get(i);
            String URL = map.get("icon");
            viewHolder.titleView.setText(map.get("title"));
            // Tagging before the load lets the callback find this view by URL; if the row is
            // rebound to another URL first, the late result no longer matches this view.
            viewHolder.iconView.setTag(URL);
            // With an empty or null URL the default image is set, so a recycled row does not keep
            // its previous icon.
            if (!TextUtils.isEmpty(URL)) {
                // When loadDrawable returns null, the default image shows and the icon can only
                // arrive later through ListImageCallback.
                Drawable drawable = imageLoader.loadDrawable(URL, new ListImageCallback(this));
                if (drawable != null) {
                    viewHolder.iconView.setImageDrawable(drawable);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.activities_default);
                }
            } else {
                viewHolder.iconView.setImageResource(R.drawable.activities_default);
            }
        }
        return view;
    }

    /**
     * Does the same lookup for any ImageView but uses DrawableCallback and sets no tag; an empty
     * URL leaves the view's current image unchanged.
     */
    protected void loadIcon(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Drawable drawable = imageLoader.loadDrawable(url, new DrawableCallback(this, imageView));
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setImageResource(R.drawable.activities_default);
            }
        }
    }

}
