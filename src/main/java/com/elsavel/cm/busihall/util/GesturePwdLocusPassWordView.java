package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The 3x3 gesture password pad. A drawn pattern of at least MIN_LENGTH points is reported to the
 * OnCompleteListener as the indexes (0-8) of its points in drawing order; a shorter one as a
 * failure. The pattern stays on screen until it is cleared or a new one is started.
 */
public class GesturePwdLocusPassWordView extends View {
	private static final int MIN_LENGTH = 4;
	private final GesturePwdPoint[][] points = new GesturePwdPoint[3][3];
	private final List<GesturePwdPoint> selected = new ArrayList<GesturePwdPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Timer RESET_TIMER = new Timer(true);
	private LocusResetTask resetTask;
	private OnCompleteListener onCompleteListener;
	private float radius;
	private float moveX, moveY;
	private boolean drawing;

	public interface OnCompleteListener {
		void onComplete(String password);

		void onFailed();
	}

	public GesturePwdLocusPassWordView(Context context) {
		this(context, null);
	}

	public GesturePwdLocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				GesturePwdPoint point = new GesturePwdPoint();
				point.index = row * 3 + column;
				points[row][column] = point;
			}
		}
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/** A height that is not fixed follows the width, so the pad stays square. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			int width = getMeasuredWidth();
			int height = heightMode == MeasureSpec.UNSPECIFIED ? width
					: Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(width, height);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float cell = side / 3;
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
		radius = cell / 4;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				points[row][column].x = left + cell * column + cell / 2;
				points[row][column].y = top + cell * row + cell / 2;
			}
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		boolean error = !selected.isEmpty() && selected.get(0).state == GesturePwdPoint.STATE_CHECK_ERROR;
		int lineColor = error ? Color.parseColor("#E74C3C") : Color.parseColor("#3BA1E0");
		paint.setStrokeWidth(radius / 5);
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 1; i < selected.size(); i++) {
			GesturePwdPoint from = selected.get(i - 1);
			GesturePwdPoint to = selected.get(i);
			canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		}
		if (drawing && !selected.isEmpty()) {
			GesturePwdPoint last = selected.get(selected.size() - 1);
			canvas.drawLine(last.x, last.y, moveX, moveY, paint);
		}
		for (GesturePwdPoint[] row : points) {
			for (GesturePwdPoint point : row) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(radius / 10);
				paint.setColor(point.state == GesturePwdPoint.STATE_NORMAL ? Color.GRAY : lineColor);
				canvas.drawCircle(point.x, point.y, radius, paint);
				if (point.state != GesturePwdPoint.STATE_NORMAL) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(point.x, point.y, radius / 3, paint);
				}
			}
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cancelResetTask();
			resetLocus();
			drawing = true;
			selectPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				selectPointAt(moveX, moveY);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!drawing) {
				break;
			}
			drawing = false;
			if (event.getAction() == MotionEvent.ACTION_UP && !selected.isEmpty() && onCompleteListener != null) {
				if (selected.size() < MIN_LENGTH) {
					onCompleteListener.onFailed();
				} else {
					onCompleteListener.onComplete(toPassword());
				}
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private void selectPointAt(float x, float y) {
		for (GesturePwdPoint[] row : points) {
			for (GesturePwdPoint point : row) {
				if (point.state == GesturePwdPoint.STATE_NORMAL
						&& Math.hypot(point.x - x, point.y - y) <= radius) {
					if (!selected.isEmpty()) {
						selectSkippedPoint(selected.get(selected.size() - 1), point);
					}
					select(point);
				}
			}
		}
	}

	/** A stroke from one point straight over an unselected middle point takes that point too. */
	private void selectSkippedPoint(GesturePwdPoint from, GesturePwdPoint to) {
		int rowSum = from.index / 3 + to.index / 3;
		int columnSum = from.index % 3 + to.index % 3;
		if (rowSum % 2 == 0 && columnSum % 2 == 0) {
			GesturePwdPoint middle = points[rowSum / 2][columnSum / 2];
			if (middle.state == GesturePwdPoint.STATE_NORMAL) {
				select(middle);
			}
		}
	}

	private void select(GesturePwdPoint point) {
		point.state = GesturePwdPoint.STATE_CHECK;
		selected.add(point);
	}

	private String toPassword() {
		StringBuilder password = new StringBuilder();
		for (GesturePwdPoint point : selected) {
			password.append(point.index);
		}
		return password.toString();
	}

	/** Shows the drawn pattern in the error colour. */
	public synchronized void markError() {
		for (GesturePwdPoint point : selected) {
			point.state = GesturePwdPoint.STATE_CHECK_ERROR;
		}
		invalidate();
	}

	public void clearPassword() {
		cancelResetTask();
		resetLocus();
		invalidate();
	}

	/** Clears the pattern after delay milliseconds, so that a marked error stays visible a moment. */
	public void clearPasswordDelayed(long delay) {
		cancelResetTask();
		resetTask = new LocusResetTask(this);
		RESET_TIMER.schedule(resetTask, delay);
	}

	private void cancelResetTask() {
		if (resetTask != null) {
			resetTask.cancel();
			resetTask = null;
		}
	}

	synchronized void resetLocus() {
		for (GesturePwdPoint point : selected) {
			point.state = GesturePwdPoint.STATE_NORMAL;
		}
		selected.clear();
	}
}
