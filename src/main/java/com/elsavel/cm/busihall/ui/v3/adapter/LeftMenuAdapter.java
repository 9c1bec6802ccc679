/*
 * Builds side-menu rows from a list of title strings and shades them alternately. When showBadges
 * is set, it puts count badges on the 我的139 and 消息中心 rows, using counts from the application's
 * data map. The constructor needs a BaseActivity context to reach ElsaVelApplication, and it reads
 * the "splash_data" HomeConfig, falling back to BeanHolder.getBean(). The 4G达人 row gets an icon
 * and orange text, and its layout is hidden when that config exists with initialized false. All
 * other rows get their icon and text color reset, because row views are reused.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private int mailCount = 0;
	private int msgCount = 0;
	private BadgeView badgeView;
	private HomeConfig splashData;
	private ElsaVelApplication app;
	private boolean showBadges;
	public LeftMenuAdapter(Context context, List<String> items, boolean showBadges) {
		this.context = context;
		this.items = items;
		this.showBadges = showBadges;
		// The casts throw ClassCastException unless context is a BaseActivity whose application is
		// an ElsaVelApplication.
		app = (ElsaVelApplication) ((BaseActivity) context).getApplication();
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		// splashData can still be null after the fallback; getView tries the data map again when
		// it binds the 4G达人 row.
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftMenuViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new LeftMenuViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_left_listview_menu, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_business_menu);
			viewHolder.detailView = (TextView) convertView.findViewById(R.id.text_business_view);
			viewHolder.menuLayout = (LinearLayout) convertView.findViewById(R.id.item_left_listview_menu_layout);
			// The layout's own text colors are saved once per inflated view, so the else branch
			// can restore them after a 4G达人 row turned the text orange.
			viewHolder.titleColors = viewHolder.titleView.getTextColors();
			viewHolder.menuLayout.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (LeftMenuViewHolder) convertView.getTag();
			// A reused view may have been hidden as a 4G达人 row, so it is made visible before
			// rebinding.
			viewHolder.menuLayout.setVisibility(View.VISIBLE);
		}
		// Row shading is picked from the current position on every bind:
		// even rows #f2f1f0, odd rows #f7f6f5.
		if (0 == position % 2) {
			viewHolder.menuLayout.setBackgroundColor(Color.parseColor("#f2f1f0"));
		} else {
			viewHolder.menuLayout.setBackgroundColor(Color.parseColor("#f7f6f5"));
		}
		
		if (showBadges) {
			// A reused holder may still carry a shown badge from another row; hiding it first
			// means only the two counted rows end up with a visible badge.
			if (viewHolder.badgeView != null) {
				viewHolder.badgeView.hide();
			}
			// mailNum must be stored as an Integer, because the cast unboxes it. The badge
			// attaches to detailView, is created on first need and stays in the holder for later
			// binds.
			if (app.getDataMap().get("mailNum")!=null && "我的139".equals(items.get(position))) {
				mailCount = (Integer) app.getDataMap().get("mailNum");
				if (viewHolder.badgeView == null) {
					viewHolder.badgeView = new BadgeView(context, viewHolder.detailView);
				}
				// The adapter field only remembers the last badge configured; each bind works on
				// the holder's own badge.
				badgeView = viewHolder.badgeView;
				badgeView.setTextSize(10.0F);
				badgeView.setText(mailCount + "");
				// A count of 0 leaves the badge hidden; for example, a mailNum of 3 shows "3".
				if (mailCount == 0) {
					badgeView.hide();
				} else {
					badgeView.show();
				}
			}
			// Same steps as the mail badge, driven by the msgNum value and the 消息中心 title.
			if (app.getDataMap().get("msgNum")!=null && "消息中心".equals(items.get(position))) {
				msgCount = (Integer) app.getDataMap().get("msgNum");
				if (viewHolder.badgeView == null) {
					viewHolder.badgeView = new BadgeView(context, viewHolder.detailView);
				}
				badgeView = viewHolder.badgeView;
				badgeView.setTextSize(10.0F);
				badgeView.setText(msgCount + "");
				if (msgCount == 0) {
					badgeView.hide();
				} else {
					badgeView.show();
				}
			}
		}
		if ("4G达人".equals(items.get(position))) {
			viewHolder.titleView.setText(items.get(position));
			Drawable imgDrawable = context.getResources().getDrawable(R.drawable.login_left_taren4g_light);
			// The icon is 30 density units square, for example 60 by 60 pixels at density 2.0;
			// setCompoundDrawables draws only with bounds already set.
			imgDrawable.setBounds(0, 0, (int) (CommonUtils.getDensity(context) * 30), (int) (CommonUtils.getDensity(context) * 30));
			viewHolder.titleView.setCompoundDrawables(imgDrawable, null, null, null);
			viewHolder.titleView.setTextColor(Color.rgb(255, 118, 18));
			
			try {
				// Tried again here in case splash_data reached the data map after construction.
				if (splashData == null) {
					splashData = (HomeConfig) app.getDataMap().get("splash_data");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			//否则判断开关标志位
			if(null != splashData && !splashData.initialized) {
				// A null config leaves the row shown; only an existing config whose initialized
				// flag is false hides it.
				viewHolder.menuLayout.setVisibility(View.GONE);
			}
			
		}else {
			viewHolder.menuLayout.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(items.get(position));
			// Clears the icon that a reused 4G达人 view would otherwise keep.
			viewHolder.titleView.setCompoundDrawables(null, null, null, null);
			viewHolder.titleView.setTextColor(viewHolder.titleColors);
		}
		return convertView;
	}
	/**
	 * Per-view cache of looked-up views plus the row's badge and saved title colors. badgeView
	 * stays null until a counted row first uses the holder.
	 */
	class LeftMenuViewHolder {
		private TextView titleView;
		private TextView detailView;
		private LinearLayout menuLayout;
		private BadgeView badgeView;
		private ColorStateList titleColors;

	}
}
