package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** HomeActivity starts TokenService; for an auto-login account it checks the login token with the server every five minutes. */
@RunWith(RobolectricTestRunner.class)
public class TokenServiceTest {
	private final ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		ServerLogin.startServer();
		ServerLogin.logIn(app, "13800138000", "123456");
	}

	/** The reply to the check the service got after five minutes (it keeps the latest one and nothing else). */
	private JSONObject checkAfterFiveMinutes() throws Exception {
		TokenService service = Robolectric.buildService(TokenService.class).create().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Screens.idle();
		Field reply = TokenService.class.getDeclaredField("checkResponse");
		reply.setAccessible(true);
		return (JSONObject) reply.get(service);
	}

	@Test
	public void autoLoginAccountTokenIsChecked() throws Exception {
		AccountDao accounts = new AccountDao(app);
		accounts.saveAccountLogin("13800138000", "123456", true);
		accounts.enableAutoLogin("13800138000");
		JSONObject reply = checkAfterFiveMinutes();
		assertEquals(0, reply.getJSONObject("status").getInt("code"));
		assertEquals("13800138000", reply.getJSONObject("data").getString("mobileNo"));
	}

	@Test
	public void stoppedServiceChecksNoMore() throws Exception {
		AccountDao accounts = new AccountDao(app);
		accounts.saveAccountLogin("13800138000", "123456", true);
		accounts.enableAutoLogin("13800138000");
		TokenService service = Robolectric.buildService(TokenService.class).create().destroy().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Screens.idle();
		Field reply = TokenService.class.getDeclaredField("checkResponse");
		reply.setAccessible(true);
		assertEquals(null, reply.get(service));
	}

	@Test
	public void noCheckWithoutAutoLogin() throws Exception {
		new AccountDao(app).saveAccountLogin("13800138000", "123456", true);
		assertEquals(null, checkAfterFiveMinutes());
	}
}
