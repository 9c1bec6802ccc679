package com.draromex.bean.bet;

public class BetSevenStar extends BetFather {
	public BetSevenStar(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int[] nums = new int[7];
			// Each of the seven slots gets a random digit from 0 to 9.
			for (int i = 0; i < nums.length; i++) {
				nums[i] = (random.nextInt(10));
			}
			betbean.setBalls(nums);
		}
	}
}
