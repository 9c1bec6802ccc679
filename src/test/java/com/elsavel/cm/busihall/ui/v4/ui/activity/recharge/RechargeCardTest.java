package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.ui.v4.ui.activity.success.SuccessActivity;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.sh.cm.busihall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** 充值卡充值: a logged-in user tops up with a card on RechargeActivity's card tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeCardTest {
	/** Calls the shared test helper com.elsavel.cm.busihall.Screens (package-private there). */
	static Object screens(String name, Object... args) throws Exception {
		for (Method m : Class.forName("com.elsavel.cm.busihall.Screens").getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@BeforeClass
	public static void startServers() throws Exception {
		screens("startServer");
	}

	private RechargeActivity recharge;

	/** Starts the app, logs 13800138000 in, opens the card tab as FloorNavigator does for 201608004 and pays. */
	private void pay(String password) throws Exception {
		screens("bindServices");
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		screens("idle");
		screens("clickDialogButton", "继续");
		screens("follow", splash, HomeActivity.class);
		// This device has logged 13800138000 in before (the row the login page writes), so no SMS code is asked.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).executeSql("INSERT INTO tb_count(phoneNumber, deviceId) VALUES (?,?)",
				new Object[] {"13800138000", "test"});
		Activity login = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		((TextView) login.findViewById(R.id.login_edit_phone_num)).setText("13800138000");
		((TextView) login.findViewById(R.id.login_edit_phone_pwd)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		screens("idle");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
		intent.putExtra("positionOfCurrentTab", "positonOfCard");
		recharge = (RechargeActivity) screens("open", intent);
		for (int i = 0; i < 5 && recharge.getSupportFragmentManager().getFragments() == null; i++) {
			screens("idle");
		}
		View tab = null;
		for (Fragment f : recharge.getSupportFragmentManager().getFragments()) {
			tab = f instanceof RechargeChardFragment ? f.getView() : tab;
		}
		assertEquals("13800138000", ((TextView) tab.findViewById(R.id.service_rechargeing_mobileno_edit)).getText().toString());
		assertFalse(ServerLogin.texts(tab).contains("登录"));
		((TextView) tab.findViewById(R.id.service_rechargeing_edit)).setText(password);
		tab.findViewById(R.id.service_rechargeing_next_btn).performClick();
		assertEquals(true, screens("clickDialogButton", "确定"));
		screens("idle");
	}

	@Test
	public void storedCardOpensSuccessPage() throws Exception {
		pay("876543210987654321");
		Intent next = shadowOf(recharge).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("充值成功", next.getStringExtra("title"));
	}

	@Test
	public void wrongCardShowsFailureDialog() throws Exception {
		pay("999999999999999999");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(true, screens("click", dialog, "充值卡密码错误"));
	}
}
