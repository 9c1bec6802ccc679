package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service-password login the start's fingerprint check offers (其他方式登录): the number is given, the password is typed. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AddAccountTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	private static Activity logIn(String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
		intent.putExtra("loginNum", "13800138000");
		intent.putExtra("splash", "splash");
		Activity page = Screens.open(intent);
		((EditText) page.findViewById(R.id.addAccount_password)).setText(password);
		page.findViewById(R.id.addAccount_login).performClick();
		Screens.idle();
		Screens.idle();
		return page;
	}

	@Test
	public void passwordLogsIn() {
		Activity page = logIn("123456");
		ElsaVelApplication app = (ElsaVelApplication) page.getApplication();
		assertEquals("13800138000", app.getGlobalMap().get("currentLoginNumber"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Activity page = logIn("654321");
		ForgetPasswordTest.assertDialogShows("服务密码错误");
		assertEquals("添加账号", ((android.widget.TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
	}
}
