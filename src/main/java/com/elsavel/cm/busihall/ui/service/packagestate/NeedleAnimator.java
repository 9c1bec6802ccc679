/*
 * Animates a gauge needle ImageView to the angle for a usage fraction by chaining delayed handler
 * messages. The constructor and animateTo look up the rounded percent in angleTable and post
 * message 100. onMessage then runs four phases: 3-degree steps until the angle reaches or passes
 * the target, 10 one-degree steps further up, 20 one-degree steps back, and one-degree steps up
 * until the angle equals the target. currentAngle and pendingSteps carry state between messages,
 * and the animating flag makes animateTo ignore calls while a sweep is running.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

import java.util.HashMap;

/**
 * @description 油表效果 主要是对ImageView的动画处理
 */
public class NeedleAnimator implements MessageCallback {

	// 控件	
	private ImageView needleView; // 骚气的表针<br/>
	private RelativeLayout container; // ImageView容器<br/>
	private TextView valueText; // 数值文本
	private BaseActivity activity;

	/**
	 * Both the constructor and animateTo start the needle from this angle, which equals the table
	 * entry for 0 percent.
	 */
	private int minAngle = -20; // 表针最小角度 -20 <br/>
	private int currentAngle = minAngle; // 表针当前角度 -20 <br/>
	/**
	 * A double because it comes from the Double table; every table value is a whole number, so the
	 * exact comparison in phase 103 can match.
	 */
	private double targetAngle = 0; // 表针的目标角度 <br/>
	private double percent = 0; // 流量百分比<br/>

	/**
	 * Phase 101 runs this many steps and phase 102 runs twice as many, so the needle ends 10
	 * degrees below where phase 100 stopped.
	 */
	private int stepsPerRun = 10; // 每次动画运行中的移动步数，此处为10步<br/>
	/**
	 * Shared countdown for phases 101 and 102; it is reset before each of those phases starts.
	 */
	private int pendingSteps; // 每次动画运行时计数器<br/>
	/**
	 * Used as milliseconds by sendMessageDelayed.
	 */
	private int frameDelay = 10; // 动画时间/帧<br/>

	/**
	 * Only phase 103 clears this, when the needle lands exactly on the target.
	 */
	private boolean animating = false; // 标记是否正在运行动画<br/>

	/**
	 * Maps whole percents 0 to 100, stored as doubles, to needle degrees.
	 */
	private HashMap<Double, Double> angleTable = new HashMap<Double, Double>();
	private CallbackHandler handler;

	// 构造器
	public NeedleAnimator(BaseActivity activity, RelativeLayout container, double percent, String text) {
		// 初始化角度表
		initAngleTable();
		// 获取流量百分比的表针目标角度
		try {
			// Math.round returns a long, and the cast to double is needed because a boxed Long
			// never equals the Double keys. Example: 0.456 becomes 45.6, rounds to 46 and gives 85
			// degrees. A fraction outside 0 to 1 finds no key, unboxing the null throws, and the
			// target falls back to 0.
			targetAngle = angleTable.get((double) Math.round(percent * 100));
		} catch (Exception ex) {
			targetAngle = 0;
		}
		// Kept for the percent text that case 100 shows when no text is given.
		this.percent = percent;
		this.container = container;
		this.activity = activity;
		// The handler is obtained for this callback before beginAnimation, because beginAnimation
		// posts to it at once.
		handler = HandlerManager.getInstance().getHandler(this);
		// 开始动画
		beginAnimation(text);
	}

	/** 开始动画 */
	private void beginAnimation(String text) {
		// Both views are looked up inside the passed container, so that container must hold
		// instrument_needle and instrument_text.
		needleView = (ImageView) container.findViewById(R.id.instrument_needle);
		valueText = (TextView) container.findViewById(R.id.instrument_text);
		// The text travels as msg.obj, and case 100 shows it on every step of the first phase.
		Message msg = new Message();
		msg.what = 100;
		msg.obj = text;
		animating = true; // a sweep is under way from now on, so animateTo cannot start a second one on the same counters
		handler.sendMessageDelayed(msg, frameDelay);
	}

	/** 公共函数外部调用 */
	public void animateTo(double percent, String text) {
		// A call made while a sweep is running is dropped, not queued, so the gauge keeps the
		// earlier target.
		if (!animating) {
			try {
				targetAngle = angleTable.get((double) Math.round(percent * 100));
			} catch (Exception ex) {
				targetAngle = 0;
			}
			this.percent = percent;
			// Every new target sweeps up from the bottom of the gauge, not from the previous
			// reading.
			currentAngle = minAngle;
			Message msg = new Message();
			msg.what = 100;
			msg.obj = text;
			animating = true;
			handler.sendMessageDelayed(msg, frameDelay);
		}
	}

	/**
	 * Each message moves currentAngle one step and posts the next one. Each RotateAnimation turns
	 * from the old angle to the new one about the view's centre, and setFillAfter keeps the needle
	 * at the new angle until the next step.
	 */
	@Override
	public void onMessage(Message msg) {
		RotateAnimation rotateAnim = null;
		
		switch (msg.what) {
			case 100:
				// 运行动画
				animating = true;
				// The text is set again on each 3-degree step.
				currentAngle = currentAngle + 3;
	
				// 角度动画开始
				rotateAnim = new RotateAnimation(currentAngle - 3, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				// 保留动画之后的效果
				rotateAnim.setFillAfter(true);
				needleView.startAnimation(rotateAnim);
				// Without text the percent is truncated, not rounded: 0.456 shows 45% while its
				// table angle uses 46.
				if (msg.obj != null) {
					valueText.setText(msg.obj.toString());
				} else {
					valueText.setText((int) (percent * 100) + "%");
				}
				// The test is >= because 3-degree steps can jump past the target. Example: from
				// -20 toward 35, the 19th step reaches 37 and phase 101 begins. For target -20,
				// the first step to -17 already passes.
				if (currentAngle >= targetAngle) {
					// 如果当前角度不小于目标角度，开始第二步动画
					pendingSteps = stepsPerRun; // 开始新一轮计数
					handler.sendEmptyMessageDelayed(101, frameDelay);
				} else {
					// 当前角度小于目标角度，继续第一步动画，用户看到的效果是表针快速向右偏转
					handler.sendEmptyMessageDelayed(100, frameDelay);
				}
				break;
				
			// Phase 101 needs pendingSteps already set to stepsPerRun by case 100.
			case 101:
				// 动画的第二步
				currentAngle = currentAngle + 1;
	
				// 动画开始
				rotateAnim = new RotateAnimation(currentAngle - 1, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				// 保持偏转效果
				rotateAnim.setFillAfter(true);
				needleView.startAnimation(rotateAnim);
				pendingSteps--; // 步数计数器减一
				// After 10 steps up, 20 steps down leave the needle 7 to 10 degrees below the
				// target, because phase 100 stops 0 to 3 degrees above it. In the example, 37
				// rises to 47 and falls to 27. Unlike the other phases, this phase sends its
				// repeat steps with no delay.
				if (pendingSteps == 0) {
					// 如果计数器为零，开始第三步动画
					pendingSteps = stepsPerRun * 2; // 开始新一轮计数
					handler.sendEmptyMessageDelayed(102, frameDelay);
				} else {
					// 继续第二步动画
					handler.sendEmptyMessage(101);
				}
				break;
				
			case 102:
				// 动画第三步
				currentAngle = currentAngle - 1;
	
				// 第三步动画开始
				rotateAnim = new RotateAnimation(currentAngle + 1, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				// 保持偏转效果
				rotateAnim.setFillAfter(true);
				needleView.startAnimation(rotateAnim);
				pendingSteps--; // 计数减一
				if (pendingSteps == 0) {
					// 如果计数为零，开始第四步动画
					handler.sendEmptyMessageDelayed(103, frameDelay);
				} else {
					// 继续第三步动画
					handler.sendEmptyMessageDelayed(102, frameDelay);
				}
				break;
				
			// The needle rises one degree at a time from below the target until it lands exactly
			// on it. In the example it goes from 27 to 35 in 8 steps.
			case 103:
				// 最后一步动画，表针逐步偏转直到稳定在目标位置
				currentAngle = currentAngle + 1;
	
				rotateAnim = new RotateAnimation(currentAngle - 1, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnim.setFillAfter(true);
				needleView.startAnimation(rotateAnim);
				// This is the only place that clears animating, so animateTo accepts a new target
				// only after this last phase ends.
				if (currentAngle != targetAngle) {
					// 如果表针还没到目标位置继续下一步
					handler.sendEmptyMessageDelayed(103, frameDelay);
		
				} else {
					// 动画结束
					animating = false;
				}
				break;
		}
	}

	/** 初始化表格 */
	private void initAngleTable() {
		// The angles grow from -20 to 210, but not at an even rate, and some neighbours share a
		// value: 1 and 2 both give -15, and 24 and 25 both give 35.
		angleTable.put(0d, -20d);
		angleTable.put(1d, -15d);
		angleTable.put(2d, -15d);
		angleTable.put(3d, -12d);
		angleTable.put(4d, -10d);
		angleTable.put(5d, -7d);
		angleTable.put(6d, -5d);
		angleTable.put(7d, -5d);
		angleTable.put(8d, -3d);
		angleTable.put(9d, 0d);
		angleTable.put(10d, 3d);
		angleTable.put(11d, 5d);
		angleTable.put(12d, 8d);
		angleTable.put(13d, 10d);
		angleTable.put(14d, 13d);
		angleTable.put(15d, 15d);
		angleTable.put(16d, 17d);
		angleTable.put(17d, 18d);
		angleTable.put(18d, 20d);
		angleTable.put(19d, 23d);
		angleTable.put(20d, 25d);
		angleTable.put(21d, 28d);
		angleTable.put(22d, 30d);
		angleTable.put(23d, 33d);
		angleTable.put(24d, 35d);
		angleTable.put(25d, 35d);
		angleTable.put(26d, 38d);
		angleTable.put(27d, 40d);
		angleTable.put(28d, 43d);
		angleTable.put(29d, 45d);
		angleTable.put(30d, 48d);
		angleTable.put(31d, 50d);
		angleTable.put(32d, 53d);
		angleTable.put(33d, 55d);
		angleTable.put(34d, 58d);
		angleTable.put(35d, 60d);
		angleTable.put(36d, 62d);
		angleTable.put(37d, 63d);
		angleTable.put(38d, 65d);
		angleTable.put(39d, 68d);
		angleTable.put(40d, 70d);
		angleTable.put(41d, 73d);
		angleTable.put(42d, 75d);
		angleTable.put(43d, 78d);
		angleTable.put(44d, 80d);
		angleTable.put(45d, 83d);
		angleTable.put(46d, 85d);
		angleTable.put(47d, 85d);
		angleTable.put(48d, 88d);
		angleTable.put(49d, 90d);
		angleTable.put(50d, 93d);
		angleTable.put(51d, 95d);
		angleTable.put(52d, 98d);
		angleTable.put(53d, 101d);
		angleTable.put(54d, 105d);
		angleTable.put(55d, 107d);
		angleTable.put(56d, 109d);
		angleTable.put(57d, 110d);
		angleTable.put(58d, 113d);
		angleTable.put(59d, 115d);
		angleTable.put(60d, 118d);
		angleTable.put(61d, 120d);
		angleTable.put(62d, 123d);
		angleTable.put(63d, 125d);
		angleTable.put(64d, 128d);
		angleTable.put(65d, 130d);
		angleTable.put(66d, 133d);
		angleTable.put(67d, 135d);
		angleTable.put(68d, 138d);
		angleTable.put(69d, 140d);
		angleTable.put(70d, 143d);
		angleTable.put(71d, 145d);
		angleTable.put(72d, 148d);
		angleTable.put(73d, 150d);
		angleTable.put(74d, 153d);
		angleTable.put(75d, 155d);
		angleTable.put(76d, 156d);
		angleTable.put(77d, 158d);
		angleTable.put(78d, 160d);
		angleTable.put(79d, 163d);
		angleTable.put(80d, 165d);
		angleTable.put(81d, 168d);
		angleTable.put(82d, 170d);
		angleTable.put(83d, 173d);
		angleTable.put(84d, 174d);
		angleTable.put(85d, 175d);
		angleTable.put(86d, 178d);
		angleTable.put(87d, 180d);
		angleTable.put(88d, 183d);
		angleTable.put(89d, 185d);
		angleTable.put(90d, 188d);
		angleTable.put(91d, 190d);
		angleTable.put(92d, 193d);
		angleTable.put(93d, 195d);
		angleTable.put(94d, 198d);
		angleTable.put(95d, 200d);
		angleTable.put(96d, 202d);
		angleTable.put(97d, 204d);
		angleTable.put(98d, 205d);
		angleTable.put(99d, 208d);
		angleTable.put(100d, 210d);
	}
}
