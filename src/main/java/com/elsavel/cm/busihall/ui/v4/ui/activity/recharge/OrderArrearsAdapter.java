/*
 * Lists arrears entries for the confirm-order screen, one row per ServiceOption. Each row shows
 * the option's code as the arrears time and an amount built from its min and max amounts. Rows are
 * inflated once and then recycled through a view holder kept in the view's tag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.util.BigDecimalUtil;
import com.sh.cm.busihall.R;

import java.util.List;

public class OrderArrearsAdapter extends BaseAdapter {
	private Context context;
	private List<ServiceOption> items;

	public OrderArrearsAdapter(Context context, List<ServiceOption> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	public ServiceOption getItemAt(int position) {
		// There is no range check, so callers must pass a position below getCount.
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * view holder 用于item相关控件的引用以及缓存的更新
	 */
	static class ArrearsViewHolder {
		TextView timeText;
		TextView moneyText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArrearsViewHolder holder = null;
		// Only a fresh row is inflated and has its TextViews looked up. A recycled row reuses the
		// holder from its tag, so each holder must stay paired with its layout.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_confirm_order_after_pay, null);
			holder = new ArrearsViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.item_confirm_after_pay_tv1);
			holder.moneyText = (TextView) convertView.findViewById(R.id.item_confirm_after_pay_tv2);
			convertView.setTag(holder);
		} else {
			holder = (ArrearsViewHolder) convertView.getTag();
		}
		holder.timeText.setText("欠费时间：" + items.get(position).code);
		// The amount is BigDecimalUtil.add2 applied to minAmount and maxAmount, then shown with 元
		// after it.
		double doubleMoney = BigDecimalUtil.add2(items.get(position).minAmount,
				items.get(position).maxAmount);
		holder.moneyText.setText("欠费金额：" + doubleMoney + "元");

		return convertView;
	}

}
