package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpayPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** 快乐生活 (path 5014 of an intro page): pick the tier and pay by bank card or from the balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HappyLifeOfferTest {
	private static Activity pay(String number, String password, int button) throws Exception {
		Offers.start(number, password);
		Activity page = Offers.open(ActivitiesIntroActivity.class, Collections.singletonMap("path", "5014"));
		page.findViewById(R.id.aa_btn_skip).performClick();
		Activity offers = Offers.next(page);
		assertEquals("快乐生活", ((TextView) offers.findViewById(R.id.recharge_activity_tem_title)).getText().toString());
		ListView list = offers.findViewById(R.id.activities_recharge_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		offers.findViewById(R.id.activites_recharge_nextstep).performClick();
		Activity step2 = Offers.next(offers);
		step2.findViewById(button).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		return step2;
	}

	@Test
	public void bankCardPaymentOpensPayment() throws Exception {
		Activity step2 = pay("13800138000", "123456", R.id.happylife_step2_btn_umpay);
		Intent payment = shadowOf(step2).getNextStartedActivity();
		assertEquals(UmpayPayActivity.class.getName(), payment.getComponent().getClassName());
		assertTrue(payment.getStringExtra("tradeNo").startsWith("AO"));
	}

	@Test
	public void balanceTooLowIsRefused() throws Exception {
		pay("13900139000", "111111", R.id.happylife_step2_btn_balance);
		assertTrue(Offers.dialog(), Offers.dialog().contains("您的余额不足"));
	}
}
