/*
 * Double-color bet that holds either the given numbers or, for a null array, six sorted distinct
 * numbers from 1 to 33 followed by one number from 1 to 16.
 */
package com.draromex.bean.bet;

public class BetDoubleColor extends BetFather {
	public BetDoubleColor(String defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
	}

	public BetDoubleColor(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int red_nums[] = getUniqueNumbers(1, 33, 6);
			int[] short_nums = shortBall(red_nums);
			int blue_nums[] = getUniqueNumbers(1, 16, 1);

			int nums[] = new int[7];
			for (int i = 0; i < 6; i++)
				nums[i] = short_nums[i];
			// The single number from 1 to 16 sits last, at index 6, outside the sorted six.
			nums[6] = blue_nums[0];

			this.betbean.setBalls(nums);
		}
	}
}
