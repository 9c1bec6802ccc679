package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.ForgetPasswordCheckCertActivity;
import com.elsavel.cm.busihall.ui.ForgetPasswordResetPWD;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgotten password from the login page: SMS code, certificate check, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	static String dialog() {
		return ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Asserts that a showing dialog (others, e.g. a loading one, may open over it) shows {@code text} within ~10 s. */
	static void assertDialogShows(String text) {
		for (int i = 0; i < 6; i++) {
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown.isShowing() && ServerLogin.texts(shown.getWindow().getDecorView()).contains(text)) {
					return;
				}
			}
			Screens.idle();
		}
		throw new AssertionError(text + " not in " + dialog());
	}

	private Activity certPage() throws Exception {
		LoginActivityWithShortMessage login = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		((EditText) login.findViewById(R.id.login_edit_phone_num)).setText("13900139000");
		login.findViewById(R.id.login_forget_pwd).performClick();
		Activity forget = Screens.follow(login, ForgetPasswordAcivity.class);
		assertTrue(dialog(), dialog().contains("短信验证码已发送至13900139000"));
		((EditText) forget.findViewById(R.id.forget_getrandomcode_randomcode_edittext_id)).setText(SmsLoginTest.smsSentTo("13900139000"));
		forget.findViewById(R.id.random_login_btn).performClick();
		return Screens.follow(forget, ForgetPasswordCheckCertActivity.class);
	}

	@Test
	public void certificateCheckAllowsReset() throws Exception {
		Activity cert = certPage();
		((EditText) cert.findViewById(R.id.forgetpwd_edit_input_certno)).setText("310104198807071234");
		cert.findViewById(R.id.btn_next).performClick();
		Activity reset = Screens.follow(cert, ForgetPasswordResetPWD.class);
		for (Activity page : new Activity[] {cert, reset}) { // each page's title row first, with its back word
			assertTrue(ServerLogin.texts(page.getWindow().getDecorView()).startsWith("< 返回\n"));
		}
		((EditText) reset.findViewById(R.id.forgetpwd_reset_newpassword)).setText("111111");
		((EditText) reset.findViewById(R.id.forgetpwd_reset_repeat_password)).setText("111111");
		reset.findViewById(R.id.tv_down).performClick();
		ServerLogin.idle();
		assertDialogShows("密码修改成功");
	}

	@Test
	public void wrongCertificateIsRefused() throws Exception {
		Activity cert = certPage();
		((EditText) cert.findViewById(R.id.forgetpwd_edit_input_certno)).setText("310104198807070000");
		cert.findViewById(R.id.btn_next).performClick();
		ServerLogin.idle();
		assertDialogShows("证件信息与机主资料不符");
	}
}
