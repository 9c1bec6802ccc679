/*
 * Lists charge-detail entries as an icon plus a title, one row per ChargeDetailBean in the list
 * given to the constructor. Rows recycle through ItemViewHolder tags, and one ImageLoaderHelper
 * created with the adapter serves every row.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.ChargeDetailBean;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

public class ChargeDetailsAdapter extends BaseAdapter {

	private List<ChargeDetailBean> items;
	private ImageLoaderHelper imageLoader;
	private Context context;

	public ChargeDetailsAdapter(Context context,List<ChargeDetailBean> items) {
		this.context = context;
		this.items = items;
		// Built once per adapter, so all rows share one loader instead of creating one per bind.
		imageLoader = new ImageLoaderHelper(context);
	}

	@Override
	public int getCount() {
		// The list is stored as given, so changes to it show after notifyDataSetChanged; a null
		// list fails here.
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

		ItemViewHolder holder = null;
		// A new view gets its holder stored as its tag and a recycled view's tag is cast back, so
		// that tag must stay an ItemViewHolder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.charge_details_item, null);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_detail);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder); 
		} else {
			holder = (ItemViewHolder) convertView.getTag(); 
		}
		// getIcon() is the value passed to the loader as the image address; getName() supplies the
		// title.
		imageLoader.displayImageWithFade(holder.icon, items.get(position).getIcon());
		holder.title.setText(items.get(position).getName());
		return convertView;
	}

	static class ItemViewHolder {
		TextView title;
		ImageView icon;
	}
}
