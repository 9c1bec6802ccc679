package com.draromex.bean.bet;

public class BetQuickThree extends BetFather {
	public BetQuickThree(int[] defBar, int checkIndex, int imageID) {
		super(defBar, checkIndex, imageID);
		// With no preset, three dice from 1 to 6, sorted ascending.
		if (defBar == null) {
			int[] nums = new int[3];
			for (int i = 0; i < nums.length; i++) {
				nums[i] = random.nextInt(6) + 1;
			}
			betbean.setBalls(shortBall(nums));
		}
	}
}
