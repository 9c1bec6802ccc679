package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 账单交费: the bill tab opened as FloorNavigator opens 8003/201608003, for a post-paid and a prepaid user and one not logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeBillPayTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	private Fragment billTab(String number, String password) throws Exception {
		ServerLogin.logIn(app, number, password);
		Intent intent = new Intent(app, RechargeActivity.class).putExtra("positionOfCurrentTab", "positonOfAfter");
		return RechargeHubTest.tab(intent, BillForPayFragment.class);
	}

	@Test
	public void unpaidMonthPaidWithAlipayFails() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		Fragment tab = billTab("13800138000", "123456");
		String texts = ServerLogin.texts(tab.getView());
		assertTrue(texts, texts.contains(java.time.YearMonth.now().minusMonths(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月")) + "\n83.6元\n0.0元\n83.6\n支付宝\n微信支付\n"));
		assertTrue(Screens.reachable(tab.getView().findViewById(R.id.recharge_after_fee_allselect))); // 账单查询 above the bills
		tab.getView().findViewById(R.id.recharge_amount_select_submit).performClick();
		Activity confirm = Screens.open(shadowOf(tab.getActivity()).getNextStartedActivity());
		texts = ServerLogin.texts(confirm.getWindow().getDecorView());
		assertTrue(texts, texts.contains("13800138000\n支付宝\n83.6"));
		confirm.findViewById(R.id.activity_confirm_order_charge_after_pay_btn).performClick();
		Screens.idle();
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
	}

	@Test
	public void prepaidUserSeesPostPaidOnlyNotice() throws Exception {
		Fragment tab = billTab("13900139000", "111111");
		assertTrue(ServerLogin.texts(tab.getView()).contains("账单交费功能仅对后付费用户开放"));
		assertFalse(tab.getView().findViewById(R.id.rechgare_unlogin_btn).isShown());
		assertFalse(tab.getView().findViewById(R.id.recharge_after_pay_list).isShown()); // hidden with the bill scroll view
	}

	/** A user not logged in sees 登录 and a tap on it reaches the listener of its container. */
	@Test
	public void loggedOutUserTapsLogin() throws Exception {
		Intent intent = new Intent(app, RechargeActivity.class).putExtra("positionOfCurrentTab", "positonOfAfter");
		Fragment tab = RechargeHubTest.tab(intent, BillForPayFragment.class);
		TextView login = tab.getView().findViewById(R.id.rechgare_unlogin_btn);
		assertTrue(login.isShown() && "登录".contentEquals(login.getText()));
		int[] at = new int[2];
		login.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			login.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + login.getWidth() / 2f, at[1] + login.getHeight() / 2f, 0));
		}
		Screens.idle();
		Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(LoginActivityWithShortMessage.class.getName(), next == null ? "nothing opened" : next.getComponent().getClassName());
	}
}
