package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import android.content.pm.PackageInfo;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;
import com.sh.cm.busihall.wxapi.WXPayEntryActivity;
import com.umpay.quickpay.UmpayPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The recharge hub opened from the home balance tile, and a phone recharge paid by bank card or WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeHubTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
	}

	/** Opens the hub as HomeFragment's balance tile does and returns the tab of the given class. */
	static Fragment tab(Intent intent, Class<?> type) {
		RechargeActivity hub = (RechargeActivity) Screens.open(intent);
		for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError(ServerLogin.texts(hub.getWindow().getDecorView()));
	}

	/** Picks the pay mode with the given label on the phone tab and taps 下一步: the confirm page that opens. */
	static Activity confirmPage(Intent hub, String number, String label) throws Exception {
		Fragment phone = tab(hub, PhoneRecharge20170526Fragment.class);
		GridView modes = phone.getView().findViewById(R.id.tab_phone_recharge_20160730_gridview);
		for (int i = 0; i < modes.getAdapter().getCount(); i++) {
			if (ServerLogin.texts(modes.getAdapter().getView(i, null, modes)).startsWith(label)) {
				modes.performItemClick(null, i, i);
			}
		}
		((android.widget.TextView) phone.getView().findViewById(R.id.service_racheage_phone_code)).setText(number);
		phone.getView().findViewById(R.id.service_racheage_phone_next_btn).performClick();
		Screens.idle();
		return Screens.open(shadowOf(phone.getActivity()).getNextStartedActivity());
	}

	private Activity pay(String number, String label) throws Exception {
		Activity confirm = confirmPage(new Intent(app, RechargeActivity.class), number, label);
		confirm.findViewById(R.id.activity_confirm_order_for_recharge_btn).performClick();
		Screens.idle();
		return confirm;
	}

	@Test
	public void hubShowsServerTabsAndAmounts() throws Exception {
		Fragment phone = tab(new Intent(app, RechargeActivity.class), PhoneRecharge20170526Fragment.class);
		String all = ServerLogin.texts(phone.getActivity().getWindow().getDecorView());
		assertTrue(all, all.contains("话费充值\n易充值\n账单交费\n充值卡\n流量充值\n13800138000\n"));
		assertTrue(all, all.contains("充值100元赠送10元话费，分两月返还") && all.contains("30元\n50元\n100元\n200元\n300元\n500元"));
		// the tab scrolls: every amount, every way to pay and 下一步 can be reached, the offers end above 下一步
		ViewGroup amounts = phone.getView().findViewById(R.id.tab_phone_recharge_ll_money_goal);
		for (int row = 0; row < amounts.getChildCount(); row++) {
			ViewGroup options = (ViewGroup) amounts.getChildAt(row);
			for (int i = 0; i < options.getChildCount(); i++) {
				View option = options.getChildAt(i);
				assertTrue(row + "/" + i, option.getVisibility() != View.VISIBLE || Screens.reachable(option));
			}
		}
		assertTrue(ServerLogin.texts(amounts), ServerLogin.texts(amounts).contains("500元\n其他金额\n")); // the own-amount box says what it is
		GridView modes = phone.getView().findViewById(R.id.tab_phone_recharge_20160730_gridview);
		String ways = ServerLogin.texts(modes);
		assertTrue(ways, ways.contains("微信支付") && ways.contains("银行卡") && ways.contains("易充值"));
		assertEquals(modes.getAdapter().getCount(), modes.getChildCount());
		for (int i = 0; i < modes.getChildCount(); i++) {
			assertTrue(ServerLogin.texts(modes.getChildAt(i)), Screens.reachable(modes.getChildAt(i)));
		}
		View next = phone.getView().findViewById(R.id.service_racheage_phone_next_btn);
		assertTrue(Screens.reachable(next));
		View offers = phone.getView().findViewById(R.id.service_racheage_phone_list);
		int[] list = new int[2], button = new int[2];
		offers.getLocationInWindow(list);
		next.getLocationInWindow(button);
		assertTrue(list[1] + " " + button[1], list[1] + offers.getHeight() <= button[1]);
		Screens.shot(phone.getActivity());
	}

	@Test
	public void hijackWarningOnlyOnceTheAppGoesToTheBackground() throws Exception {
		RechargeActivity hub = (RechargeActivity) tab(new Intent(app, RechargeActivity.class), PhoneRecharge20170526Fragment.class).getActivity();
		Thread.sleep(200);
		Screens.idle();
		assertFalse(hub.pending); // in front: no 应用可能被劫持
		((ActivityManager) hub.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0).importance =
				ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND; // the user leaves the app
		for (int i = 0; i < 100 && !hub.pending; i++) {
			Thread.sleep(20);
		}
		Screens.idle();
		String text = ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(text, text.contains("应用可能被劫持"));
	}

	@Test
	public void unpaidBankCardShowsUmpayMessage() throws Exception {
		Activity confirm = pay("13800138000", "银行卡");
		// a bank card asks for no SMS code or pay password: no blank, unlabelled field on the confirm page
		assertFalse(confirm.findViewById(R.id.activity_confirm_order_for_recharge_et_dynamic).isShown()
				|| confirm.findViewById(R.id.activity_confirm_order_for_recharge_et_password).isShown());
		Intent umpay = shadowOf(confirm).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(UmpayPayActivity.class, umpay).setup().get();
		shadowOf(confirm).receiveResult(umpay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		String text = ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(text, text.contains("支付未完成：支付服务不可用（订单PO"));
	}

	@Test
	public void unpaidWechatShowsWechatAnswer() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		pay("13800138000", "微信支付");
		Activity answer = Screens.open(shadowOf(app).getNextStartedActivity());
		assertEquals(WXPayEntryActivity.class, answer.getClass());
		String text = ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(text, text.contains("支付未完成：微信支付服务不可用（订单PO"));
	}

	@Test
	public void numberOfAnotherOperatorIsRefused() throws Exception {
		Fragment phone = tab(new Intent(app, RechargeActivity.class), PhoneRecharge20170526Fragment.class);
		((android.widget.TextView) phone.getView().findViewById(R.id.service_racheage_phone_code)).setText("13700137000");
		Screens.click(phone.getView(), "50元");
		String text = ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(text, text.contains("该号码不是本网用户，暂不支持充值"));
	}

	@Test
	public void htmlTabShowsServerPage() throws Exception {
		Fragment html = tab(new Intent(app, RechargeActivity.class), HtmlFragment.class);
		String url = shadowOf((android.webkit.WebView) html.getView().findViewById(R.id.tab_html_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://portal.example:1443/cmbh3/html5/pay/flowRecharge.html?ticket="));
	}
}
