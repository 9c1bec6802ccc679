/*
 * Lays out every row of a SearchListAdapter as a direct child of this LinearLayout instead of in a
 * scrolling list. setAdapter stores the adapter and builds the rows at once, giving each row the
 * click listener set before it.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.adapter.SearchListAdapter;
import com.sh.cm.busihall.R;

public class LinearLayoutForSearchList extends LinearLayout {

	private SearchListAdapter adapter;
	private OnClickListener onItemClickListener = null;

	public LinearLayoutForSearchList(Context context) {
		super(context);
	}

	public LinearLayoutForSearchList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * convertView is null, so each row is a new view. Existing children are kept, and rows are
	 * inserted at indexes 0 to count-1.
	 */
	public void populateViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			// The listener is read at populate time, so setOnclickLinstener has to run before
			// setAdapter for the rows to get it.
			v.setOnClickListener(onItemClickListener);
			if (i == count - 1) {
				// The cast sits outside the try, so the last row must be a LinearLayout. Only the
				// divider lookup and removal are guarded.
				LinearLayout ll_group = (LinearLayout) v;
				try {
					View divider = ll_group.findViewById(R.id.pp_iv_divider);
					ll_group.removeView(divider);
				} catch (Exception e) {
				}
			}
			addView(v, i);
		}

	}

	public SearchListAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(SearchListAdapter adapter) {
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
