package com.elsavel.cm.busihall.ui.v3.flow.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v3.flow.bean.FlowResourceItem;

import java.util.List;

/**
 * Table rows of carried-over data: resource, product, amount, used, remaining. With hasHeader the
 * first item holds the column labels and is drawn bold.
 */
public class FlowResourceAdapter extends BaseAdapter {
	private Context context;
	private List<FlowResourceItem> items;
	private boolean hasHeader;

	public FlowResourceAdapter(Context context, List<FlowResourceItem> items, boolean hasHeader) {
		this.context = context;
		this.items = items;
		this.hasHeader = hasHeader;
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
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < 5; i++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(4, 12, 4, 12);
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		FlowResourceItem item = items.get(position);
		String[] values = { item.getResourceName(), item.getProductName(), item.getAmount(),
				item.getUsedValue(), item.getRemainValue() };
		boolean header = hasHeader && position == 0;
		for (int i = 0; i < 5; i++) {
			TextView cell = (TextView) row.getChildAt(i);
			cell.setText(values[i]);
			cell.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
		}
		return row;
	}
}
