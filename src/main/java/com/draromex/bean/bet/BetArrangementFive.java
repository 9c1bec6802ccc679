package com.draromex.bean.bet;

public class BetArrangementFive extends BetFather {
	public BetArrangementFive(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		// With no preset, five digits from 0 to 9, one per position.
		if (defBar == null) {
			int[] nums = new int[5];
			for (int i = 0; i < nums.length; i++) {
				nums[i] = random.nextInt(10);
			}
			betbean.setBalls(nums);
		}
	}
}
