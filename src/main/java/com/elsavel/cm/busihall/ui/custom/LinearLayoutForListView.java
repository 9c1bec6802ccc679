package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 不滚动的列表：把适配器的每一行依次加入竖直的 LinearLayout，可放在 ScrollView 里；
 * 每行点击交给 setOnclickLinstener 设置的监听器（行数据即适配器的 getItem，放在行的 tag 中）。
 */
public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;
	private View.OnClickListener onClickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	public void setOnclickLinstener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(onClickListener);
		}
	}

	private void bindLinearLayout() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setTag(adapter.getItem(i));
			if (onClickListener != null) {
				row.setOnClickListener(onClickListener);
			}
			addView(row);
		}
	}
}
