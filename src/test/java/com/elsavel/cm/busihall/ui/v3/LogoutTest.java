package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out from the 我的 tab: 注销, confirm, the server ends the session and the app forgets the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	@Test
	public void logoutForgetsTheLogin() throws Exception {
		Screens.bindServices();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ServerLogin.idle();
		assertTrue(Screens.click(home.getWindow().getDecorView(), "注销"));
		assertTrue(ForgetPasswordTest.dialog(), ForgetPasswordTest.dialog().contains("您确定要注销吗"));
		assertTrue(Screens.clickDialogButton("确定"));
		ServerLogin.idle();
		assertEquals(Boolean.FALSE, app.getGlobalMap().get("isLogin"));
		assertEquals(null, app.getGlobalMap().get("homeData"));
	}
}
