package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 搜索关键字Adapter，首项为"热门搜索"标题
 */
public class SearchHotGridAdapter extends BaseAdapter {
	private Context context;
	private List<FloorItemBean> items;

	/**
	 * Caches the tag view together with the layout's original color and pixel size, so a cell
	 * styled as the heading can be restored when reused.
	 */
	public class SearchHotGridViewHolder {
		public TextView tagView;
		public ColorStateList defaultColors;
		public float defaultSize;
	}

	public SearchHotGridAdapter(Context context, List<FloorItemBean> items) {
		this.context = context;
		
		// A heading bean named 热门搜索 with a trailing space is put at index 0, unless the first item
		// already has exactly that name. Building a second adapter on the same list therefore does
		// not add the heading twice.
		FloorItemBean bean=new FloorItemBean();
		bean.setName("热门搜索 ");
		// The caller's list is changed in place, so it must be modifiable; a null list skips the
		// insert. Example: [A, B] becomes [热门搜索 , A, B], and getCount returns 3.
		if(items!=null&&(items.isEmpty()||!"热门搜索 ".equals(items.get(0).getName()))) items.add(0, bean);
		this.items = items;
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
		SearchHotGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchHotGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_search_hot, null);
			viewHolder.tagView = (TextView) convertView.findViewById(R.id.text_search_hot);
			viewHolder.defaultColors = viewHolder.tagView.getTextColors();
			viewHolder.defaultSize = viewHolder.tagView.getTextSize();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHotGridViewHolder) convertView.getTag();
		}

		viewHolder.tagView.setText(items.get(position).getName());
		// Styling depends on position 0, which the constructor reserved for the heading, not on
		// the cell's text.
		if (position==0) {
			// 0xff90C31F is an opaque ARGB color, and 15 is in sp.
			viewHolder.tagView.setTextColor(0xff90C31F);
			viewHolder.tagView.setTextSize(15);
		} else {
			viewHolder.tagView.setTextColor(viewHolder.defaultColors);
			// Restores the pixel size saved at inflation, so a reused heading cell does not keep
			// 15sp.
			viewHolder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultSize);
		}
		return convertView;
	}
}
