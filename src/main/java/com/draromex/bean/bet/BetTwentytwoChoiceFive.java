/*
 * Bet of five distinct numbers from 1 to 22, either given or, for a null array, drawn and sorted
 * ascending.
 */
package com.draromex.bean.bet;

public class BetTwentytwoChoiceFive extends BetFather {
	public BetTwentytwoChoiceFive(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int[] nums = getUniqueNumbers(1, 22, 5);
			int[] short_nums = shortBall(nums);
			betbean.setBalls(short_nums);
		}
	}
}
