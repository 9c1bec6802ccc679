/*
 * Lists the gifts in a ScoreDetail so that exactly one of them is marked as chosen. A byte array
 * parallel to detailList holds 1 for the chosen entry and 0 for every other entry, and getView
 * shows the check icon only where the value is 1. The first entry starts out chosen, and setSelect
 * moves the mark to another entry.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.ScoreDetail;
import com.sh.cm.busihall.R;

/**
 * 礼品浏览兑换适配器
 *
 */
public class ServicePointExchangeSeleProductAdapter extends BaseAdapter {
	public static int checkPosition;
	private LayoutInflater mInflater;
	private ScoreDetail scoreDetail;
	private byte[] flag;
	
	/**
	 * Clears every mark before setting the new one, so at most one entry is ever checked. A
	 * position outside detailList throws ArrayIndexOutOfBoundsException. The caller must refresh
	 * the list afterwards for the change to show.
	 */
	public void setSelect(int position){
		for(int i = 0; i < flag.length; i++){
			flag[i] = 0;
		}
		
		flag[position] = 1;
	}
	
	public ServicePointExchangeSeleProductAdapter(Context context,ScoreDetail scoreDetail) {
		mInflater = LayoutInflater.from(context);
		this.scoreDetail = scoreDetail;
		// The array is sized once, from the list as it is now, so detailList must not change size
		// afterwards. An empty list gives an empty array with nothing selected.
		flag = new byte[scoreDetail.detailList.size()];
		for(int i = 0; i < flag.length; i++){
			if(i == 0){
				flag[i] = 1;
			}else{
				flag[i] = 0;
			}
		}
	}

	public int getCount() {
		return scoreDetail.detailList.size();
	}

	public Object getItem(int position) {
		return scoreDetail.detailList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.service_point_exchange_select_product_list_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.service_point_exchange_product_name);
			viewHolder.checkIcon = (ImageView) convertView
					.findViewById(R.id.service__point_exchange_product_item_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// row's check state.
		if(flag[position] == 1){
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkIcon.setVisibility(View.GONE);
		}
		
		viewHolder.productName.setText(scoreDetail.detailList.get(position).name);
		return convertView;
	}

	private final class ViewHolder {
		//商品的名称
		TextView productName;
		ImageView checkIcon;
		
	}
}
