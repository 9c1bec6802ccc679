/*
 * Animates a progress bar view's width in segments. Each setProgress call turns a percentage of
 * the maximum width into a segment end and a step size and queues both. A ProgressHandler then
 * drains that queue frame by frame, widening the view through drawStep. The running flag keeps a
 * single handler loop active at a time.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ProgressAnimator {

	Handler handler;
	private int speedUnit = 10;
	int height = 3;
	boolean running = false;

	private int maxValue = 0;
	View view;
	
	/**
	 * 百分比分段（分段动画效果）
	 */
	int segmentEnd = 0;
	int segmentStep = 0;
	int currentWidth = 0;
	int frame = 0;
	
	int segmentIndex = 0;
	
	/**
	 * 分段距离
	 */
	List<Integer> ends = new ArrayList<Integer>();
	/**
	 * 分段时间（距离设置除时间为速度）
	 */
	List<Integer> steps = new ArrayList<Integer>();

	/**
	 * 百分比
	 */
	int percent = 0;
	
	public ProgressAnimator(View view, int max) {
		initHandler();
		maxValue = max;
		this.view = view;
	}
	
	/**
	 * 设置进度百分比
	 * @param p
	 */
	public void setProgress(int p) {
		if (p > 100 || p <= 0) {
			return;
		}
		percent = p;
		// Target width for this percent: with max 600 and p 50 this is 300.
		speedUnit = maxValue * p / 100;
		int lastEnd = 0;
		if (ends.size() != 0)
			lastEnd = ends.get(ends.size() - 1);
		int value = speedUnit - lastEnd;
		// The step grows with segment length: a 300 end after a 100 end gives value 200 and step
		// 4, while a value of 100 or less gives 2.
		int step = value <= 100 ? 2 : 
			(int) ((double) (value * 2) / (double)100);
		ends.add(speedUnit);
		steps.add(step);
		if (!running) {
			running = true;
			// 18 equals 0x12, the message ProgressHandler handles.
			handler.sendEmptyMessage(18);
		}
	}

	public ProgressAnimator setHeight(int height) {
		this.height = height;
		return this;
	}

	private void initHandler() {
		handler = new ProgressHandler(this);
	}
	
	final void drawStep(int step, int VW) {
		// The step is at least 2 and capped at 9, so the speed is 17 to 24 and the width is frame
		// times speed: frame 10 at step 4 gives 190.
		int sp = step > 9 ? 9 : step;
		int speed = sp + 15;
		currentWidth = frame * speed;
		if (currentWidth >= VW)
			view.setLayoutParams(new RelativeLayout.LayoutParams(currentWidth, height));
		frame ++;
	}

}
