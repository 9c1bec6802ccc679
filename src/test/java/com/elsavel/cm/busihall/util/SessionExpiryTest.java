package com.elsavel.cm.busihall.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A token the server no longer knows: its -110120 answer brings up the login prompt; 登录 opens the login page over home. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
	@Test
	public void expiredSessionAsksToLogInAgain() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		BalanceMessage stale = new BalanceMessage();
		stale.token = "token-from-an-old-session";
		app.getGlobalMap().put("homeData", new MenuItem2(0, "", stale));
		app.getGlobalMap().put("currentLoginNumber", "13800138000");
		app.getGlobalMap().put("isLogin", true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.idle();
		// what SplashActivity sends after its login: home asks for the pre-authorisation with the session's token
		home.sendBroadcast(new Intent("com.elsavel.cm.fourGCardRemind"));
		Screens.idle();
		Dialog prompt = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			String texts = ServerLogin.texts(shown.getWindow().getDecorView());
			if (shown.isShowing() && texts.contains("登录已失效，请重新登录") && texts.contains("\n登录\n")) {
				prompt = shown;
			}
		}
		assertTrue("the server's message in a shown dialog", prompt != null);
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the start opened is not under test here
		}
		assertTrue(Screens.click(prompt.getWindow().getDecorView(), "登录"));
		// home is brought back to the front (CLEAR_TOP) and the login page opens over it: a login there returns to home
		String started = "";
		for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
			started += next.getComponent().getShortClassName() + ";";
		}
		assertTrue(started, started.contains(LoginActivityWithShortMessage.class.getName() + ";"));
		assertTrue(started, started.contains(HomeActivity.class.getName() + ";"));
	}
}
