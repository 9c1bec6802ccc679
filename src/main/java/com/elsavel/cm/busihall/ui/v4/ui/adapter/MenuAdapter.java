/*
 * Lists menu entries with one extra slot at specialPosition that uses a separate, data-less
 * layout, so the list is one longer than items. getItemViewType splits rows into the two types.
 * getView reuses a view only within its type and maps later positions back one place to find their
 * entry. Icons load through ImageLoader2, with MenuIconCallback redrawing when one arrives.
 * Entries titled for the 139 mailbox show the cached unread count from the application's data map
 * when the user is logged in.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<FloorItemBean> items;
    /**
     * These two fields hold only the holder for the row being bound; getView clears both first.
     */
    ViewHolder itemHolder = null;
    TvViewHolder tvHolder = null;
    private ImageLoader2 imageLoader;

    /**
     * Shared with MenuIconCallback, which overwrites it when an icon loads; reassigned for each
     * bound row.
     */
    Drawable iconDrawable;
    private ElsaVelApplication application;
    private int currentPosition;
    /**
     * Position of the extra row; entries after it sit one position later than their index in
     * items.
     */
    public int specialPosition;
    private boolean showMailCount;

    /**
     * 类型集合，存放tv、其他所有的布局
     */
    final int viewTypeCount = 2;
    /**
     * tv那项
     */
    final int viewTypeTv = 0;
    /**
     * 其余所有
     */
    final int viewTypeMine = 1;

    /**
     * 获取对应view的类型
     */
    @Override
    public int getItemViewType(int position) {
        return position == specialPosition ? viewTypeTv : viewTypeMine;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Requires an Activity so its application can be read.
     */
    public MenuAdapter(List<FloorItemBean> items, Activity context, int specialPosition,boolean showMailCount) {
        this.items = items;
        this.context = context;
        this.specialPosition = specialPosition;
        imageLoader = new ImageLoader2();
        application = (ElsaVelApplication) context.getApplication();
        this.showMailCount=showMailCount;
    }

    @Override
    public int getCount() {
        // Example: five items with specialPosition 2 give six rows; positions 0 and 1 show items 0
        // and 1, position 2 is the extra row, and positions 3 to 5 show items 2 to 4.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemHolder = null;
        tvHolder = null;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case viewTypeTv:
                    convertView = View.inflate(context, R.layout.item_tv, null);
                    tvHolder = new TvViewHolder();
                    convertView.setTag(tvHolder);
                    break;
                case viewTypeMine:
                    convertView = View.inflate(context, R.layout.item_mine_list, null);
                    itemHolder = new ViewHolder();
                    itemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mime);
                    itemHolder.title = (TextView) convertView.findViewById(R.id.tv_mime);

                    itemHolder.mailNum = (TextView) convertView.findViewById(R.id.tv_mailNum);
                    itemHolder.divider = convertView.findViewById(R.id.lv_line);
                    convertView.setTag(itemHolder);
                    // Hides the divider under the row just above the extra row and under the last
                    // row, position items.size(). This runs only when a row is inflated, so a
                    // recycled row keeps the divider state it was built with.
                    if (position == specialPosition - 1 || position == items.size()) {
                        itemHolder.divider.setVisibility(View.GONE);
                    } else {
                        itemHolder.divider.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        } else {
            switch (itemViewType) {
                case viewTypeTv:
                    tvHolder = (TvViewHolder) convertView.getTag();
                    break;
                case viewTypeMine:
                    itemHolder = (ViewHolder) convertView.getTag();
                    break;
            }

        }

        switch (itemViewType) {
            case viewTypeTv:
                break;
            case viewTypeMine:
                // Shifts past the extra row so position becomes the index into items.
                if (position > specialPosition) {
                    position--;
                }
                if (itemHolder != null && itemHolder.icon != null) {
                    // The tag and currentPosition record the items index, not the list position.
                    itemHolder.icon.setTag(position);
                    currentPosition = position;
                    String url = items.get(position).getIcon();
                    Drawable drawable = imageLoader.loadDrawable(url, new
                            MenuIconCallback(this));
                    // Falls back to the default icon until the loader has one; the callback then
                    // redraws.
                    if (drawable == null)
                        iconDrawable = context.getResources().getDrawable(R.drawable.activities_default);
                    else
                        iconDrawable = drawable;
                    itemHolder.icon.setImageDrawable(iconDrawable);

                    itemHolder.title.setText(items.get(position).getTitle());

                    // Any title containing "139邮箱" also matches. The count shows only for
                    // logged-in users with a cached "mailNum" above zero, and an absent value
                    // counts as 0.
                    if ("我的139".equals(items.get(position).getTitle()) ||
                            "我的139邮箱".equals(items.get(position).getTitle()) ||
                            items.get(position).getTitle().contains("139邮箱")) {
                        if (CommonUtils.isLoggedIn(context)) {
                            int cachedMailNum = application.getDataMap().get("mailNum") != null ? (Integer) application.getDataMap().get("mailNum") : 0;
                            if (cachedMailNum > 0) {
                                itemHolder.mailNum.setText(String.valueOf(cachedMailNum));
                                itemHolder.mailNum.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE, unlike GONE, keeps the space of the count view in the
                                // layout.
                                itemHolder.mailNum.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            itemHolder.mailNum.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        itemHolder.mailNum.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView mailNum;
        View divider;
    }

    /**
     * The extra row binds no data, so its holder has no fields.
     */
    public static class TvViewHolder {
    }
}
