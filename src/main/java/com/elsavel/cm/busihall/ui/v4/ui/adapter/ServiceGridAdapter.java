/*
 * Fills a two-column service grid with an icon and a title for each FloorItemBean and draws
 * separator lines based on position. If AsyncImageLoader returns a drawable at once, it is shown
 * directly; otherwise a default image stays until ServiceIconCallback delivers the result. The
 * callback applies that result only if the holder has not been rebound since.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 服务二级页面(网格样式) Adapter
 */
public class ServiceGridAdapter extends BaseAdapter {

	/** 上下文 **/
	private Context context;

	/** 数据集合 **/
	private List<FloorItemBean> items;

	/** 异步加载icon **/
	private AsyncImageLoader iconLoader;

	public ServiceGridAdapter(Context context, List<FloorItemBean> items) {
		this.context = context;
		this.items = items;
		this.iconLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every position, so the items are only
		// reachable through getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceGridViewHolder holder = null;
		if (convertView == null) {
			//holder实例化
			convertView = View.inflate(context, R.layout.gridview_item_service, null);
			
			holder = new ServiceGridViewHolder();
			holder.icon = (ImageView) convertView.findViewById(com.draromex.R.id.iv);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			holder.topLine = convertView.findViewById(R.id.view_line);
			holder.bottomLine = convertView.findViewById(R.id.view_line_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ServiceGridViewHolder) convertView.getTag();
		}
		
		
		//加载icon
		Drawable icon = iconLoader.loadDrawable(items.get(position).getIcon(), new ServiceIconCallback(this,holder));
		// The callback is built before the load and registers itself as the newest request for
		// this holder, so a late result from an earlier binding of the same cell is dropped.
		if (icon != null) {
			holder.icon.setImageDrawable(icon);
		} else {
			holder.icon.setImageResource(R.drawable.activities_default);
		}
		holder.title.setText(items.get(position).getTitle());
		
		//右边的为奇数位
		if(position%2 !=0){
			// Odd positions hide topLine, so each pair of cells shows it once, from the even cell;
			// for example, of positions 0 and 1 only 0 shows it.
			holder.topLine.setVisibility(View.GONE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
		}
		
		// Reset first because a recycled cell may still have a visible bottom line. Only position
		// size-2 shows it: with 6 items that is position 4, and with 5 items it is position 3.
		holder.bottomLine.setVisibility(View.GONE);
		
		//最后一行
		if (position == items.size() -2) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	static class ServiceGridViewHolder {
		ImageView icon;
		TextView title;
		View topLine;
		View bottomLine;
	}
}
