package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the 我的 tab: 注销, confirm, the server ends the session and the app forgets the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	/** The showing dialog that holds {@code text}, or null. */
	private static Dialog showing(String text) {
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && ServerLogin.texts(shown.getWindow().getDecorView()).contains(text)) {
				return shown;
			}
		}
		return null;
	}

	/** 取消 closes the question; after 确定 it closes too, and the page shows no 注销 and asks nothing on the ended session. */
	@Test
	public void logoutForgetsTheLogin() throws Exception {
		Screens.bindServices();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ServerLogin.idle();
		assertFalse(tiles(home).startsWith("--")); // 话费余额 of the logged-in number
		assertTrue(Screens.click(home.getWindow().getDecorView(), "注销"));
		assertTrue(Screens.click(showing("您确定要注销吗").getWindow().getDecorView(), "取消"));
		assertNull(showing("您确定要注销吗"));
		assertTrue(Screens.click(home.getWindow().getDecorView(), "注销"));
		assertTrue(Screens.click(showing("您确定要注销吗").getWindow().getDecorView(), "确定"));
		ServerLogin.idle();
		assertEquals(Boolean.FALSE, app.getGlobalMap().get("isLogin"));
		assertEquals(null, app.getGlobalMap().get("homeData"));
		assertNull(showing("您确定要注销吗"));
		assertNull(showing("登录已失效"));
		assertFalse(Screens.click(home.getWindow().getDecorView(), "注销")); // the row is gone while logged out
		assertEquals("--\n\n话费余额\n--\n\n当月话费\n--\n\n剩余流量\n", tiles(home)); // as at a logged-out start
	}

	/** The home page's balance tiles: amount, unit and label of each. */
	private static String tiles(Activity home) {
		return ServerLogin.texts(home.findViewById(R.id.rl1)) + ServerLogin.texts(home.findViewById(R.id.rl2))
				+ ServerLogin.texts(home.findViewById(R.id.rl3));
	}
}
