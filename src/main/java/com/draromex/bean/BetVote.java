/*
 * Drives a set of ball image views, keeping which balls are picked in a boolean array whose
 * indexes match the ball id and image arrays. reserveBallImage puts a click listener on each ball
 * that toggles its flag and redraws it. It acts as a single choice when maxBall is 1 and otherwise
 * refuses a click that would exceed maxBall. machinBall wires a button that clears the flags, sets
 * maxBall random ones and redraws every ball. Listeners keep the arrays passed in and change them
 * in place, so the caller reads the current picks from that same array.
 */
package com.draromex.bean;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.draromex.utility.DialogTool;

import java.util.Random;

/**
 * <ul>
 * <h1>打开下注界面的数字球事件</h1>
 * </ul>
 * 
 */
public class BetVote implements BetVoteInf {

	private final Activity activity;

	private final int betType;

	/**
	 * One Random shared by every random pick made through this object.
	 */
	Random random = new Random();

	/**
	 * @param activity
	 *            加载窗口
	 * @param betType
	 *            彩种类型
	 */
	public BetVote(Activity activity, int betType) {
		this.activity = activity;
		this.betType = betType;
	}
/* (non-Javadoc)
 * @see com.draromex.bean.BetVoteInf#reserveBallImage(android.app.Activity, int[], boolean[], int[], int[], int)
 */
@Override
public void reserveBallImage(final Activity activity, final int[] ballIds,
			final boolean[] ballFlags, final int[] imageValidIds,
			final int[] imageInvalidIds, final int maxBall) {
		// ballIds, ballFlags, imageValidIds and imageInvalidIds are parallel arrays, and each must
		// be at least as long as ballIds.
		for (int i : ballIds) {
			((ImageView) activity.findViewById(i))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int viewId = v.getId();
							// The view's id comes from ballIds, so the lookup finds it; with
							// duplicate ids the first index wins.
							int ballPostion = getBallIndex(ballIds, viewId);
							// 状态取反，如果当前状态为true 则 设置为false
							clickBall(ballFlags, ballPostion);
							ImageView ballView = (ImageView) v;
							// Single choice: after the toggle, if two balls are set, every set
							// ball is drawn unselected and all but the clicked one are toggled
							// off. Example: flags {T,F,T} after a click on index 2 give b=[0,2];
							// index 0 is cleared, leaving {F,F,T}, and the clicked ball is drawn
							// selected. Clicking the only selected ball clears it, so b is empty
							// and that ball is drawn unselected.
							if (maxBall == 1) {
								int[] b = getSelectedBallsNumber(ballFlags, true);
								if (b.length > 1) {
									for (int i = 0; i < b.length; i++) {
										((ImageView) activity
												.findViewById(ballIds[b[i]]))
												.setImageResource(imageInvalidIds[b[i]]);
										if (b[i] != ballPostion) {
											clickBall(ballFlags, b[i]);
										}
									}
								}
								ballView
										.setImageResource(getBallFlag(ballFlags, ballPostion) ? imageValidIds[ballPostion] : imageInvalidIds[ballPostion]);
							} else {
								// The toggle has already happened, so the count includes this
								// click; a deselect lowers the count and always passes.
								if (getFlagSelectedCount(ballFlags) <= maxBall) {
									if (getBallFlag(ballFlags, ballPostion)) {
										ballView
												.setImageResource(imageValidIds[ballPostion]);
									} else {
										ballView
												.setImageResource(imageInvalidIds[ballPostion]);
									}
								} else {
									// Example with maxBall 6: a seventh pick makes the count 7, a
									// toast states the limit, and the toggle is undone so the flag
									// and image stay as they were.
									DialogTool.showToast(activity, "最多选择"
											+ maxBall + "个哦", false);
									clickBall(ballFlags, ballPostion);
								}
							}
						}

		});
		}
	}

	/**
	 * 获取当前被点击球的索引
	 * 
	 * @param ballIds
	 *            Id数组
	 * @param viewId
	 *            当前被点击id
	 * @return 成功则返回相应球编号，失败则返回-1
	 */
	public int getBallIndex(final int[] ballIds, final int viewId) {
		for (int i = 0; i < ballIds.length; i++) {
			if (ballIds[i] == viewId) {
				return i;
			}
		}
		// -1 means viewId is not in ballIds.
		return -1;
	}

	/**
	 * 单击球将标记置反
	 * 
	 * @param ballFlags
	 *            标志数组
	 * @param ballPosition
	 *            被点击球的标志
	 */
	public void clickBall(final boolean[] ballFlags, final int ballPosition) {
		ballFlags[ballPosition] = !ballFlags[ballPosition];
	}

	/**
	 * 获取当前球的标志状态
	 * 
	 * @param ballFlags
	 *            标志数组
	 * @param ballPosition
	 *            ballPosition 当前球的位置
	 */
	public boolean getBallFlag(final boolean[] ballFlags, final int ballPosition) {
		return ballFlags[ballPosition];
	}

/* (non-Javadoc)
 * @see com.draromex.bean.BetVoteInf#machinBall(android.app.Activity, int, int[], boolean[], int[], int[], int)
 */
@Override
public void machinBall(final Activity activity, final int btnId, final int[] ballIds,
			final boolean[] ballFlags, final int[] imageValidIds,
			final int[] imageInvalidIds, final int maxBall) {
		((Button) activity.findViewById(btnId))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// resetflag and fillFlags change ballFlags in place, so flags is the
						// caller's array, now holding exactly maxBall picks.
						boolean[] flags = resetflag(ballFlags);
						flags = fillFlags(flags, maxBall);

						setAllImage(flags, ballIds, imageValidIds,
								imageInvalidIds);

					}

				});
	}

	/**
	 * 所有的标志位设为false
	 * 
	 * @param ballFlags
	 * @return
	 */
	final boolean[] resetflag(final boolean[] ballFlags) {
		for (int i = 0; i < ballFlags.length; i++) {
			ballFlags[i] = false;
		}
		return ballFlags;
	}

	/**
	 * 随机将标记位设为true，使其满足maxBall个
	 * 
	 * @param ballFlags
	 * @param maxBall
	 * @return
	 */
	public boolean[] fillFlags(final boolean[] ballFlags, final int maxBall) {
		// Picks random unset positions until maxBall flags are set. Flags that are already set
		// count toward the total, and nothing changes when the count already reaches maxBall.
		int nSelectedCount = getFlagSelectedCount(ballFlags);
		if (nSelectedCount < maxBall) {

			for (int i = 0; i < maxBall - nSelectedCount; i++) {
				int n = 0;
				// Retries until it lands on an unset slot, so maxBall must not exceed
				// ballFlags.length or this loop never ends.
				do {
					n = Math.abs(random.nextInt(ballFlags.length));
				} while (ballFlags[n]);
				ballFlags[n] = true;
			}
		}
		return ballFlags;
	}

/* (non-Javadoc)
 * @see com.draromex.bean.BetVoteInf#getFlagSelectedCount(boolean[])
 */
@Override
public int getFlagSelectedCount(final boolean[] ballFlags) {
		int nFlagCount = 0;
		for (boolean b : ballFlags) {
			if (b) {
				nFlagCount += 1;
			}
		}
		return nFlagCount;
	}

	/**
	 * 根据标记数组，设置每个图片
	 * 
	 * @param ballFlags
	 *            标志数组
	 * @param ballIds
	 *            球Id数组
	 * @param imageValidIds
	 *            变成有效图片的数组Id
	 * @param imageInvalidIds
	 *            变成无效图片的数组Id
	 * @return void
	 */
	final void setAllImage(final boolean[] ballFlags, final int[] ballIds,
			final int[] imageValidIds, final int[] imageInvalidIds) {
		for (int i = 0; i < ballFlags.length; i++) {
			// Uses the activity given to the constructor, not the one passed to reserveBallImage
			// or machinBall.
			ImageView ballView = (ImageView) activity.findViewById(ballIds[i]);
			if (ballFlags[i]) {
				ballView.setImageResource(imageValidIds[i]);
			} else {
				ballView.setImageResource(imageInvalidIds[i]);
			}
		}
	}

/* (non-Javadoc)
 * @see com.draromex.bean.BetVoteInf#fillBallWithImage(int[], int[])
 */
@Override
public void fillBallWithImage(final int[] ballIds,
			final int[] imageValidIds) {
		// Draws every ball as selected, whatever the flags hold.
		for (int i = 0; i < ballIds.length; i++) {
			ImageView ballView = (ImageView) activity.findViewById(ballIds[i]);
			ballView.setImageResource(imageValidIds[i]);
		}
	}

/* (non-Javadoc)
 * @see com.draromex.bean.BetVoteInf#getSelectedBallsNumber(boolean[], boolean)
 */
@Override
public int[] getSelectedBallsNumber(final boolean[] ballFlags, final boolean startWithZero) {
		// Numbers come out in ascending index order. Example: flags {F,T,F,T} give [1,3] with
		// startWithZero true and [2,4] with false.
		int[] numbers = new int[getFlagSelectedCount(ballFlags)];
		int index = 0;
		for (int i = 0; i < ballFlags.length; i++) {
			if (ballFlags[i]) {
				if (!startWithZero) {
					numbers[index++] = i + 1;
				} else {
					numbers[index++] = i;
				}
			}
		}
		return numbers;
	}
}
