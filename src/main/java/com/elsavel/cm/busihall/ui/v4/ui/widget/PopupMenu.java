/*
 * Drop-down menu built on a PopupWindow that wraps a ListView. The constructor inflates the
 * layout, attaches an adapter that reads the shared items list, and sizes the window to a fixed
 * width from resources with wrap-content height. Callers add items, set an item-click listener on
 * the list, then show the menu anchored to a view. Each row shows the item's text, an icon taken
 * from a URL, from a resource or left empty, and a divider on every row but the last.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ImageLoaderHelper2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;

/**
 * PopupMenu
 */
public class PopupMenu {

	private PopupWindow popupWindow;
	private Context context;
	private ListView listView;
	private ImageLoader2 imageLoader; // 下载工具
	/**
	 * Backing list read by MenuAdapter on every getCount and getView call. The shown code only
	 * appends to it and never removes items.
	 */
	private ArrayList<MenuItem2> items;

	public PopupMenu(Context ctx) {
		context = ctx;
		imageLoader = new ImageLoader2();
		items = new ArrayList<MenuItem2>();
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.popupwindow_style3, null);
		listView = (ListView) view
				.findViewById(R.id.popupwindow_style1_listview);
		listView.setAdapter(new MenuAdapter()); // listview添加适配器
		int width = ctx.getResources().getDimensionPixelSize(
				R.dimen.popupmenu_width);
		popupWindow = new PopupWindow(view, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// On older Android releases a PopupWindow needs a background drawable before outside
		// touches and the back key can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Items are appended in array order; duplicates are kept as separate rows.
	 */
	public void addItems(MenuItem2[] items) {
		for (MenuItem2 item : items) {
			this.items.add(item);
		}
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		popupWindow.showAsDropDown(anchor, xoff, yoff);
		// Focus and outside-touch flags are set after the window is already showing, so update()
		// is needed to apply them.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		// Does nothing when the window is not showing, so it may be called more than once.
		if (null != popupWindow) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	private final class MenuAdapter extends BaseAdapter {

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
			ViewHolder holder = null;
			// Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null; otherwise the cached holder is reused.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.popupwindow_style1_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.popupwindow_style1_item_tv);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.popupwindow_style1_item_iv);
				holder.divider = convertView
						.findViewById(R.id.popupwindow_style1_item_view_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(items.get(position).text); // 文字

			// 添加icon
			if (!TextUtils.isEmpty(items.get(position).iconUrl)) {
			    // iconUrl wins over iconRes when both are set; ImageLoaderHelper2 loads the image
			    // into the row's icon.
			    ImageLoaderHelper2.displayImage(context,items.get(position).iconUrl, holder.icon); // ImageView
			} else if (-1 != items.get(position).iconRes) {
				holder.icon.setImageResource(items.get(position).iconRes);
			} else {
				// Clearing the drawable keeps a recycled row from showing the previous item's
				// icon.
				holder.icon.setImageDrawable(null);
			}

			//非最后一项有divider
			if ((items.size() - 1) == position) {
				// Only the last row hides its divider: with 3 items, row 2 hides it and rows 0 and
				// 1 show it. Both branches are needed because recycled rows keep their old
				// visibility.
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * ViewHolder
		 */
		private final class ViewHolder {
			TextView title;
			ImageView icon;
			View divider;
		}
	}

	/**
	 * Menu item
	 */
	public static class MenuItem2 {
		public String text;
		public int iconRes = -1; // -1 without icon
		public String iconUrl;

		/**
		 * Leaves text and iconUrl null and iconRes at -1, so the row gets no icon.
		 */
		public MenuItem2() {

		}

		/**
		 * iconUrl stays null, so the row uses this resource icon.
		 */
		public MenuItem2(String text, int iconRes) {
			this.text = text;
			this.iconRes = iconRes;
		}

		/**
		 * iconRes stays -1, so the row falls back to clearing the icon if iconUrl is empty.
		 */
		public MenuItem2(String text, String iconUrl) {
			this.text = text;
			this.iconUrl = iconUrl;
		}
	}
}
