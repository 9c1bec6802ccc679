package com.elsavel.cm.busihall.ui.v4.ui.widget.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：选中项居中加深显示，上下各显示两项；上下拖动一行的高度切换一项
 */
public class LoopView extends View {

	private static final int VISIBLE_ROWS = 5;

	private ArrayList<String> items = new ArrayList<String>();
	private int position;
	private OnPositionChangeListener listener;
	private Paint selectedPaint;
	private Paint normalPaint;
	private float lastY;
	private float dragDistance;

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setColor(0xFF333333);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint = new Paint(selectedPaint);
		normalPaint.setColor(0xFFAFAFAF);
	}

	public void setListener(OnPositionChangeListener listener) {
		this.listener = listener;
	}

	public void setArrayList(ArrayList<String> items) {
		this.items = items;
		invalidate();
	}

	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	/**
	 * @param textSize 字号，单位 sp
	 */
	public void setTextSize(int textSize) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
		selectedPaint.setTextSize(px);
		normalPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	private float rowHeight() {
		return selectedPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight() * VISIBLE_ROWS));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
			int index = position + offset;
			if (index >= 0 && index < items.size()) {
				Paint paint = offset == 0 ? selectedPaint : normalPaint;
				float baseline = centerY + offset * rowHeight() - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(items.get(index), getWidth() / 2f, baseline, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragDistance = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragDistance += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragDistance / rowHeight());
			if (steps != 0) {
				dragDistance -= steps * rowHeight();
				int target = Math.max(0, Math.min(items.size() - 1, position + steps));
				if (target != position) {
					position = target;
					invalidate();
					if (listener != null) {
						listener.onPositionChanged(position);
					}
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
