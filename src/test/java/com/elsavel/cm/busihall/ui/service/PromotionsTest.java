package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My promotions and activities joined (201515), data by area (7005), 4G area (5013) and the flash sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionsTest {
	@Test
	public void myActivities() throws Exception {
		Floors.logIn();
		// the user has a sub-number, so the page hands over to the one with sub-numbers (ServiceMyActivity20160701)
		Activity mine = Floors.next(Floors.open("8003", "201515", "我的优惠", ""));
		assertTrue(Floors.shown(mine), Floors.shown(mine).contains("您已参加1个话费返还活动") && Floors.shown(mine).contains("家庭月最低承诺消费58元"));
	}

	@Test
	public void dataByArea() throws Exception {
		Floors.logIn();
		Activity area = Floors.open("8003", "7005", "流量专区", "");
		assertTrue(Floors.shown(area), Floors.shown(area).contains("本月已用"));
	}
}
