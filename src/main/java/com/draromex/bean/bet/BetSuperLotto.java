/*
 * Seven-number bet that, for a null array, holds five sorted distinct numbers from 1 to 35
 * followed by two sorted distinct numbers from 1 to 12.
 */
package com.draromex.bean.bet;

public class BetSuperLotto extends BetFather {
	public BetSuperLotto(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int nums[] = new int[7];
			int nums1[] = getUniqueNumbers(1, 35, 5);
			int short_nums1[] = shortBall(nums1);
			int nums2[] = getUniqueNumbers(1, 12, 2);
			int short_nums2[] = shortBall(nums2);

			for (int i = 0; i < 5; i++)
				nums[i] = short_nums1[i];
			for (int i = 0; i < 2; i++)
				nums[i + 5] = short_nums2[i];
			this.betbean.setBalls(nums);
		}
	}
}
