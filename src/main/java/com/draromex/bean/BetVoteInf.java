package com.draromex.bean;

import android.app.Activity;

/**
 * Implementations treat the ball id, flag and image arrays as parallel by index. Click and machine
 * pick handlers change ballFlags in place, and the caller reads the selection from it.
 */
public interface BetVoteInf {

	/**
	 * <ul>
	 * <h1>作用</h1> <li>设置Iamgeview的点击
	 * </ul>
	 * 
	 * @param activity
	 * @param ballIds
	 * @param ballFlags
	 * @param imageValidIds
	 * @param imageInvalidIds
	 * @param maxBall 最大选择数目
	 */
	public abstract void reserveBallImage(final Activity activity,
			final int[] ballIds, final boolean[] ballFlags,
			final int[] imageValidIds, final int[] imageInvalidIds,
			final int maxBall);

	/**
	 * <ul>
	 * <h1>作用</h1> <li>设置机选动作
	 * </ul>
	 * 
	 * @param activity
	 * @param btnId
	 * @param ballIds
	 * @param ballFlags
	 * @param imageValidIds
	 * @param imageInvalidIds
	 * @param maxBall
	 */
	public abstract void machinBall(final Activity activity, final int btnId,
			final int[] ballIds, final boolean[] ballFlags,
			final int[] imageValidIds, final int[] imageInvalidIds,
			final int maxBall);

	/**
	 * 为组球填充有效图片
	 * 
	 * @param ballIds
	 * @param imageValidIds
	 */
	public abstract void fillBallWithImage(final int[] ballIds,
			final int[] imageValidIds);

	/**
	 * 获取标记数组中有效标记的数目
	 * 
	 * @param ballFlags
	 * @return
	 */
	public abstract int getFlagSelectedCount(final boolean[] ballFlags);

	/**
	 * 获取被选数字，从前到后的有效的号码
	 * 
	 * @param ballFlags
	 * @param startWithZero
	 * @return
	 */
	public abstract int[] getSelectedBallsNumber(final boolean[] ballFlags,
			final boolean startWithZero);

}
