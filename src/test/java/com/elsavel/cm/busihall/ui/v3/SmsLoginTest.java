package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** SMS-code login on the login page's second tab: the code the server sends logs in, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsLoginTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	/** The last SMS code the stand-in server sent to the number (its log is what the user reads on the phone). */
	static String smsSentTo(String number) throws Exception {
		Matcher m = Pattern.compile("SMS to " + number + ": (\\d{6})")
				.matcher(new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** The text of the latest toast (the app's toasts have their own view). */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ServerLogin.texts(ShadowToast.getLatestToast().getView());
	}

	private LoginActivityWithShortMessage smsLogin(boolean rightCode) throws Exception {
		LoginActivityWithShortMessage login = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		assertTrue(ServerLogin.texts(login.getWindow().getDecorView()).startsWith("< 返回\n登录\n服务密码登录\n")); // the title row first
		assertTrue(Screens.reachable(login.findViewById(R.id.title_bar_layout_style3_ll_left_tv_back)));
		assertTrue(Screens.reachable(login.findViewById(R.id.login_short_msg_short_msg_login)));
		login.findViewById(R.id.login_short_msg_short_msg_login).performClick();
		Screens.idle();
		EditText code = login.findViewById(R.id.login_short_msg_edit_phone_pwd);
		assertTrue(Screens.reachable(code) && Screens.reachable(login.findViewById(R.id.login_short_msg_get_randomcode)));
		assertEquals("请输入6位动态密码", code.getHint().toString()); // the code's checks: 6 digits, 11 for the number
		assertEquals("请输入11位手机号码", ((EditText) login.findViewById(R.id.login_edit_phone_num)).getHint().toString());
		Screens.shot(login);
		((EditText) login.findViewById(R.id.login_edit_phone_num)).setText("13900139000");
		login.findViewById(R.id.login_short_msg_get_randomcode).performClick();
		ServerLogin.idle();
		assertEquals("短信验证码已发送至13900139000\n", toast());
		code.setText(rightCode ? smsSentTo("13900139000") : "000000");
		login.findViewById(R.id.login_btn).performClick();
		ServerLogin.idle();
		ServerLogin.idle();
		return login;
	}

	@Test
	public void serverSentCodeLogsIn() throws Exception {
		Activity login = smsLogin(true);
		assertEquals("13900139000", ((ElsaVelApplication) login.getApplication()).getGlobalMap().get("currentLoginNumber"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		Activity login = smsLogin(false);
		ForgetPasswordTest.assertDialogShows("短信验证码错误");
		assertTrue(!login.isFinishing());
	}
}
