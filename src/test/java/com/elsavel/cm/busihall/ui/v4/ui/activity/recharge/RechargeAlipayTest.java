package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.sh.cm.busihall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Paying a phone recharge with the Alipay app: the payment stays unpaid (6001) and the app says 支付失败. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeAlipayTest {
	@BeforeClass
	public static void startServers() throws Exception {
		RechargeCardTest.screens("startServer");
	}

	@Test
	public void unpaidAlipayShowsPayFailure() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		// The order as PhoneRecharge20170526Fragment.goToConfirmOrder passes it on.
		RechargeOrderBean bean = new RechargeOrderBean();
		bean.payType = "ali";
		bean.rechargeAmount = bean.payAmount = "50.00";
		bean.orderId = "";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderForRechargeActivity.class);
		intent.putExtra("phoneNumberOfLogin", "13800138000");
		intent.putExtra("phoneNumberToPay", "13800138000");
		intent.putExtra("rechargeOrderBean", bean);
		Activity confirm = Robolectric.buildActivity(ConfirmOrderForRechargeActivity.class, intent).setup().get();
		confirm.findViewById(R.id.activity_confirm_order_for_recharge_btn).performClick();
		RechargeCardTest.screens("idle");
		RechargeCardTest.screens("idle");
		assertEquals(true, RechargeCardTest.screens("click", ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败"));
	}
}
