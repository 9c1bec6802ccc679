package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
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

	@Test
	public void repeatFieldShowsKeyboardAgainAfterItWasClosed() throws Exception {
		Activity reset = Robolectric.buildActivity(ForgetPasswordResetPWD.class, new Intent().putExtra("avaiPhone", "13900139000")).setup().get();
		KeyboardView keyboard = reset.findViewById(R.id.keyboard_view);
		reset.findViewById(R.id.forgetpwd_reset_newpassword).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			if (key.codes[0] == Keyboard.KEYCODE_CANCEL) { // the user taps 完成, which closes the keyboard
				for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
					keyboard.onTouchEvent(MotionEvent.obtain(0, 0, action, key.x + key.width / 2f, key.y + key.height / 2f, 0));
				}
			}
		}
		assertEquals(View.INVISIBLE, keyboard.getVisibility());
		reset.findViewById(R.id.forgetpwd_reset_repeat_password).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, keyboard.getVisibility());
	}
}
