package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeBindBankCard;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 充值秘籍 (floor code 5010): 易充值 asks the server whether a bank card is bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheatsRechargeTest {
	private static Activity easyRecharge(String number, String password) throws Exception {
		Offers.start(number, password);
		Activity tips = Offers.floor("8003", "5010");
		tips.findViewById(R.id.chears_recharge_yirecharge_btn).performClick();
		Screens.idle();
		return tips;
	}

	@Test
	public void unboundNumberOpensCardBinding() throws Exception {
		Activity tips = easyRecharge("13900139000", "111111");
		Intent bind = shadowOf(tips).getNextStartedActivity();
		assertEquals(RechargeBindBankCard.CLASS_NAME, bind.getComponent().getClassName());
		Activity page = Screens.open(bind);
		Screens.idle();
		assertTrue(Screens.reachable(page.findViewById(R.id.recharge_onclick_layout_select_banklist))); // the bank row lies in the form's scroll view
		assertTrue(Screens.reachable(page.findViewById(R.id.recharge_bind_bank_card_detail))); // 详情 can be tapped
	}

	@Test
	public void boundNumberIsToldSo() throws Exception {
		easyRecharge("13800138000", "123456");
		assertTrue(Offers.dialog(), Offers.dialog().contains("您已开通易充值"));
	}
}
