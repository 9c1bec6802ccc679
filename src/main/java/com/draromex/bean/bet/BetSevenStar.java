package com.draromex.bean.bet;

public class BetSevenStar extends BetFather {
	public BetSevenStar(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		if (defBar == null) {
			int[] nums = new int[7];
			// Only the first five of seven slots get random digits from 0 to 9, and the last two
			// stay 0.
			for (int i = 0; i < 5; i++) {
				nums[i] = (random.nextInt(10));
			}
			betbean.setBalls(nums);
		}
	}
}
