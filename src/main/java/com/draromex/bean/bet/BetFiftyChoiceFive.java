/*
 * Bet of five distinct numbers from 1 to 15, either given or, for a null array, drawn and sorted.
 */
package com.draromex.bean.bet;

public class BetFiftyChoiceFive extends BetFather {
	public BetFiftyChoiceFive(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int[] nums = getUniqueNumbers(1, 15, 5);
			int[] short_nums = shortBall(nums);
			betbean.setBalls(short_nums);
		}
	}
}
