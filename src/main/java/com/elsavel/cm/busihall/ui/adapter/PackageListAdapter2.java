/*
 * Binds lists of maps to rows, with the type given to the constructor choosing both the row layout
 * and the map keys shown. getView inflates and caches the views for that type once per row, then
 * rebinds them on every call. Click handling lives in separate listeners that read this adapter's
 * items, activity and handler. Type 1 opens PhonePackageContrastActivity through
 * OpenPackageClickListener, and type 4 only checks connectivity. Type 5 shares its selection with
 * RechargeActivitiesActivity through static fields: the tick list, the selected offer id, and
 * selectedPosition here.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.activities.RechargeActivitiesActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdapter2 extends BaseAdapter {
    /**
     * Static, so it is shared by every instance. Type 5 resets it to 0 the first time row 0 binds, and
     * OfferSelectClickListener sets it on click.
     */
    public static int selectedPosition;
    /**
     * Read by position on each bind and by OpenPackageClickListener. Which keys must be present
     * depends on type.
     */
    List<? extends Map<String, ?>> items;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's life. It picks the layout in the creation switch and the fields in
     * the bind switch. It must be 0 to 5, because any other value leaves view null when a row is
     * created.
     */
    private int type;
    Activity activity;
    /**
     * Receives message 3 from OpenPackageClickListener and message 4 for each unusable type 1 row
     * bound while logged in.
     */
    HandlerManager.CallbackHandler handler;
    /**
     * Per instance, so each new type 5 adapter picks its own default row, even though
     * selectedPosition is static.
     */
    private boolean defaultSelected;

    public PackageListAdapter2(Context context, List<HashMap<String, Object>> list,
                               int type, Activity activity, MainFrame mMainFrame, HandlerManager.CallbackHandler handler) {
        this.items = list;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PackageViewHolder holder;
        // Only the holder fields for the current type are filled and the rest stay null, so the
        // bind switch must use just those fields.
        if (view == null) {
            holder = new PackageViewHolder();
            // 根据类型不同，加载不同的布局文件
            switch (this.type) {
                case 0:
                    view = this.inflater.inflate(R.layout.phone_package_listitem, null);
                    holder.itemLayout = (LinearLayout) view.findViewById(R.id.pp_ll_item);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.idView = (TextView) view.findViewById(R.id.textview_02);
                    holder.codeView = (TextView) view.findViewById(R.id.textview_03);
                    break;
                case 1:
                    view = this.inflater.inflate(R.layout.phone_package_listitem2, null);
                    holder.dividerLayout = (LinearLayout) view.findViewById(R.id.divder_line);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.idView = (TextView) view.findViewById(R.id.textview_02);
                    holder.openButton = (Button) view.findViewById(R.id.open_btn);
                    // The button's own look is kept so a recycled row can be restored in the bind step.
                    holder.openBackground = holder.openButton.getBackground().getConstantState();
                    holder.openTextColors = holder.openButton.getTextColors();
                    break;
                case 2:
                    view = this.inflater.inflate(R.layout.phone_package_listitem3, null);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.dividerLayout = (LinearLayout) view.findViewById(R.id.divder_line);
                    holder.firstIcon = (ImageView) view.findViewById(R.id.imageview_01);
                    holder.secondIcon = (ImageView) view.findViewById(R.id.imageview_02);
                    break;
                case 3:
                    view = this.inflater.inflate(R.layout.service_busi_history_item, null);
                    holder.dividerLayout = (LinearLayout) view.findViewById(R.id.divder_line);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.idView = (TextView) view.findViewById(R.id.textview_02);
                    holder.conditionView = (TextView) view.findViewById(R.id.textview_03);
                    break;
                case 4:
                    view = this.inflater.inflate(R.layout.phone_package_listitem2, null);
                    holder.dividerLayout = (LinearLayout) view.findViewById(R.id.divder_line);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.idView = (TextView) view.findViewById(R.id.textview_02);
                    holder.openButton = (Button) view.findViewById(R.id.open_btn);
                    // Type 4 buttons get their listener once, at creation, because it needs no
                    // position or holder.
                    holder.openButton.setOnClickListener(new NetworkCheckClickListener(this));
                    break;
                case 5: // 充值活动列表

                {
                    view = this.inflater.inflate(R.layout.recharge_activities_listitem, null);
                    holder.introLayout = (LinearLayout) view
                            .findViewById(R.id.recharge_activirites_list_item_layout);
                    holder.nameView = (TextView) view.findViewById(R.id.textview_01);
                    holder.idView = (TextView) view.findViewById(R.id.textview_02);
                    holder.codeView = (TextView) view.findViewById(R.id.textview_03);
                    // Each newly created type 5 row adds its tick to the static list in
                    // RechargeActivitiesActivity. Recycled rows are not added again, so the list
                    // has one entry per created row view.
                    RechargeActivitiesActivity.imageViews.add(holder.firstIcon = (ImageView) view
                            .findViewById(R.id.iv_tick));
                    break;
                }
                default:
                    break;
            }
            view.setTag(holder);
            // Set only on creation.
            view.setId(position);
        } else {
            holder = (PackageViewHolder) view.getTag();
        }

        // Runs on every call, for new and recycled rows alike.
        switch (this.type) {
            case 0:
                // 显示内容
                if (items.get(position).get("name") != null) {
                    holder.nameView.setText(items.get(position).get("name").toString());
                }
                if (items.get(position).get("id") != null) {
                    holder.idView.setText(items.get(position).get("id").toString());
                }
                if (items.get(position).get("pkgCode") != null) {
                    holder.codeView.setText(items.get(position).get("pkgCode").toString());
                }
                break;
            case 1:
                // 显示内容
                holder.nameView.setText(items.get(position).get("name").toString());
                holder.idView.setText(items.get(position).get("price").toString());
                // The listener is recreated on every bind, so it always holds the current position.
                holder.openButton.setOnClickListener(new OpenPackageClickListener(this, position, holder));
                // Clickability, background and text colours are restored first, so a button greyed
                // out for an earlier item shows normally when the row is reused.
                holder.openButton.setClickable(true);
                holder.openButton.setBackgroundDrawable(holder.openBackground.newDrawable(activity.getResources()));
                holder.openButton.setTextColor(holder.openTextColors);

                // The usable flag is checked only when logged in, and then it must be present. The
                // string false greys the button, blocks clicks and sends message 4, once per such
                // bind.
                if (hasNetwork()) {
                    if (items.get(position).get("usable").toString().equals("false")) {
                        holder.openButton.setClickable(false);
                        holder.openButton.setBackgroundColor(Color.GRAY);
                        holder.openButton.setTextColor(Color.rgb(247, 241, 241));
                        this.handler.sendEmptyMessage(4);
                    }
                }
                break;
            case 2:
                // 显示内容
                if (items.get(position).get("name") != null) {
                    holder.nameView.setText(items.get(position).get("name").toString());
                }
                // cat must be non-null. Values other than cancel, incoming and unchanged leave
                // both icons as they were.
                if (items.get(position).get("cat").toString().equals("cancel")) {
                    holder.firstIcon.setBackgroundResource(R.drawable.package_normal);
                    holder.secondIcon.setBackgroundResource(R.drawable.package_disablel);
                }
                else if (items.get(position).get("cat").toString().equals("incoming")) {
                    holder.firstIcon.setBackgroundResource(R.drawable.package_disablel);
                    holder.secondIcon.setBackgroundResource(R.drawable.package_normal);
                }
                else if (items.get(position).get("cat").toString().equals("unchanged")) {
                    holder.firstIcon.setBackgroundResource(R.drawable.package_normal);
                    holder.secondIcon.setBackgroundResource(R.drawable.package_normal);
                }
                break;
            case 3:
                // 显示内容
                holder.nameView.setText(items.get(position).get("name").toString());
                // Type 3 needs name, time and condition on every item.
                holder.idView.setText(items.get(position).get("time").toString());
                holder.conditionView.setText(items.get(position).get("condition").toString());
                break;
            case 5:
                // offerName, offerPrice and offerId must all be present. codeView keeps the
                // offerId so OfferSelectClickListener can read it back.
                holder.nameView.setText(items.get(position).get("offerName").toString()); // 套餐名
                holder.idView.setText(items.get(position).get("offerPrice").toString()); // 费用
                holder.codeView.setText(items.get(position).get("offerId").toString());
                // The first time row 0 binds, it becomes the default selection: selectedOfferId
                // takes its offerId, and selectedPosition becomes 0. The tick shows on the selected row.
                if (position == 0 && !defaultSelected) {
                    defaultSelected = true;
                    RechargeActivitiesActivity.selectedOfferId = holder.codeView.getText().toString();
                    selectedPosition = 0;
                }
                // On each bind the tick shows only on the row equal to selectedPosition. For
                // example, after row 2 is tapped, rows 0, 1 and 3 bind with the tick hidden.
                holder.firstIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
                // A new listener on each bind carries the current position and holder into the
                // selection.
                holder.introLayout.setOnClickListener(new OfferSelectClickListener(this, position, holder)); // 选择监听
                break;
            case 4:
                // 显示内容
                holder.nameView.setText(items.get(position).get("name").toString());
                holder.idView.setText(items.get(position).get("price").toString());
                // With 4 rows, only position 3 hides its divider.
                if (position == getCount() - 1) {
                    holder.dividerLayout.setVisibility(View.INVISIBLE);
                }
                // state is required. The string false gives the open label, and any other value
                // gives the cancel label.
                if (items.get(position).get("state").toString().equals("false")) {
                    holder.openButton.setText("开通");
                } else {
                    holder.openButton.setText("取消");
                }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * @ClassName: PackageListAdapter2.PackageViewHolder
     * @Description: 视图复用
     */
    public class PackageViewHolder {
        public LinearLayout itemLayout;
        public LinearLayout introLayout;
        public TextView nameView;
        public TextView idView;
        public TextView conditionView;
        public TextView codeView;

        public LinearLayout dividerLayout;
        public Button openButton;
        public Drawable.ConstantState openBackground;
        public ColorStateList openTextColors;

        public ImageView firstIcon;
        public ImageView secondIcon;

    }



    /**
     * @Title: hasNetwork
     * @Description: 是否已登录
     * @return boolean
     */
    public boolean hasNetwork() {
        // Returns true only when CommonUtils.isLoggedIn reports a logged-in user; connectivity is
        // not consulted.
        boolean result = false;
        // 判断是否在登陆状态
        if (CommonUtils.isLoggedIn(this.activity)) {
            result = true;
        }
        return result;
    }
}
