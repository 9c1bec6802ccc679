/*
 * Lists past search entries, showing the title of each FloorItemBean; rows are recycled through a
 * SearchHistoryViewHolder kept in the view tag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryAdapter extends BaseAdapter {

	/** 上下文 **/
	private Context context;

	/** 数据集合 **/
	private List<FloorItemBean> items;

	private ImageLoaderHelper imageHelper;

	/**
	 * Only the reference to the list is stored, so changes the caller makes to that list show up
	 * after notifyDataSetChanged.
	 */
	public SearchHistoryAdapter(Context context, List<FloorItemBean> items) {
		this.context = context;
		this.items = items;
		imageHelper = new ImageLoaderHelper(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id is the position, so it does not follow an entry that moves within the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows read them from the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_list_history,
					null);
			holder = new SearchHistoryViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_search);
			holder.title = (TextView) convertView.findViewById(R.id.tv_search);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		// Only the title is bound here; the icon view keeps whatever the layout gives it.
		holder.title.setText(items.get(position).getTitle());

		return convertView;
	}

	static class SearchHistoryViewHolder {
		ImageView icon;
		TextView title;
	}
}
