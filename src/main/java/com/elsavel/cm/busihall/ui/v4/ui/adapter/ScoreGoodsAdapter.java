/*
 * Lists the goods of one FloorInfo as points-exchange rows, each with a name, starting points,
 * button text and an icon loaded through one shared ImageLoaderHelper. Every method reads
 * service.items directly at call time. That list must be non-null, and any change to it appears
 * after notifyDataSetChanged.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

public class ScoreGoodsAdapter extends BaseAdapter {

	private ImageLoaderHelper imageLoader;
	private Context context;
	private FloorInfo service;

	public ScoreGoodsAdapter(Context context,FloorInfo service) {
		this.context = context;
		this.service = service;
		imageLoader = new ImageLoaderHelper(context);
	}
	
	@Override
	public int getCount() {
		return service.items.size();
	}

	@Override
	public Object getItem(int position) {
		return service.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		// Holders ride on the view tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mark_item, null);
			holder = new GoodsViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_mark);
			holder.points = (TextView) convertView.findViewById(R.id.tv_change);
			holder.exchange = (TextView) convertView.findViewById(R.id.tv_duihuan);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder); 
		} else {
			holder = (GoodsViewHolder) convertView.getTag(); 
		}
		holder.name.setText(service.items.get(position).name);
		// needScore is joined to a fixed suffix, so a value of 100 shows as 100积分起.
		holder.points.setText(service.items.get(position).needScore+"积分起");
		holder.exchange.setText(service.items.get(position).buttonText);
		
		// Called on every bind, so a recycled row's image view is pointed at the current item's
		// icon.
		imageLoader.displayCachedImage(holder.icon, service.items.get(position).icon);
		return convertView;
	}

	//管理商品item显示条
	static class GoodsViewHolder {
		TextView points,exchange,name;
		ImageView icon;
	}
}
