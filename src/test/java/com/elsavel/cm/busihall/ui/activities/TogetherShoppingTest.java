package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpayPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** 一起拼 (path 10007 of an intro page): pick the tier, agree and pay by card, or give it to another number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TogetherShoppingTest {
	private static Activity page() throws Exception {
		Offers.start("13800138000", "123456");
		Map<String, String> intro = new HashMap<String, String>();
		intro.put("path", "10007");
		intro.put("categoryCode", "10007");
		intro.put("bole", "1");
		Activity page = Offers.open(ActivitiesIntroActivity.class, intro);
		page.findViewById(R.id.aa_btn_skip).performClick();
		Activity shopping = Offers.next(page);
		assertEquals("两人同拼享优惠", ((TextView) shopping.findViewById(R.id.together_shopping_actrole)).getText().toString());
		return shopping;
	}

	/** otherNumber given: 赠送他人 to it; forSelfAfter: then 为本机办理 again. */
	private static Activity groupBuy(String otherNumber, boolean forSelfAfter) throws Exception {
		Activity shopping = page();
		ListView list = shopping.findViewById(R.id.together_shopping_list);
		assertTrue(Screens.reachable(list.getChildAt(0)) && list.getBottom() <= shopping.findViewById(R.id.together_shopping_btn_1).getTop()); // the tier rows and number field above the pay buttons
		list.performItemClick(list.getChildAt(0), 0, 0);
		((CheckBox) shopping.findViewById(R.id.together_shopping_cb_1)).setChecked(true);
		((CheckBox) shopping.findViewById(R.id.together_shopping_cb_2)).setChecked(true);
		if (otherNumber != null) {
			((TextView) shopping.findViewById(R.id.together_shopping_rb_2)).performClick();
			((TextView) shopping.findViewById(R.id.together_shopping_et)).setText(otherNumber);
		}
		if (forSelfAfter) {
			shopping.findViewById(R.id.together_shopping_rb_1).performClick();
			assertFalse(((CompoundButton) shopping.findViewById(R.id.together_shopping_rb_2)).isChecked()); // one choice
		}
		assertTrue(Screens.click(shopping.getWindow().getDecorView(), "缴费支付"));
		Screens.idle();
		return shopping;
	}

	@Test
	public void cardPaymentOpensPayment() throws Exception {
		// 赠送他人 to a number of another network, then 为本机办理: the purchase goes for oneself, not refused as a gift
		Activity shopping = groupBuy("13700137000", true);
		assertTrue(Offers.dialog().contains("确认参加一起拼？"));
		assertTrue(Screens.clickDialogButton("确定"));
		Intent payment = shadowOf(shopping).getNextStartedActivity();
		assertEquals(UmpayPayActivity.class.getName(), payment.getComponent().getClassName());
		assertTrue(payment.getStringExtra("tradeNo").startsWith("AO"));
	}

	@Test
	public void rulesLinkOpensRulesPage() throws Exception {
		Activity shopping = page();
		shopping.findViewById(R.id.together_shopping_actrole).performClick();
		Activity rules = Offers.next(shopping);
		WebView web = rules.findViewById(R.id.activity_intro_web_view);
		assertEquals("https://portal.example:1443/cmbh3/html5/activity/10007.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void otherNetworkNumberIsRefused() throws Exception {
		Activity shopping = groupBuy("13700137000", false);
		assertTrue(Offers.dialog().contains("13700137000不是本网用户"));
		assertTrue(Screens.clickDialogButton("确定"));
		shopping.findViewById(R.id.together_shopping_rb_1).performClick(); // then 为本机办理: bought for oneself, the refused number not sent
		assertTrue(Screens.click(shopping.getWindow().getDecorView(), "缴费支付"));
		Screens.idle();
		assertTrue(Offers.dialog(), Offers.dialog().contains("确认参加一起拼？"));
	}

	@Test
	public void detailsPageShowsActivityName() throws Exception {
		Offers.start("13800138000", "123456");
		Map<String, String> row = new HashMap<String, String>(); // what the activity list (ActivitiesHomeView) sends for its 一起拼 row
		row.put("categoryCode", "10007");
		row.put("title", "一起拼");
		row.put("aName", "一起拼");
		Activity shopping = Offers.open(TogetherShoppingActivity.class, row);
		shopping.findViewById(R.id.together_shopping_btn_details).performClick();
		Activity details = Offers.next(shopping);
		String title = ServerLogin.texts(details.findViewById(R.id.rl_title));
		assertTrue(title, title.contains("一起拼"));
	}
}
