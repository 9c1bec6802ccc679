package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account switch (floor code 201605009): two numbers logged in on this device; tapping the other one logs it in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	/** Logs in on the login page with 自动登录 on, as a user adding a number to this device. */
	static Activity logIn(String number, String password) throws Exception {
		LoginActivityWithShortMessage login = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		((CheckBox) login.findViewById(R.id.login_check_auto_login)).setChecked(true);
		((EditText) login.findViewById(R.id.login_edit_phone_num)).setText(number);
		((EditText) login.findViewById(R.id.login_edit_phone_pwd)).setText(password);
		((EditText) login.findViewById(R.id.login_short_msg_edit_phone_pwd)).setText("000000");
		login.findViewById(R.id.login_btn).performClick();
		ServerLogin.idle();
		ServerLogin.idle();
		return login;
	}

	@Test
	public void switchLogsInTheOtherNumber() throws Exception {
		Screens.bindServices();
		logIn("13900139000", "111111");
		Activity login = logIn("13800138000", "123456");
		Robolectric.buildActivity(HomeActivity.class).setup();
		Activity page = Screens.open(new Intent(login, AccountSwitchActivity.class));
		assertEquals("账户切换", ((android.widget.TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
		assertEquals("编辑", ((android.widget.TextView) page.findViewById(R.id.title_bar_right_button)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listview_account_switch);
		String rows = ServerLogin.texts(list);
		assertTrue(rows, rows.contains("13800138000") && rows.contains("13900139000"));
		for (int i = 0; i < list.getChildCount(); i++) {
			if (ServerLogin.texts(list.getChildAt(i)).contains("13900139000")) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		assertTrue(Screens.clickDialogButton("确定"));
		ServerLogin.idle();
		ServerLogin.idle();
		assertEquals("13900139000", ((ElsaVelApplication) page.getApplication()).getGlobalMap().get("currentLoginNumber"));
		ServerLogin.idle();
		ServerLogin.idle();
		assertTrue(SmsLoginTest.toast() + ForgetPasswordTest.dialog(), page.isFinishing());
	}
}
