/*
 * Lists the products of an ExchangeInfo with a check mark on one of them. The selection is tracked
 * by one byte flag per item, where 1 means selected. The first item starts selected, selectItem
 * moves the mark, and getView shows or hides the check from the flag.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo;
import com.sh.cm.busihall.R;

/**
 * 有礼兑换选择产品ListView的适配器
 */
public class ProductSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ExchangeInfo productList;
	/**
	 * One flag per item, sized once in the constructor from the item count at that time.
	 */
	private byte selectedFlags[];

	public ProductSelectAdapter(Context context, ExchangeInfo productList) {
		this.inflater = LayoutInflater.from(context);
		this.productList = productList;
		// An empty product list gives an empty array and no default selection.
		selectedFlags = new byte[productList.items.size()];
		for (int i = 0; i < selectedFlags.length; i++) {
			if (i == 0) {
				selectedFlags[i] = 1;
			} else {
				selectedFlags[i] = 0;
			}
		}
	}

	/**
	 * Clears every flag, then sets one; an out-of-range position throws after the clear. It does
	 * not notify the list, so the caller must trigger a redraw to show the change.
	 */
	public void selectItem(int position) {
		for (int i = 0; i < selectedFlags.length; i++) {
			selectedFlags[i] = 0;
		}
		selectedFlags[position] = 1;
	}

	@Override
	public int getCount() {
		return productList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder productViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.service_point_exchange_select_product_list_item,
					null);
			productViewHolder = new ProductViewHolder();
			productViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.service_point_exchange_product_name);
			productViewHolder.checkView = (ImageView) convertView
					.findViewById(R.id.service__point_exchange_product_item_check);
			convertView.setTag(productViewHolder);
		} else {
			productViewHolder = (ProductViewHolder) convertView.getTag();
		}
		if (selectedFlags[position] == 1) {
			productViewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the check's space as well as hiding it.
			productViewHolder.checkView.setVisibility(View.GONE);
		}
		productViewHolder.nameView.setText(productList.items.get(position).name);
		return convertView;
	}

	private final class ProductViewHolder {
		TextView nameView;
		ImageView checkView;
	}

}
