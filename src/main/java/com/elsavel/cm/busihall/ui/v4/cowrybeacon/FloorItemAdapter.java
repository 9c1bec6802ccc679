/*
 * Supplies FloorItemBean rows to a wheel-style list. In non-loop mode the count adds visibleCount
 * - 1 padding rows, half before and half after the data, so the first and last real items can sit
 * in the middle slot. Those padding rows are inflated but hidden. In loop mode the count is
 * Integer.MAX_VALUE and positions wrap by modulo. The setters change mode, visible count,
 * enablement or data and notify observers, while selectedPosition decides which row reports itself
 * enabled.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 首页4  滑动的那个bean的adapter
 */
public class FloorItemAdapter extends BaseAdapter {
	/**数据*/
	protected List<FloorItemBean> items = null;
	
	/** 是否无限制滚动 */
	protected boolean loop = false;
	
	/** 一次展示的数量 */
	protected int visibleCount = 5;
	
	/**控制列表是否可以被点击*/
	protected boolean enabled = true;
	
	/**当前选择项*/
	private int selectedPosition = -1;
	
	private Context context;
	
	private ImageLoaderHelper imageLoader;
	
	public FloorItemAdapter(Context context,List<FloorItemBean> items) {
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoaderHelper(this.context);
	}
	
	public final void setSelectedPosition(int selectedPosition) {

		this.selectedPosition = selectedPosition;
	}

	/**
	 * @return if the loop is open, return max int ,else return the size of the bean plus visibleCount - 1
	 */
	@Override
	public final int getCount() {

		// Example: three items with visibleCount 5 give 3 + 5 - 1 = 7 rows, laid out as two blank
		// rows, three data rows and two blank rows.
		return this.loop ? Integer.MAX_VALUE : (this.items != null ? this.items.size() + this.visibleCount - 1 : 0);
	}

	/**
	 *  取列表id
	 *  如果数据不为空，返回 position % this.items.size()
	 */
	@Override
	public final long getItemId(int position) {
		// Ids wrap by list size, e.g. position 7 with three items yields id 1. With a null list
		// the raw position is returned.
		return this.items != null ? position % this.items.size() : position;
	}

	/**
	 * 已知index获得item对象
	 */
	public final FloorItemBean getFloorItem(int position) {
		// Wraps the position by list size with no padding offset, so position 4 with three items
		// returns the item at index 1.
		return this.items != null ? this.items.get(position % this.items.size()) : null;
	}
 
	@Override
	public Object getItem(int position) {
		return getFloorItem(position);
	}
	/**警告：重写*/
	@Override
	public boolean areAllItemsEnabled() {
		//系统中enabled为true，表示列表可被点击，false刚好反过来
		return !this.enabled;
	}

	/**警告：重写*/
	@Override
	public boolean isEnabled(int position) {
		//循环模式按取模比较当前项，否则按偏移比较
		return this.enabled && (this.loop ? position % this.items.size() == this.selectedPosition : position == this.selectedPosition + this.visibleCount / 2);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewParent) {
		// A fresh view is inflated on every call and convertView is not reused, so no text, icon
		// or red background from an earlier row carries over.
		View view = View.inflate(context, R.layout.item_layout_bean2, null);
	 
		// Missing or empty data returns the bare layout.
		if (this.items == null || this.items.size() == 0) {
			return view;
		}
		
		// A splitIndex of -1 marks a padding row.
		int splitIndex = -1;
		if (this.loop) {
			splitIndex = position % this.items.size();
		} else {
			// Example with visibleCount 5 and three items: positions 0 and 1 are padding, 2 to 4
			// map to indices 0 to 2, and 5 and 6 are padding.
			if (position < visibleCount / 2) {
				splitIndex = -1;
			} else if (position >= visibleCount / 2 + this.items.size()) {
				splitIndex = -1;
			} else {
				splitIndex = position - visibleCount / 2;
			}
		}

		// Every row starts at 70 percent scale, and WheelScaleUpdateListener later animates the
		// scale of a chosen row.
		view.setScaleX(0.7f);
		view.setScaleY(0.7f);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_layout_bean2_ll);
		TextView tvMajor = (TextView) view.findViewById(R.id.item_layout_bean2_textMajor);
		TextView tvMinor = (TextView)view.findViewById(R.id.item_layout_bean2_textMinor);
		ImageView imageIcon = (ImageView) view.findViewById(R.id.item_layout_bean2_img);

		// Only non-loop mode fills in content; in loop mode the row is returned with the layout's
		// defaults.
		if (!this.loop) {
			if (splitIndex == -1) {
				view.setVisibility(View.INVISIBLE);
			} else {

				view.setVisibility(View.VISIBLE);

				// Empty fields leave the layout's default text or image in place.
				if (!TextUtils.isEmpty(items.get(splitIndex).getContent1())) {
					tvMajor.setText(items.get(splitIndex).getContent1());
				}
				if (!TextUtils.isEmpty(items.get(splitIndex).getContent2())) {
					tvMinor.setText(items.get(splitIndex).getContent2());
				}
				if (!TextUtils.isEmpty(items.get(splitIndex).getIcon())) {
					imageLoader
							.displayImageWithFade(imageIcon, items.get(splitIndex).getIcon());
				}
				// Items whose first content contains "软件下载" get the red background.
				if (!TextUtils.isEmpty(items.get(splitIndex).getContent1())&&items.get(splitIndex).getContent1().contains("软件下载")) {
					ll.setBackgroundResource(R.drawable.beacon_red);
				}

			}
		}

		return view;
	}

	/**
	 * Observers are notified only when the value actually changes, which avoids redundant
	 * relayouts.
	 */
	public final FloorItemAdapter setItemsEnabled(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;

			super.notifyDataSetChanged();
		}

		return this;
	}

	public final FloorItemAdapter setLoop(boolean loop) {
		if (loop != this.loop) {
			this.loop = loop;
			super.notifyDataSetChanged();
		}

		return this;
	}

	/**
	 * Unlike the toggles, this always notifies, because both the row count and the padding depend
	 * on visibleCount.
	 */
	public final FloorItemAdapter setVisibleCount(int visibleCount) {

		this.visibleCount = visibleCount;
		super.notifyDataSetChanged();

		return this;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show up after the
	 * next notify.
	 */
	public final FloorItemAdapter setItems(List<FloorItemBean> items) {
		this.items = items;
		super.notifyDataSetChanged();
		return this;
	}
	
	
	/**警告：重写*/
	@Override @Deprecated
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**警告：重写*/
	@Override @Deprecated
	public final void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}	

}
