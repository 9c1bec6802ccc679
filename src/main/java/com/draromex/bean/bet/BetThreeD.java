package com.draromex.bean.bet;

public class BetThreeD extends BetFather {
	public BetThreeD(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		// With no preset, three digits from 0 to 9, one per position.
		if (defBar == null) {
			int[] nums = new int[3];
			for (int i = 0; i < nums.length; i++) {
				nums[i] = random.nextInt(10);
			}
			betbean.setBalls(nums);
		}
	}
}
