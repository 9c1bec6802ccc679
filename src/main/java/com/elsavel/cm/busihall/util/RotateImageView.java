/*
 * ImageView that draws a pointer bitmap rotated by rotateDegree. A background thread started in
 * the constructor advances the angle every 10 ms, but only while stopped is false. setStopPlace
 * turns a prize slot into a target angle, and the thread slows near the target and stops on it.
 * The angle and flags are volatile because the spin thread writes them while onDraw reads them,
 * and postInvalidate requests each redraw.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.sh.cm.busihall.R;

public class RotateImageView extends ImageView implements Runnable {

	/**
	 * Set once loadBitmaps has decoded both bitmaps, and onDraw draws nothing until then.
	 */
	private boolean imagesLoaded = false;
	private Bitmap zhenBitmap = null;
	private Bitmap panBitmap = null;
	/**
	 * Grows without wrapping as the pointer spins, and getCurrentRoter reduces it to 0-360.
	 */
	volatile float rotateDegree = 0;
	Matrix matrix = new Matrix();
	/**
	 * Set to null on detach so that onAttachedToWindow knows to start a fresh thread.
	 */
	private Thread spinThread = null;

	/**
	 * 当前角度是否停止旋转
	 */
	private volatile boolean stopped = true;

	/**
	 * 指定指针停留角度
	 */
	volatile float stopAngle = 0;

	/**
	 * 控件宽度
	 */
	int viewWidth = 0;

	public RotateImageView(Context context, int viewWidth) {
		super(context);
		this.viewWidth = viewWidth;
		loadBitmaps();
		// The thread runs until the view is detached from its window and only advances the angle
		// while stopped is false.
		spinThread = new Thread(this);
		spinThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (spinThread == null) {
			spinThread = new Thread(this);
			spinThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (spinThread != null) {
			// An interrupt during sleep breaks the loop through the catch. Otherwise the while
			// condition sees the flag.
			spinThread.interrupt();
			spinThread = null;
		}
		super.onDetachedFromWindow();
	}

	public void loadBitmaps() {
		// panBitmap only supplies the dimensions used for centring and pivoting, and zhenBitmap is
		// the one drawn.
		zhenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prize_zhen);
		panBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prize_pan);
		imagesLoaded = true;
	}

	public void setRotate_degree(float degree) {
		this.rotateDegree = degree;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 矩阵复位
		matrix.reset();
		canvas.drawColor(Color.TRANSPARENT);
		if (imagesLoaded) {
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true); // 画笔为抗锯齿
			paint2.setFilterBitmap(true); // 对位图进行滤波处理
			// 平移到轮盘正中
			matrix.setTranslate(viewWidth / 2 - panBitmap.getWidth() / 2, 0);
			// 绕着轮盘正中心旋转
			matrix.preRotate(rotateDegree, panBitmap.getWidth() / 2, panBitmap.getHeight() / 2);
			canvas.drawBitmap(zhenBitmap, matrix, paint2);
		}
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// 如果已经设置了结束角度，则匹配结束角度
				if (!isStopped()) {
					// Reaching the target marks the wheel stopped and clears stopAngle, so each
					// new spin needs a new setStopPlace. While stopAngle is 0, stopAngle minus
					// rotateDegree is negative, so spinning uses 10° steps and never stops by
					// itself.
					if (stopAngle != 0 && rotateDegree >= stopAngle) {
						setStopRoter(true);
						stopAngle = 0;
						continue;
					}

					// 如果根据结束角度算出接近的角度，则转速变慢
					if ((stopAngle - rotateDegree) < 360) {
						rotateDegree += 10;
						setRotate_degree(rotateDegree);
					} else {
						rotateDegree += 15;
						setRotate_degree(rotateDegree);
					}
					float target = stopAngle;
					// Clamps an overshoot: 995 plus 10 gives 1005, which is set back to 1000, and
					// the next pass stops exactly there.
					if (target != 0 && rotateDegree > target) {
						setRotate_degree(target);
					}
					postInvalidate();
					Thread.sleep(10);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * 指定指针停留角度
	 */
	public void setStopPlace(int message) {
		// Targets one more full turn that ends on the slot's angle. With rotateDegree 750, the
		// current angle is 30, and slot 4 gives 90. The offset is 30 - 90 = -60, so stopAngle =
		// 750 + 360 + 60 = 1170, which is 90 modulo 360.
		computeStopAngle(message);
	}

	/**
	 * 初始化结束角度
	 * 
	 * @param prizeInfo
	 */
	void computeStopAngle(int prizeInfo) {
		// 获取摇奖奖品所在角度
		float angleOfPlace = angleOfPlace(prizeInfo);
		// 根据摇奖前后角度差算出结束角度
		float outOfRange = this.getCurrentRoter() - angleOfPlace;
		// 设置阶段角度为，两次摇之间旋转超过一个整周的角度
		stopAngle = rotateDegree + 360 - outOfRange;
	}

	/**
	 * 奖品所在项对应的角度
	 * 
	 * @param place
	 * @return
	 */
	float angleOfPlace(int place) {
		// Slot n from 2 to 12 maps to 30 × (n - 1). Slot 1 and every value outside 1-12 map to 0.
		float angle = 0;
		switch (place) {
		case 2:
			angle = 30;
			break;
		case 3:
			angle = 60;
			break;
		case 4:
			angle = 90;
			break;
		case 5:
			angle = 120;
			break;
		case 6:
			angle = 150;
			break;
		case 7:
			angle = 180;
			break;
		case 8:
			angle = 210;
			break;
		case 9:
			angle = 240;
			break;
		case 10:
			angle = 270;
			break;
		case 11:
			angle = 300;
			break;
		case 12:
			angle = 330;
			break;
		case 1:
		default:
			break;
		}
		return angle;
	}

	/**
	 * 当前指针所在角度是360*n + P时，取结果为P
	 * 
	 * @return
	 */
	float getCurrentRoter() {
		// The cast binds to rotateDegree before the division, so 750.5 gives 2 full turns and a
		// result of 30.5.
		int outOfRange = (int) rotateDegree / 360;
		return outOfRange == 0 ? rotateDegree : rotateDegree - outOfRange * 360;
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Passing false starts the spin, and the run loop sets it back to true on arrival.
	 */
	public void setStopRoter(boolean stopped) {
		this.stopped = stopped;
	}
}
