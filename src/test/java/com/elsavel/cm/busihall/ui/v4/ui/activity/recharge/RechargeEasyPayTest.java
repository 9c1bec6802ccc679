package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** 易充值: binding a bank card from the easy-pay tab (FloorNavigator 8003/201513), auto-recharge, paying with the bound card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeEasyPayTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	private Fragment easyTab(String number, String password) throws Exception {
		ServerLogin.logIn(app, number, password);
		Intent intent = new Intent(app, RechargeActivity.class).putExtra("positionOfCurrentTab", "positonOfEasy");
		return RechargeHubTest.tab(intent, RechargeEasilyFragment.class);
	}

	/** Opens the bind page from the easy tab, picks 工商银行 and submits the card number after the agreement. */
	private void bind(String number, String password, String name, String cardNumber) throws Exception {
		Fragment easy = easyTab(number, password);
		String shown = ServerLogin.texts(easy.getView());
		assertFalse(shown, shown.contains("登录") || shown.contains("自动充值")); // no card yet: no auto-recharge
		assertTrue(Screens.click(easy.getView(), "立即绑定银行卡"));
		Activity bind = Screens.open(shadowOf(easy.getActivity()).getNextStartedActivity());
		Screens.idle();
		assertEquals(name, ((ListView) bind.findViewById(R.id.recharge_bind_bank_card_list)).getAdapter().getItem(2));
		bind.findViewById(R.id.recharge_onclick_layout_select_banklist).performClick();
		Intent select = shadowOf(bind).getNextStartedActivity();
		Activity banks = Screens.open(select);
		((ListView) banks.findViewById(R.id.activity_bank_information_lv1)).performItemClick(null, 0, 0);
		shadowOf(bind).receiveResult(select, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("工商银行(借记卡)", ((TextView) bind.findViewById(R.id.current_selected_bank)).getText().toString());
		((TextView) bind.findViewById(R.id.activity_recharge_bind_bank_et_banknumber)).setText(cardNumber);
		((TextView) bind.findViewById(R.id.recharge_bind_set_pwd_edit)).setText("147258");
		((TextView) bind.findViewById(R.id.recharge_bind_again_set_pwd_edit)).setText("147258");
		bind.findViewById(R.id.recharge_amount_select_submit).performClick();
		assertTrue(Screens.clickDialogButton("同意"));
	}

	private static String toast() {
		return ServerLogin.texts(ShadowToast.getLatestToast().getView());
	}

	@Test
	public void bindCardThenSetAutoRecharge() throws Exception {
		bind("13900139000", "111111", "李四", "6222020200998877665");
		assertTrue(Screens.clickDialogButton("确认"));
		// Binding charges one cent through the bank, which stays unpaid here.
		assertTrue(toast(), toast().startsWith("银行扣款未完成"));
		Fragment easy = easyTab("13900139000", "111111");
		assertTrue(Screens.click(easy.getView(), "开通自动充值"));
		Activity auto = Screens.open(shadowOf(easy.getActivity()).getNextStartedActivity());
		auto.findViewById(R.id.auto_pay_money_btn_50).performClick();
		auto.findViewById(R.id.autp_pay_next).performClick();
		Screens.idle();
		Activity success = Screens.open(shadowOf(auto).getNextStartedActivity());
		String texts = ServerLogin.texts(success.getWindow().getDecorView());
		assertTrue(texts, texts.contains("设置成功") && texts.contains("余额低于10元时自动充值50元"));
	}

	@Test
	public void postPaidUserSeesOwnNumberType() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity bind = Screens.open(new Intent(app, RechargeBindBankCardActivity.class)); // as the easy tab opens it
		Screens.idle();
		assertEquals("后付费", ((ListView) bind.findViewById(R.id.recharge_bind_bank_card_list)).getAdapter().getItem(1));
		assertTrue(Screens.reachable(bind.findViewById(R.id.recharge_onclick_layout_select_banklist)));
	}

	@Test
	public void loggedOutUserSeesOnlyLogin() throws Exception {
		Intent intent = new Intent(app, RechargeActivity.class).putExtra("positionOfCurrentTab", "positonOfEasy");
		assertEquals("登录\n", ServerLogin.texts(RechargeHubTest.tab(intent, RechargeEasilyFragment.class).getView()));
		intent.putExtra("positionOfCurrentTab", "positonOfCard");
		assertEquals("登录\n", ServerLogin.texts(RechargeHubTest.tab(intent, RechargeChardFragment.class).getView()));
	}

	@Test
	public void wrongCardNumberIsRefused() throws Exception {
		bind("13800138001", "654321", "张小三", "6222 0202");
		assertEquals("银行卡信息有误\n", toast());
	}

	@Test
	public void boundCardPaysAfterSmsCodeAndStaysUnpaid() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		GridView modes = RechargeHubTest.tab(new Intent(app, RechargeActivity.class), PhoneRecharge20170526Fragment.class).getView()
				.findViewById(R.id.tab_phone_recharge_20160730_gridview);
		String shown = "";
		for (int i = 0; i < modes.getAdapter().getCount(); i++) {
			shown += ServerLogin.texts(modes.getAdapter().getView(i, null, modes));
		}
		assertTrue(shown, shown.contains("易充值\n") && !shown.contains("未绑定银行卡")); // the number has a bound card
		Activity confirm = RechargeHubTest.confirmPage(new Intent(app, RechargeActivity.class), "13800138000", "易充值");
		assertTrue(toast().startsWith("短信验证码已发送至13800138000"));
		List<String> log = Files.readAllLines(Paths.get("target/stand-in-server.log"));
		String sms = log.get(log.size() - 1);
		((TextView) confirm.findViewById(R.id.activity_confirm_order_for_recharge_et_dynamic)).setText(sms.substring(sms.length() - 6));
		confirm.findViewById(R.id.activity_confirm_order_for_recharge_btn).performClick();
		Screens.idle();
		assertTrue(toast(), toast().startsWith("银行扣款未完成"));
	}

	/** A tap as the user makes it: down and up on the middle of the view, so a view that is not clickable ignores it. */
	private static void tap(View view) {
		assertTrue(Screens.reachable(view));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		}
		Screens.idle();
	}

	@Test
	public void unpaidEasyPayCanBeConfirmedAgain() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity confirm = RechargeHubTest.confirmPage(new Intent(app, RechargeActivity.class), "13800138000", "易充值");
		List<String> log = Files.readAllLines(Paths.get("target/stand-in-server.log"));
		String sms = log.get(log.size() - 1);
		((TextView) confirm.findViewById(R.id.activity_confirm_order_for_recharge_et_dynamic)).setText(sms.substring(sms.length() - 6));
		View button = confirm.findViewById(R.id.activity_confirm_order_for_recharge_btn);
		tap(button);
		assertTrue(toast(), toast().startsWith("银行扣款未完成"));
		int toasts = ShadowToast.shownToastCount();
		tap(button); // the user tries again on the same page
		assertTrue(toast(), ShadowToast.shownToastCount() > toasts); // the retry gets an answer (here: the used SMS code is refused)
	}
}
