package com.draromex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose first row is a pull-down header: pulling the list down from its top and
 * letting go calls the refresh listener until onRefreshComplete.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int PULL_DISTANCE = 80;
	private final TextView header;
	private OnRefreshListener refreshListener;
	public boolean isRefreshable = false;
	private boolean refreshing = false;
	private float startY = -1;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setPadding(0, 0, 0, 0);
		header.setHeight(0);
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		isRefreshable = listener != null;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		header.setHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable && !refreshing) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY >= 0 && event.getY() > startY) {
					int distance = (int) (event.getY() - startY) / 2;
					header.setHeight(distance);
					header.setText(distance > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0 && (event.getY() - startY) / 2 > PULL_DISTANCE) {
					refreshing = true;
					header.setText("正在刷新...");
					header.setHeight(PULL_DISTANCE);
					refreshListener.onRefresh();
				} else {
					header.setHeight(0);
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
