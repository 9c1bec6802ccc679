/*
 * Adapter for a list of payment modes held as RechargeOrder2 items. Each item's enabled flag marks
 * the chosen row, and selectedIndex mirrors it. setItems, setSelectedPosition and the
 * clearSelection/markSelected pair change that flag. getView paints the enabled row with the
 * highlighted background and picks an icon and title by searching the item's code for a substring.
 * Callers read the choice back through getSelectedIndex and getItemAt.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ScreenSize;
import com.sh.cm.busihall.R;

import java.util.List;

public class ChargeModeAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeOrder2> items;

    /**
     * -1 means nothing is selected; any other value equals the position whose item has enabled
     * set.
     */
    private int selectedIndex = -1;

    public ChargeModeAdapter(Context context, List<RechargeOrder2> items) {
        this.context = context;
        this.items = items;
        // Every item in the passed list starts disabled, so a reused list does not carry an old
        // choice into this adapter.
        clearSelection();
    }

    /**
     * A null list is ignored and the old items stay. A non-empty list selects its first item. An
     * empty list clears the index and redraws.
     */
    public void setItems(List<RechargeOrder2> list) {
        if (list != null) {
            items = list;
            if (items.size() > 0) {
                setSelectedPosition(0);
            } else {
                selectedIndex = -1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets the index and every item's flag but does not call notifyDataSetChanged, so callers
     * must trigger the redraw themselves.
     */
    public void clearSelection() {
        selectedIndex = -1;
        if (items != null) {
            for (RechargeOrder2 item : items) {
                item.enabled = false;
            }
        }
    }

    /**
     * Sets the flag without clearing the other items and without notifying. An out-of-range
     * position such as -1 or size changes nothing. Call clearSelection first to keep a single
     * choice.
     */
    public void markSelected(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(position).enabled = true;
            selectedIndex = position;
        }
    }

    /**
     * Uses the same range check as markSelected, but clears first and redraws afterwards, so it
     * moves the choice in one step.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < items.size()) {
            clearSelection();
            items.get(position).enabled = true;
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RechargeOrder2 getItemAt(int position) {
        // Unlike getCount, this has no null check and throws for an index outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeModeHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_charge_mode, null);
            holder = new ChargeModeHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.item_charge_mode_ll);
            holder.titleText = (TextView) view.findViewById(R.id.item_charge_mode_tv1);
            holder.subtitleText = (TextView) view.findViewById(R.id.item_charge_mode_tv2);
            holder.icon = (ImageView) view.findViewById(R.id.item_charge_mode_iv);
            view.setTag(holder);
        } else {
            holder = (ChargeModeHolder) view.getTag();
        }
        // 选中状态
        if (items.size() > position) {
            if (items.get(position).enabled) {
                holder.container.setBackgroundResource(R.drawable.shape_3390e8_corners);
            } else {
                holder.container.setBackgroundResource(R.drawable.shape_e5e5e5_corners);
            }
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_e5e5e5_corners);
        }

        // Title text shrinks to size 11 on screens whose width from ScreenSize.getScreenWidth is
        // 500 or less.
        if (ScreenSize.getScreenWidth(context) <= 500) {
            holder.titleText.setTextSize(11);
        }

        // code stays empty for a position past the end, which then falls through to the blank last
        // branch.
        String code = "";
        if (items.size() > position) {
            code = items.get(position).code;
        }
        // 副标题先隐藏
        holder.subtitleText.setVisibility(View.GONE);
        // 图片
        if (code != null && code.contains("ali")) {
            holder.icon.setBackgroundResource(R.drawable.pay_mode_ali);
            holder.titleText.setText("支付宝");
        } else if (code != null && code.contains("bank")) {
            holder.icon.setBackgroundResource(R.drawable.pay_mode_bank);
            holder.titleText.setText("银行卡");
        } else if (code != null && code.contains("easy")) {
            holder.icon.setBackgroundResource(R.drawable.pay_mode_easy);
            holder.titleText.setText("易充值");
            // 已绑定易充值
            if (items.get(position).selected) {
                holder.subtitleText.setVisibility(View.GONE);
            } else {
                // 未绑定易充值显示副标题提示
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText("未绑定银行卡");
            }
        } else if (code != null && code.contains("we")) {
            holder.icon.setBackgroundResource(R.drawable.pay_mode_weixin);
            holder.titleText.setText("微信支付");
        } else {
            // Null or unmatched codes get a white icon background and an empty title.
            holder.icon.setBackgroundColor(Color.WHITE);
            holder.titleText.setText("");
        }
        return view;
    }

    /**
     * Returns -1 when no row is chosen.
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    static class ChargeModeHolder {
        LinearLayout container;
        TextView titleText;
        TextView subtitleText;
        ImageView icon;
    }

}
