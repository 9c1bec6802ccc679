/*
 * Binds the exchange products of a FloorInfo to list rows showing an icon, name, gift number,
 * points, an optional prompt, a hot mark and a divider. Icons go through one ImageLoader2. A
 * non-null return is shown at once; otherwise a default drawable stays until ExchangeImageCallback
 * puts the loaded one on the row's holder and refreshes the list. Rows are reused through the
 * holder kept in the view's tag, so each visibility is set in both branches on every bind.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

/**
 * 有礼兑换ListView的适配器
 */
public class ServicePointExchangeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private FloorInfo exchangeList;
	private Context context;
	private ImageLoader2 imageLoader;

	public ServicePointExchangeAdapter(Context context, FloorInfo exchangeList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.exchangeList = exchangeList;
		this.imageLoader = new ImageLoader2();
	}

	@Override
	public int getCount() {
		return exchangeList.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FloorInfo.ExchangeProduct exchangeItem = exchangeList.items
				.get(position);
		ExchangeViewHolder exchangeViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.service_point_exchange_list_item, null);
			exchangeViewHolder = new ExchangeViewHolder();
			exchangeViewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.service_point_exchange_item_icon);
			// FIT_XY stretches the icon to fill the view without keeping its aspect ratio.
			exchangeViewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			exchangeViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.service_point_exchange_item_name);
			exchangeViewHolder.idView = (TextView) convertView
					.findViewById(R.id.service_point_exchange_item_id);
			exchangeViewHolder.priceView = (TextView) convertView
					.findViewById(R.id.service_point_exchange_item_price);
			exchangeViewHolder.dividerView = convertView
					.findViewById(R.id.service_point_exchange_item_parting);
			exchangeViewHolder.hotView = (ImageView) convertView
					.findViewById(R.id.service_point_exchange_item_hot);
			exchangeViewHolder.promptView = (TextView) convertView
					.findViewById(R.id.promptMsg);
			convertView.setTag(exchangeViewHolder);
		} else {
			exchangeViewHolder = (ExchangeViewHolder) convertView.getTag();
		}

		// Called on every bind, including the redraw that a finished load triggers through the
		// callback.
		Drawable drawable = imageLoader.loadDrawable(
				exchangeItem.icon,
				new ExchangeImageCallback(this, exchangeViewHolder));
		if (drawable != null) {
			exchangeViewHolder.iconView.setImageDrawable(drawable);
		} else {
			exchangeViewHolder.iconView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.activities_default));
		}
		// The layout params are replaced on each bind so the icon fills its parent in both
		// directions.
		exchangeViewHolder.iconView.setLayoutParams(new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		exchangeViewHolder.nameView.setText(exchangeItem.name);
		exchangeViewHolder.idView.setText("礼品号 : " + exchangeItem.exchangeNo);
		exchangeViewHolder.priceView.setText("积分 : " + exchangeItem.needScore);
		// The prompt is both shown and hidden here, since a recycled row may still show a prompt
		// from another product.
		if (!TextUtils.isEmpty(exchangeItem.promptMsg)) {
			exchangeViewHolder.promptView.setVisibility(View.VISIBLE);
			exchangeViewHolder.promptView.setText(exchangeItem.promptMsg);
		} else {
			exchangeViewHolder.promptView.setVisibility(View.GONE);
		}

		// The last row hides its divider; with 5 products, only position 4 has none.
		if (position == exchangeList.items.size() - 1) {
			exchangeViewHolder.dividerView.setVisibility(View.GONE);
		} else {
			exchangeViewHolder.dividerView.setVisibility(View.VISIBLE);
		}

		// Only the exact value "1" shows the hot mark; empty, null or any other value hides it.
		if (!TextUtils.isEmpty(exchangeItem.hotMark)
				&& "1".equals(exchangeItem.hotMark)) {
			exchangeViewHolder.hotView.setVisibility(View.VISIBLE);
		} else {
			exchangeViewHolder.hotView.setVisibility(View.GONE);
		}

		return convertView;
	}

	final class ExchangeViewHolder {
		TextView nameView;
		TextView idView;
		TextView priceView;
		TextView promptView;

		ImageView iconView;
		ImageView hotView;
		View dividerView;

		/**
		 * The private constructor can still be called by the enclosing adapter, which is the only
		 * place that can create holders.
		 */
		private ExchangeViewHolder() {
		}
	}

}
