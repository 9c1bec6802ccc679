/*
 * Lays out every row of a PackageListAdapter as a direct child of this LinearLayout. setAdapter
 * stores the adapter and builds the rows immediately, with the click listener set beforehand.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter;
import com.sh.cm.busihall.R;

public class ServicePackageStateListView extends LinearLayout {

	private PackageListAdapter adapter;
	private OnClickListener onItemClickListener = null;

	public ServicePackageStateListView(Context context) {
		super(context);
	}

	public ServicePackageStateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each row is newly created because convertView is null. Current children are not removed, and
	 * new rows take indexes 0 to count-1.
	 */
	public void populateViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			// The listener is captured here, so set it before calling setAdapter.
			v.setOnClickListener(onItemClickListener);
			if (i == count - 1) {
				// This cast is not guarded, so the last row must be a LinearLayout. Only the
				// divider removal is inside the try.
				LinearLayout ll_group = (LinearLayout) v;
				//去掉最后一个元素的分隔符
				try {
					View divider = ll_group.findViewById(R.id.pp_iv_divider);
					ll_group.removeView(divider);
				} catch (Exception e) {
				}
			}
			addView(v, i);
		}

	}

	public PackageListAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(PackageListAdapter adapter) {
		this.adapter = adapter;
		populateViews();
	}

	public OnClickListener getOnclickListner() {
		return onItemClickListener;
	}

	public void setOnclickLinstener(OnClickListener lisnter) {
		this.onItemClickListener = lisnter;
	}
}
