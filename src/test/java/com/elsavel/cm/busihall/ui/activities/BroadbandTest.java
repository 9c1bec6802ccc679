package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.ui.v4.ui.activity.success.SuccessActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Home broadband: booking (floor 8004 1000006_19_01), renewal (1000006_19_02) and the agreement page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadbandTest {
	private static Activity booking(String contactPhone) throws Exception {
		Offers.start("13800138000", "123456");
		Activity intro = Offers.floor("8004", "1000006_19_01");
		intro.findViewById(R.id.tv_tiao).performClick();
		Activity form = Offers.next(intro);
		assertTrue(ServerLogin.texts(form.findViewById(R.id.broadband_housing_2_address_sp1)).contains("黄浦\n")); // the page adds 区
		assertEquals("浦东", ((android.widget.Spinner) form.findViewById(R.id.broadband_housing_2_address_sp1)).getAdapter().getItem(2)); // each name reads whole before 区
		((TextView) form.findViewById(R.id.broadband_housing_2_address_et1)).setText("南京东");
		((TextView) form.findViewById(R.id.broadband_housing_2_phone_et1)).setText("张三");
		((TextView) form.findViewById(R.id.broadband_housing_2_phone_et2)).setText(contactPhone);
		for (int id : new int[] {R.id.broadband_housing_2_phone_et2, R.id.broadband_housing_2_address_sp1, R.id.broadband_housing_2_btn}) {
			assertTrue(Screens.reachable(form.findViewById(id))); // the form scrolls to the phone, the region and 提交
		}
		assertTrue(Screens.click(form.getWindow().getDecorView(), "提交"));
		return form;
	}

	@Test
	public void bookingOpensSuccessPage() throws Exception {
		Intent next = shadowOf(booking("13800138000")).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("预约成功", next.getStringExtra("title"));
		assertTrue(next.getStringExtra("content"), next.getStringExtra("content").startsWith("宽带预约单"));
	}

	@Test
	public void bookingWithShortPhoneIsNotSent() throws Exception {
		booking("12345");
		assertEquals("请输入正确的电话号码", Offers.toast().trim());
	}

	@Test
	public void renewalConfirmOpensSuccessPage() throws Exception {
		Offers.start("13900139000", "111111");
		Activity detail = Offers.floor("8004", "1000006_19_02");
		assertEquals("家庭宽带100M", ((TextView) detail.findViewById(R.id.broadband_procceed_name)).getText().toString());
		detail.findViewById(R.id.broadband_procceed_next).performClick();
		Activity confirm = Offers.next(detail);
		assertTrue(confirm.findViewById(R.id.broadband_procceed_2_yes).getTop() > confirm.findViewById(R.id.broadband_procceed_2_zq).getTop()); // 是 under what it confirms
		confirm.findViewById(R.id.broadband_procceed_2_yes).performClick();
		ServerLogin.idle();
		Intent next = shadowOf(confirm).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("续费成功", next.getStringExtra("title"));
	}

	@Test
	public void renewalWithoutBroadbandSaysSo() throws Exception {
		Offers.start("13800138000", "123456");
		Activity detail = Offers.floor("8004", "1000006_19_02");
		assertTrue(ServerLogin.texts(detail.getWindow().getDecorView()).contains("您未办理宽带业务"));
	}

	@Test
	public void agreementYesOpensBooking() throws Exception {
		Offers.start("13800138000", "123456");
		Activity agreement = Offers.open(NegotiateActivity.class, null);
		assertEquals("宽带安装须知：安装前请确认地址已覆盖光纤。", ((TextView) agreement.findViewById(R.id.negotiate_tv)).getText().toString());
		agreement.findViewById(R.id.negotiate_bt_yes).performClick();
		assertEquals(familyBroadbandActivity2.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void agreementWithoutNetworkStaysEmpty() throws Exception {
		Offers.start("13800138000", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks(); // offline before the page asks for its text
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity agreement = Offers.open(NegotiateActivity.class, null);
		Screens.idle();
		assertEquals("", ((TextView) agreement.findViewById(R.id.negotiate_tv)).getText().toString()); // no reply is read
	}
}
