package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** 充值活动 (path 10005 of an intro page): pick a tier, pay from the balance, see the server's result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeGiftOfferTest {
	private static Activity offers(String number, String password) throws Exception {
		Offers.start(number, password);
		Map<String, String> intro = new HashMap<String, String>();
		intro.put("path", "10005");
		intro.put("id", "10005");
		intro.put("categoryCode", "10005");
		Activity page = Offers.open(ActivitiesIntroActivity.class, intro);
		page.findViewById(R.id.aa_btn_skip).performClick();
		return Offers.next(page);
	}

	@Test
	public void balancePaymentShowsResult() throws Exception {
		Activity offers = offers("13800138000", "123456");
		assertEquals("充值送流量", ((TextView) offers.findViewById(R.id.recharge_activity_tem_title)).getText().toString());
		ListView list = offers.findViewById(R.id.activities_recharge_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		offers.findViewById(R.id.activites_recharge_nextstep).performClick();
		Activity step2 = Offers.next(offers);
		((TextView) step2.findViewById(R.id.activites_step2_checkbox_myself_no)).performClick();
		step2.findViewById(R.id.activites_step2_btn_balance).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		Activity result = Offers.next(step2);
		assertEquals("已从余额扣款50.00元，充50送500MB办理成功", ((TextView) result.findViewById(R.id.activites_recharge_result_str)).getText().toString());
		// the result page's ad opens the activity it shows
		result.findViewById(R.id.activites_recharge_result_ad).performClick();
		Activity ad = Offers.next(result);
		assertTrue(String.valueOf(ad), ad != null && ServerLogin.texts(ad.getWindow().getDecorView()).contains("0元秒百兆流量"));
	}

	/** A bank-card order left unpaid is offered again (a number of its own, so the other tests see no open order). */
	@Test
	public void unpaidCardOrderIsOfferedForPaymentOnReturn() throws Exception {
		Activity offers = offers("13800138001", "654321");
		assertEquals("充值送流量", ((TextView) offers.findViewById(R.id.recharge_activity_tem_title)).getText().toString());
		ListView list = offers.findViewById(R.id.activities_recharge_listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		offers.findViewById(R.id.activites_recharge_nextstep).performClick();
		Activity step2 = Offers.next(offers);
		((TextView) step2.findViewById(R.id.activites_step2_checkbox_myself_no)).performClick();
		step2.findViewById(R.id.activites_step2_btn_umpay).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		String tradeNo = shadowOf(step2).getNextStartedActivity().getStringExtra("tradeNo");
		offers = offers("13800138001", "654321");
		assertTrue(Offers.dialog(), Offers.dialog().contains("您尚有未完成订单\n订单号为:" + tradeNo));
		assertTrue(Screens.clickDialogButton("继续支付"));
		assertEquals(tradeNo, shadowOf(offers).getNextStartedActivity().getStringExtra("tradeNo"));
	}

	/** A number typed for 他人, then 本机 ticked and unticked: 他人 is ticked again, and its number, never checked, cannot be paid for. */
	@Test
	public void uncheckedOtherNumberCannotPay() throws Exception {
		Activity offers = offers("13800138000", "123456");
		ListView list = offers.findViewById(R.id.activities_recharge_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		offers.findViewById(R.id.activites_recharge_nextstep).performClick();
		Activity step2 = Offers.next(offers);
		((TextView) step2.findViewById(R.id.activites_step2_edittext)).setText("13900139000");
		step2.findViewById(R.id.activites_step2_checkbox_myself_no).performClick();
		step2.findViewById(R.id.activites_step2_checkbox_myself_no).performClick();
		View balance = step2.findViewById(R.id.activites_step2_btn_balance);
		assertTrue(Screens.reachable(balance));
		int[] at = new int[2];
		balance.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			step2.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + balance.getWidth() / 2f, at[1] + balance.getHeight() / 2f, 0));
		}
		Screens.idle();
		assertTrue(Offers.dialog(), !Offers.dialog().contains("本机余额扣款"));
	}

	@Test
	public void nextWithoutTierAsksForOne() throws Exception {
		Activity offers = offers("13800138000", "123456");
		offers.findViewById(R.id.activites_recharge_nextstep).performClick();
		assertEquals("请选择活动档次", Offers.toast().trim());
	}
}
