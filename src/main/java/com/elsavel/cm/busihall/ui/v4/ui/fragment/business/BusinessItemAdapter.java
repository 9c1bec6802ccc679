/*
 * Fills a left-hand category list from a list of BusinessItem, drawing one row in a selected
 * style. Rows reuse child views cached in a ViewHolder held in the view's tag, then get the icon,
 * title and divider color from the item. The selected index starts at 0 and changes only through
 * setSelectedPosition, so the first row looks selected until a caller picks another and refreshes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoaderHelper2;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 业务分类左侧列表适配器
 */
public class BusinessItemAdapter extends BaseAdapter {

    private Context context; // 上下文
    private List<BusinessItem> items; // 元数据
    /**
     * Not checked against the list size; an index outside it leaves every row in the unselected
     * style.
     */
    private int selectedPosition = 0; // 默认选中

    public BusinessItemAdapter(Context context, List<BusinessItem> items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = 0;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // With no row to reuse, the layout is inflated and its child views are looked up once;
        // later calls take them from the tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_fragment_business_handing_left, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_business_handing_left_ll);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_business_handing_left_img);
            viewHolder.label = (TextView) convertView.findViewById(R.id.item_business_handing_left_tv);
            viewHolder.divider = convertView.findViewById(R.id.item_business_handing_left_view);
            viewHolder.topLine = convertView.findViewById(R.id.item_business_handing_left_view_up);
            viewHolder.rightLine = convertView.findViewById(R.id.item_business_handing_left_view_right);
            viewHolder.bottomLine = convertView.findViewById(R.id.item_business_handing_left_view_down);
            convertView.setTag(viewHolder); // 将Holder存储到convertView中
        } else {
            viewHolder = (ViewHolder) convertView.getTag(); // 重新获取Holder
        }

        ImageLoaderHelper2.displayImage(this.context, this.items.get(position).imageUrl, viewHolder.icon);

        viewHolder.label.setText(this.items.get(position).title); // 设置标题
        // The divider gets the item's color even when hidden; a missing or bad color gives 0,
        // which is a transparent background.
        viewHolder.divider.setBackgroundColor(parseColor(this.items.get(position).color)); // 设置分割线颜色

        if (position == this.selectedPosition) { // 当前项选中后的UI显示
            if (parseColor(this.items.get(position).color) != 0) { // 如果颜色有值则显示主题色
                viewHolder.label.setTextColor(parseColor(this.items.get(position).color));
            }
            viewHolder.divider.setVisibility(View.VISIBLE);
            // 变成白色
            viewHolder.container.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
            // 右侧分割线消失
            viewHolder.rightLine.setVisibility(View.GONE);

            // 上分割线，第一项的上侧没有分割线
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.GONE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
        } else { // 当前项没有选中后的UI显示
            // Each unselected row resets text color, divider, background and both side lines, so a
            // reused view last drawn as selected loses that look.
            viewHolder.label.setTextColor(Color.parseColor("#333333")); // 设置文字颜色
            viewHolder.divider.setVisibility(View.INVISIBLE);
            // 设置背景灰色
            viewHolder.container.setBackgroundColor(this.context.getResources().getColor(R.color.gray_primary));
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.rightLine.setVisibility(View.VISIBLE);
        }

        // 底部分割线
        if (position == this.items.size() - 1) {
            // Only the last row shows a bottom line: with five items, position 4 shows it and
            // positions 0 to 3 hide it.
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置选中项
     * 
     * @param position 选中项索引值
     */
    public void setSelectedPosition(int position) {
        // Only stores the index; rows redraw after notifyDataSetChanged, which the category click
        // listener calls right after this.
        this.selectedPosition = position;
    }

    public static class ViewHolder {

        public LinearLayout container; // 背景容器
        public ImageView icon; // 图标
        public TextView label; // 标题
        public View divider; // 分割线
        public View topLine; // 上分割线
        public View rightLine; // 右分割线
        public View bottomLine; // 底分割线
    }

    /**
     * Returns the parsed color, or 0 after logging when parsing throws; callers treat 0 as no
     * color, so a color that parses to 0 acts the same as a missing one.
     */
    private int parseColor(String color) {

        int result = 0;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
