/*
 * Animates a gauge needle to the angle for a fraction and shows a label. The constructor and reSet
 * look up the target angle in degreeMap and post a LOADING message on the handler obtained for
 * this object. obtainMsg then moves one step per message, and each step posts the next. LOADING
 * climbs from -20 in 3-degree steps until it reaches the target, CLOCKWISE overshoots by amplitude
 * degrees, ANTI_CLOCKWISE swings back twice as far, and CLOCKWISE2 climbs one degree at a time
 * until it sits on the target and clears isRun.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

import java.util.HashMap;

/**
 * 仪表盘view
 */
public class DialFlowView implements HandlerInterface {
	// 开始位置
	private int beginPosi = -20;
	// 开始位置（重新设置后）
	private int predegree = beginPosi;
	// 设置虚位
	private double shadowValue = 0;
	// 设置实位
	private double substanceValue = 0;

	// 摇震转动弧度(需要双数)
	private int amplitude = 10;
	// 摇震转动幅度
	private int swing;
	// 间隔时间
	private int stopTime = 10;
	// 容器
	private RelativeLayout rlFlow;
	// 指针
	private ImageView instrumentNeedle;
	// 信息文本框
	private TextView instrumentText;
	private BaseActivity activity;
	// 进度
	private boolean isRun = false;

	// 进度条动画
	public final static int LOADING = 100;
	// 摇震动画顺时针
	public final static int CLOCKWISE = 101;
	// 摇震动画逆时针
	public final static int ANTI_CLOCKWISE = 102;

	// 摇震动画顺时针
	public final static int CLOCKWISE2 = 103;

	/**
	 * Keys and angles are whole numbers, which lets the exact equality test in CLOCKWISE2 be met.
	 */
	private HashMap<Double, Double> degreeMap = new HashMap<Double, Double>();

	/**
	 * substance is a fraction: 0.5 rounds to key 50, which gives a target angle of 93.
	 */
	public DialFlowView(BaseActivity activity, RelativeLayout rlFlow,
			double substance, String message) {
		// Must fill the map before the lookup below, or every lookup misses and the target becomes
		// 0.
		initCount();
		try {
			// A value with no exact key, such as 0.375, or 0.29 * 100 giving 28.999999999999996,
			// is rounded to the nearest whole key. A missing key still throws, and the target falls back to 0.
			shadowValue = degreeMap.get((double) Math.round(substance * 100));
		} catch (Exception e) {
			shadowValue = 0;
		}
		substanceValue = substance;
		this.rlFlow = rlFlow;
		this.activity = activity;
		// Obtained before initView, which posts the first message on it.
		riHandler = RIHandlerManager.getHandlerManager().getHandler(this);
		initView(message);
	}

	private void initView(String message) {

		instrumentNeedle = (ImageView) rlFlow
				.findViewById(R.id.instrument_needle);
		instrumentText = (TextView) rlFlow.findViewById(R.id.instrument_text);
		Message messaged = new Message();
		// 加载
		messaged.what = LOADING;
		messaged.obj = message;

		// The first step runs stopTime, 10 ms, later; the message text, when given, replaces the
		// percent label.
		riHandler.sendMessageDelayed(messaged, stopTime);
	}

	public void reSet(double newTotalFlow, String message) {
		// A call made during an animation is dropped, not queued; isRun clears only when
		// CLOCKWISE2 lands on the target.
		if (isRun) {
			return;
		}
		try {
			shadowValue = degreeMap.get((double) Math.round(newTotalFlow * 100));
		} catch (Exception e) {
			shadowValue = 0;
		}
		substanceValue = newTotalFlow;
		// The needle restarts from -20 rather than moving on from its current angle.
		predegree = beginPosi;
		Message messaged = new Message();
		// 加载
		messaged.what = LOADING;
		messaged.obj = message;

		riHandler.sendMessageDelayed(messaged, stopTime);
	}

	private RIHandlerManager.RIHandler riHandler;

	@Override
	public void obtainMsg(Message msg) {
		// 旋转角度
		RotateAnimation animation;
		switch (msg.what) {
		// 动画
		case LOADING:
			isRun = true;
			predegree += 3;
			// Each step is its own animation from the last angle to the new one. setFillAfter
			// keeps the needle at the end angle, so the next step starts there.
			animation = new RotateAnimation(predegree - 3, predegree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setFillAfter(true);
			instrumentNeedle.startAnimation(animation);
			if (msg.obj == null) {
				// The cast truncates, so 0.29 shows 28% while its target angle uses key 29.
				instrumentText.setText((int) (substanceValue * 100) + "%");
			} else {
				instrumentText.setText(msg.obj.toString());
			}
			// Uses >= because 3-degree steps overshoot. For target 93 the climb from -20 stops at
			// 94 after 38 steps; the swing then runs up to 104, back down to 84, and up to 93.
			if (predegree >= shadowValue) {
				swing = amplitude;
				riHandler.sendEmptyMessageDelayed(CLOCKWISE, stopTime);
			} else {
				riHandler.sendEmptyMessageDelayed(LOADING, stopTime);
			}
			break;
		// 摇震动画（顺时针）
		case CLOCKWISE:
			predegree += 1;
			animation = new RotateAnimation(predegree - 1, predegree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setFillAfter(true);
			instrumentNeedle.startAnimation(animation);
			swing -= 1;
			if (swing == 0) {
				// Reversing twice the amplitude leaves the needle amplitude degrees below where
				// the swing began.
				swing = amplitude * 2;
				riHandler.sendEmptyMessageDelayed(ANTI_CLOCKWISE, stopTime);
			} else {
				// Sent with no delay, so the clockwise swing steps follow one another without the
				// stopTime pause the other states use.
				riHandler.sendEmptyMessage(CLOCKWISE);
			}
			break;
		// 摇震动画（逆时针）
		case ANTI_CLOCKWISE:
			predegree -= 1;
			animation = new RotateAnimation(predegree + 1, predegree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setFillAfter(true);
			instrumentNeedle.startAnimation(animation);
			swing -= 1;
			if (swing == 0) {
				riHandler.sendEmptyMessageDelayed(CLOCKWISE2, stopTime);
			} else {
				riHandler.sendEmptyMessageDelayed(ANTI_CLOCKWISE, stopTime);
			}
			break;
		// 顺时针回到虚位
		case CLOCKWISE2:
			predegree += 1;
			animation = new RotateAnimation(predegree - 1, predegree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setFillAfter(true);
			instrumentNeedle.startAnimation(animation);

			// Equality is reached because this climb starts 7 to 10 degrees below a whole-number
			// target and rises by 1 each step.
			if (predegree == shadowValue) {
				isRun = false;
			} else {
				riHandler.sendEmptyMessageDelayed(CLOCKWISE2, stopTime);
			}

			break;
		}
	}

	private void initCount() {
		// Maps whole percent 0 to 100 to needle angles from -20 to 210. A percent outside this
		// range has no key, so the lookups fall back to 0.
		degreeMap.put(0.0, -20.0);
		degreeMap.put(1.0, -15.0);
		degreeMap.put(2.0, -15.0);
		degreeMap.put(3.0, -12.0);
		degreeMap.put(4.0, -10.0);
		degreeMap.put(5.0, -7.0);
		degreeMap.put(6.0, -5.0);
		degreeMap.put(7.0, -5.0);
		degreeMap.put(8.0, -3.0);
		degreeMap.put(9.0, 0.0);
		degreeMap.put(10.0, 3.0);
		degreeMap.put(11.0, 5.0);
		degreeMap.put(12.0, 8.0);
		degreeMap.put(13.0, 10.0);
		degreeMap.put(14.0, 13.0);
		degreeMap.put(15.0, 15.0);
		degreeMap.put(16.0, 17.0);
		degreeMap.put(17.0, 18.0);
		degreeMap.put(18.0, 20.0);
		degreeMap.put(19.0, 23.0);
		degreeMap.put(20.0, 25.0);
		degreeMap.put(21.0, 28.0);
		degreeMap.put(22.0, 30.0);
		degreeMap.put(23.0, 33.0);
		degreeMap.put(24.0, 35.0);
		degreeMap.put(25.0, 35.0);
		degreeMap.put(26.0, 38.0);
		degreeMap.put(27.0, 40.0);
		degreeMap.put(28.0, 43.0);
		degreeMap.put(29.0, 45.0);
		degreeMap.put(30.0, 48.0);
		degreeMap.put(31.0, 50.0);
		degreeMap.put(32.0, 53.0);
		degreeMap.put(33.0, 55.0);
		degreeMap.put(34.0, 58.0);
		degreeMap.put(35.0, 60.0);
		degreeMap.put(36.0, 62.0);
		degreeMap.put(37.0, 63.0);
		degreeMap.put(38.0, 65.0);
		degreeMap.put(39.0, 68.0);
		degreeMap.put(40.0, 70.0);
		degreeMap.put(41.0, 73.0);
		degreeMap.put(42.0, 75.0);
		degreeMap.put(43.0, 78.0);
		degreeMap.put(44.0, 80.0);
		degreeMap.put(45.0, 83.0);
		degreeMap.put(46.0, 85.0);
		degreeMap.put(47.0, 85.0);
		degreeMap.put(48.0, 88.0);
		degreeMap.put(49.0, 90.0);
		degreeMap.put(50.0, 93.0);
		degreeMap.put(51.0, 95.0);
		degreeMap.put(52.0, 98.0);
		degreeMap.put(53.0, 101.0);
		degreeMap.put(54.0, 105.0);
		degreeMap.put(55.0, 107.0);
		degreeMap.put(56.0, 109.0);
		degreeMap.put(57.0, 110.0);
		degreeMap.put(58.0, 113.0);
		degreeMap.put(59.0, 115.0);
		degreeMap.put(60.0, 118.0);
		degreeMap.put(61.0, 120.0);
		degreeMap.put(62.0, 123.0);
		degreeMap.put(63.0, 125.0);
		degreeMap.put(64.0, 128.0);
		degreeMap.put(65.0, 130.0);
		degreeMap.put(66.0, 133.0);
		degreeMap.put(67.0, 135.0);
		degreeMap.put(68.0, 138.0);
		degreeMap.put(69.0, 140.0);
		degreeMap.put(70.0, 143.0);
		degreeMap.put(71.0, 145.0);
		degreeMap.put(72.0, 148.0);
		degreeMap.put(73.0, 150.0);
		degreeMap.put(74.0, 153.0);
		degreeMap.put(75.0, 155.0);
		degreeMap.put(76.0, 156.0);
		degreeMap.put(77.0, 158.0);
		degreeMap.put(78.0, 160.0);
		degreeMap.put(79.0, 163.0);
		degreeMap.put(80.0, 165.0);
		degreeMap.put(81.0, 168.0);
		degreeMap.put(82.0, 170.0);
		degreeMap.put(83.0, 173.0);
		degreeMap.put(84.0, 174.0);
		degreeMap.put(85.0, 175.0);
		degreeMap.put(86.0, 178.0);
		degreeMap.put(87.0, 180.0);
		degreeMap.put(88.0, 183.0);
		degreeMap.put(89.0, 185.0);
		degreeMap.put(90.0, 188.0);
		degreeMap.put(91.0, 190.0);
		degreeMap.put(92.0, 193.0);
		degreeMap.put(93.0, 195.0);
		degreeMap.put(94.0, 198.0);
		degreeMap.put(95.0, 200.0);
		degreeMap.put(96.0, 202.0);
		degreeMap.put(97.0, 204.0);
		degreeMap.put(98.0, 205.0);
		degreeMap.put(99.0, 208.0);
		degreeMap.put(100.0, 210.0);
	}
}
