/*
 * Fills a grid of floor entries with an icon, a title and a badge. getView loads the icon through
 * ImageLoaderHelper. It then either shows a numbered badge from HomeActivity.badgeCount for the
 * entry CommonUtils treats as special, or lets updateBadge show a small dot for hidden entries
 * when the user is logged in. The holder for the row being bound is kept in a field, so
 * updateBadge only works when called right after getView sets it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

public class FloorAdapter extends BaseAdapter {

    private Context context;
    private List<FloorItemBean> floors;
    /**
     * Points at the holder of the row most recently bound by getView; updateBadge reads it instead
     * of taking a parameter.
     */
    private ViewHolder holder = null;
    private ImageLoader2 imageLoader;
     private ElsaVelApplication application;


    public FloorAdapter(Context context, List<FloorItemBean> floors) {
        this.context = context;
        this.floors = floors;
        imageLoader = new ImageLoader2();
         // The context must be an Activity, since it is cast to reach the application object.
         application = (ElsaVelApplication) ((Activity)context).getApplication();
    }

    @Override
    public int getCount() {
        // floors must not be null.
        return floors.size();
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

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gv_item_mime, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_mime_gv);
            holder.title = (TextView) convertView.findViewById(R.id.tv_mime_gv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_mime_gv);

            // One BadgeView is created per inflated row, attached to the row's container, and then
            // reused with that row.
            holder.badge = new BadgeView(context, holder.container);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
		new ImageLoaderHelper(context).displayImage(
				holder.icon, floors.get(position).getIcon());
        holder.title.setText(floors.get(position).getTitle());
        // Every path below calls show or hide, so a recycled row never keeps the badge of its
        // previous entry.
        if (CommonUtils.isSpecialFloorBean(floors.get(position))) {
            holder.badge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
            BadgeUtil.layoutLargeBadge(context,HomeActivity.badgeCount, holder.badge);
            holder.badge.show();
        } else {
            updateBadge(position);
        }

        return convertView;
    }

    private void updateBadge(int position) {
        if (floors != null && floors.size() > 0) {
            FloorItemBean item = floors.get(position);
            // The dot needs both the item's hidden flag and a logged-in user; otherwise the badge
            // is hidden.
            if ((item != null && item.getHidden())&&CommonUtils.isLoggedIn(context)) {
                holder.badge.setText("");
                // Zero text size and equal 3 dp padding shrink the badge to a dot, placed with
                // margins of 25 and 23 dp.
                holder.badge.setTextSize(0.0F);
                holder.badge.setPadding(CommonUtils.dpToPx(3, context), CommonUtils.dpToPx(3, context),
                        CommonUtils.dpToPx(3, context), CommonUtils.dpToPx(3, context));
                holder.badge.setBadgeMargin(CommonUtils.dpToPx(25, context), CommonUtils.dpToPx(23, context));
                holder.badge.show();
            } else {
                holder.badge.hide();
            }


        } else {
            holder.badge.hide();
        }

    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        BadgeView badge;
        LinearLayout container;
    }

}
