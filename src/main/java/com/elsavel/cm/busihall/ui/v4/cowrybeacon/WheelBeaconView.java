package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A vertical wheel of beacon offers: visibleCount rows, the middle one is the current offer and
 * shown full size. A swipe moves the wheel one offer up or down; a tap on the middle row opens it.
 */
public class WheelBeaconView extends ListView {

	public interface OnWheelItemSelectedListener {
		void onItemSelected(int position, Object item);
	}

	OnWheelItemSelectedListener selectionListener;
	OnWheelItemSelectedListener clickListener;
	int itemHeight;
	int visibleCount = 5;
	private int currentPosition;
	private boolean scrollEnabled = true;
	private float downY;
	private View lastSelected;
	private FloorItemAdapter wheelAdapter;
	private final Handler handler = new WheelBeaconHandler(this);

	public WheelBeaconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setDivider(null);
		setOnScrollListener(new WheelScrollListener(this));
		super.setOnItemClickListener(new WheelItemClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new WheelLayoutListener(this));
	}

	public void setWheelAdapter(FloorItemAdapter adapter) {
		wheelAdapter = adapter;
		setAdapter(adapter);
		currentPosition = 0;
		adapter.setSelectedPosition(0);
		setVisibility(View.INVISIBLE);
		post(new WheelSnapRunnable(this, currentPosition));
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public Object getSelectionItem() {
		return wheelAdapter == null ? null : wheelAdapter.getFloorItem(currentPosition);
	}

	void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/** Scroll offset in pixels that puts the offer at position in the middle row. */
	int calculatePosition(int position) {
		return position * itemHeight;
	}

	int calculateSnapOffset(float offsetY) {
		return Math.round(offsetY);
	}

	void scrollToOffset(int offset) {
		int row = itemHeight == 0 ? 0 : offset / itemHeight;
		setSelectionFromTop(row, row * itemHeight - offset);
	}

	void centerCurrentItem() {
		scrollToOffset(calculatePosition(currentPosition));
	}

	/** Shows the middle cell (selectedCell) full size and the cells around it at 70%. */
	void fillCells(int firstCell, int selectedCell, int half) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cell = firstCell + i;
			float scale = cell == selectedCell ? 1.0f : 0.7f;
			if (Math.abs(cell - selectedCell) <= half) {
				child.setScaleX(scale);
				child.setScaleY(scale);
			}
			if (cell == selectedCell) {
				lastSelected = child;
			}
		}
	}

	private void moveTo(int position) {
		int count = wheelAdapter == null ? 0 : wheelAdapter.getCount() - (visibleCount - 1);
		if (position < 0 || position >= count || position == currentPosition || itemHeight == 0) {
			return;
		}
		smoothScrollBy((position - currentPosition) * itemHeight, 200);
		animateScale(lastSelected, 1.0f, 0.7f);
		lastSelected = getChildAt(position + visibleCount / 2 - getFirstVisiblePosition());
		animateScale(lastSelected, 0.7f, 1.0f);
		currentPosition = position;
		wheelAdapter.setSelectedPosition(position);
		handler.sendEmptyMessage(8193);
	}

	private void animateScale(View view, float from, float to) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(200);
		animator.addUpdateListener(new WheelScaleUpdateListener(this, view));
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollEnabled) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			if (itemHeight != 0 && Math.abs(dy) > itemHeight / 3) {
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				moveTo(dy < 0 ? currentPosition + 1 : currentPosition - 1);
				return true;
			}
			return super.onTouchEvent(event);
		default:
			return super.onTouchEvent(event);
		}
	}
}
