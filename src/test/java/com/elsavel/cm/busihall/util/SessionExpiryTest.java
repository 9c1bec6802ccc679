package com.elsavel.cm.busihall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailTrendPWD;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A token the server no longer knows: its -110120 answer brings up the login prompt; 登录 opens the login page over home, and a login there the older logged-in home page. */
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
		Intent toLogin = null;
		for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
			started += next.getComponent().getShortClassName() + ";";
			toLogin = next.getComponent().getClassName().equals(LoginActivityWithShortMessage.class.getName()) ? next : toLogin;
		}
		assertTrue(started, started.contains(LoginActivityWithShortMessage.class.getName() + ";"));
		assertTrue(started, started.contains(HomeActivity.class.getName() + ";"));
		// logging in again there opens the older logged-in home page with the number's services
		Activity login = Screens.open(toLogin);
		((EditText) login.findViewById(R.id.login_edit_phone_num)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_edit_phone_pwd)).setText("123456");
		((EditText) login.findViewById(R.id.login_short_msg_edit_phone_pwd)).setText("000000");
		login.findViewById(R.id.login_btn).performClick();
		Screens.idle();
		Activity logined = Screens.follow(login, LoginedHomeActivity.class);
		assertTrue(logined.toString(), logined instanceof LoginedHomeActivity);
		String services = ServerLogin.texts(logined.findViewById(R.id.logined_home_viewpager));
		assertTrue(services, services.contains("套餐"));
		assertTrue(Screens.reachable(logined.findViewById(R.id.home_login))); // opens the personal drawer
		android.widget.TextView bill = logined.findViewById(R.id.left_button_bill); // the drawer's buttons read what they open
		assertEquals("账单", bill.getText().toString());
		bill.performClick();
		String opened = "";
		for (Intent next = shadowOf(logined).getNextStartedActivity(); next != null; next = shadowOf(logined).getNextStartedActivity()) {
			opened += next.getComponent().getShortClassName() + ";";
		}
		assertTrue(opened, opened.contains(".ServiceFeeBill;"));
		assertTrue(Screens.reachable(logined.findViewById(R.id.home_ext))); // the search box and the scan button show
		assertTrue(Screens.reachable(logined.findViewById(R.id.home_scan)));
		// what 注销 ends in once the server agrees (without idling: the ads' gallery would start a fling that never ends here)
		((LoginedHomeActivity) logined).logout();
		assertEquals("登录", ((android.widget.TextView) logined.findViewById(R.id.home_login)).getText().toString());
	}

	/** The detailed bill's password page asks for its SMS code on opening: with an expired session the login prompt shows, with no loading circle left over it. */
	@Test
	public void expiredSessionOnDetailBillLeavesNoLoadingOverThePrompt() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		BalanceMessage stale = new BalanceMessage();
		stale.token = "token-from-an-old-session";
		app.getGlobalMap().put("homeData", new MenuItem2(0, "", stale));
		app.getGlobalMap().put("currentLoginNumber", "13800138000");
		app.getGlobalMap().put("isLogin", true);
		ServiceFeeDetailTrendPWD page = (ServiceFeeDetailTrendPWD) Screens.open(new Intent(app, ServiceFeeDetailTrendPWD.class));
		String texts = ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(texts, texts.contains("登录已失效，请重新登录"));
		assertFalse(page.isLoadingShowing());
	}
}
