package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.packages.PhonePackageListActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageResidueActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation.PackageInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** My package and its remaining allowance, as the server computes them for the logged-in number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageInformationActivityTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void showsPackageAndRemainingAllowance() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = Robolectric.buildActivity(PackageInformationActivity.class, new Intent(app, PackageInformationActivity.class)).setup().get();
		ServerLogin.idle();
		String shown = ServerLogin.texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("4G飞享套餐58元"));
		assertTrue(shown, shown.contains("1535.50MB"));
		assertTrue(ServerLogin.texts(page.findViewById(com.sh.cm.busihall.R.id.item_package_information2_ll_name)).startsWith("国内通用流量")); // the row that opens its details holds its name
		page.findViewById(com.sh.cm.busihall.R.id.activity_package_information_tv_change).performClick(); // 更换套餐
		assertEquals(PhonePackageListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		ServerLogin.idle(); // the page laid out again with the buttons the answer brought
		Screens.shot(page);
		android.view.View recommend = page.findViewById(com.sh.cm.busihall.R.id.activity_package_information_tv_estimate);
		assertTrue(shown, shown.contains("推荐订购\n推荐使用") && recommend.isShown() && recommend.getHeight() > 0); // 推荐订购's word, to tap
		recommend.performClick();
		assertEquals(ServiceTypeBusiness.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		android.view.ViewGroup rows = page.findViewById(com.sh.cm.busihall.R.id.activity_package_information_ll_main);
		android.view.View last = null; // the last allowance row, scrolled to as a user would
		for (int i = 0; i < rows.getChildCount(); i++) {
			last = rows.getChildAt(i).findViewById(com.sh.cm.busihall.R.id.item_package_information2_ll_name) != null ? rows.getChildAt(i) : last;
		}
		assertTrue(ServerLogin.texts(last), Screens.reachable(last) && ServerLogin.texts(last).startsWith("短信"));
	}

	/** The older allowance page, as the gesture check opens it for a link through CommonUtils' code table (201502 套餐余量). */
	@Test
	public void olderPageShowsRemainingAllowance() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		// the intent FloorNavigator.startActivityByClassName builds for it
		Activity page = Screens.open(new Intent(app, Class.forName(CommonUtils.getActivityNameByCode(201502))).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		ServerLogin.idle();
		String shown = ServerLogin.texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("本月已过天数") && shown.contains("国内通用流量\n已用:1536.5MB/总量:3072.00MB"));
		assertTrue(page.findViewById(com.sh.cm.busihall.R.id.service_package_residue_fee_date_view).getGlobalVisibleRect(new android.graphics.Rect())); // drawn in the window
	}

	/** Closing the older allowance page lets go of its logout receiver. */
	@Test
	public void olderPageReleasesItsReceiver() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Robolectric.buildActivity(ServicePackageResidueActivity.class, new Intent(app, ServicePackageResidueActivity.class)).setup().destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.elsavel.cm.logout_click")).isEmpty());
	}

	/** A reply to the older page without data, or without outFreeRes, hides the out-of-package line. */
	@Test
	public void olderPageReplyWithoutOutFreeRes() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		ServicePackageResidueActivity page = (ServicePackageResidueActivity) Screens.open(new Intent(app, ServicePackageResidueActivity.class));
		for (String reply : new String[] {"{\"success\":true}", "{\"success\":true,\"data\":{\"freeRes\":[{}]}}"}) {
			page.onMessage(android.os.Message.obtain(null, 0, reply));
		}
		assertEquals(android.view.View.GONE, page.findViewById(com.sh.cm.busihall.R.id.service_package_residue_outFreeREs).getVisibility());
	}

	@Test
	public void withoutLoginAsksToLogIn() throws Exception {
		Robolectric.buildActivity(PackageInformationActivity.class, new Intent(app, PackageInformationActivity.class)).setup().get();
		ServerLogin.idle();
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
	}
}
