/*
 * Hosts LotteryAndroidActivity as the first child of an activity group, started under the id
 * "LotteryAndroidActivity" when the group is created; key events use the default handling.
 */
package com.draromex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class BuyLotteryGroup extends MyActivityGroup{
    public static BuyLotteryGroup group;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("LotteryAndroidActivity",
                new Intent(this, LotteryAndroidActivity.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
