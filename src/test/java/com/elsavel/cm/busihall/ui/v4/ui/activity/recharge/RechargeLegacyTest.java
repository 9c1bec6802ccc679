package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.service.recharge.ServiceRechargeResult;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpayPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The legacy shell's recharge tab (MainFrame opens ServiceRechargeActivity with CLEAR_TOP): phone, card and bill pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeLegacyTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
	}

	/** Opens the recharge tab as MainFrame.openPage does and shows the given page of its pager. */
	private Activity page(int index) {
		Activity tab = Screens.open(new Intent(app, ServiceRechargeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		Screens.idle();
		((ViewPager) tab.findViewById(R.id.recharge_view_pager)).setCurrentItem(index);
		Screens.idle();
		return tab;
	}

	private static String toast() {
		return ServerLogin.texts(ShadowToast.getLatestToast().getView());
	}

	@Test
	public void legacyPhoneRechargeByBankCardStaysUnpaid() throws Exception {
		Activity tab = page(0);
		assertTrue(Screens.click(tab.getWindow().getDecorView(), "50元")); // the amounts read their words, the number field above 下一步
		assertTrue(tab.findViewById(R.id.service_racheage_phone_code).getBottom() <= tab.findViewById(R.id.service_racheage_phone_next_btn).getTop());
		Screens.idle();
		tab.findViewById(R.id.service_racheage_phone_next_btn).performClick();
		Screens.idle();
		Activity order = Screens.open(shadowOf(tab).getNextStartedActivity());
		assertTrue(ServerLogin.texts(order.getWindow().getDecorView()).contains("充值号码:13800138000\n充值金额:50元\n"));
		order.findViewById(R.id.recharge_order_yhk_ll).performClick();
		order.findViewById(R.id.recharge_order_next).performClick();
		assertTrue(Screens.clickDialogButton("确认"));
		Screens.idle();
		Intent umpay = shadowOf(order).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(UmpayPayActivity.class, umpay).setup().get();
		shadowOf(order).receiveResult(umpay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertTrue(toast(), toast().startsWith("支付未完成：支付服务不可用（订单PO"));
	}

	@Test
	public void legacyCardTopUpOpensResultPage() throws Exception {
		Activity tab = page(3);
		((TextView) tab.findViewById(R.id.service_rechargeing_edit)).setText("123456789012345678");
		tab.findViewById(R.id.service_rechargeing_next_btn).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		Screens.idle();
		assertEquals(ServiceRechargeResult.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void legacyMonthlyBillPaidWithAlipayFails() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		Activity tab = page(2);
		assertTrue(ServerLogin.texts(tab.getWindow().getDecorView()).contains(java.time.YearMonth.now().minusMonths(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月")) + "\n欠费金额:83.6元  滞纳金:0.0元\n"));
		tab.findViewById(R.id.recharge_after_pay_by_month_overdue_check).performClick();
		tab.findViewById(R.id.recharge_amount_select_submit).performClick();
		Activity confirm = Screens.open(shadowOf(tab).getNextStartedActivity());
		confirm.findViewById(R.id.paying_confirm_alipay_client_ll).performClick();
		confirm.findViewById(R.id.paying_confirm_next).performClick();
		assertTrue(Screens.clickDialogButton("确认"));
		Screens.idle();
		assertEquals("支付失败\n", toast());
	}

	@Test
	public void legacyEasyPageOpensCardBinding() throws Exception {
		ServerLogin.logIn(app, "13800138001", "654321");
		Activity tab = page(1);
		assertTrue(Screens.click(tab.getWindow().getDecorView(), "立即绑定银行卡"));
		Activity bind = Screens.open(shadowOf(tab).getNextStartedActivity());
		Screens.idle();
		String shown = ServerLogin.texts(bind.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("< 返回\n银行卡绑定\n") // one title row; each label over its value; the card type
				&& shown.contains("\n手机号码\n13800138001\n号码类型\n预付费\n姓名\n张小三\n证件类型\n身份证\n证件号码\n310***********1234\n借记卡\n"));
		bind.findViewById(R.id.recharge_onclick_layout_select_banktype).performClick();
		ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.service_fee_popwindows_listView_id);
		assertEquals("借记卡\n信用卡\n", ServerLogin.texts(types.getAdapter().getView(0, null, types)) + ServerLogin.texts(types.getAdapter().getView(1, null, types)));
		bind.findViewById(R.id.recharge_amount_select_submit).performClick();
		assertEquals("请填写银行帐号\n", toast());
	}

	@Test
	public void legacyEasyPageGoesToPhoneRechargeOnFirstTap() throws Exception {
		Activity tab = page(1);
		assertTrue(Screens.click(tab.getWindow().getDecorView(), "去充值"));
		assertEquals(0, ((ViewPager) tab.findViewById(R.id.recharge_view_pager)).getCurrentItem());
	}

	@Test
	public void legacyEasyPageOpensOtherHostsOutside() throws Exception {
		Activity tab = page(1);
		WebView web = tab.findViewById(R.id.service_recharge_yi_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.operator.example/");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://portal.example:1443/cmbh3/html5/pay/bindIntro.html"));
		assertEquals("https://www.operator.example/", shadowOf(tab).getNextStartedActivity().getDataString());
	}
}
