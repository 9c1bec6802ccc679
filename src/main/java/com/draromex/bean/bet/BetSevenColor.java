/*
 * Bet of seven distinct numbers from 1 to 30, either given or, for a null array, drawn and sorted.
 */
package com.draromex.bean.bet;

public class BetSevenColor extends BetFather {
	public BetSevenColor(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int[] nums = getUniqueNumbers(1, 30, 7);
			int[] short_nums = shortBall(nums);
			betbean.setBalls(short_nums);
		}
	}
}
