package com.elsavel.cm.busihall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.v3.more.MoreGesturePwdActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Service-password login on LoginActivityWithShortMessage, opened with the plain intent LoginRedirectListener sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
	@BeforeClass
	public static void startServers() throws Exception {
		screens("startServer");
	}

	/** RequestHelper keeps the first Application it sees; each test has a new one. */
	@Before
	public void forgetEarlierApplication() throws Exception {
		Field application = RequestHelper.class.getDeclaredField("application");
		application.setAccessible(true);
		application.set(null, null);
	}

	private static void screens(String name) throws Exception {
		Method method = Class.forName("com.elsavel.cm.busihall.Screens").getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(null);
	}

	private LoginActivityWithShortMessage login(String password, boolean autoLogin) throws Exception {
		LoginActivityWithShortMessage activity = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		((CheckBox) activity.findViewById(R.id.login_check_auto_login)).setChecked(autoLogin);
		((EditText) activity.findViewById(R.id.login_edit_phone_num)).setText("13800138000");
		((EditText) activity.findViewById(R.id.login_edit_phone_pwd)).setText(password);
		// A number new to this device is also asked for an SMS code; the password login does not check it.
		((EditText) activity.findViewById(R.id.login_short_msg_edit_phone_pwd)).setText("000000");
		activity.findViewById(R.id.login_btn).performClick();
		for (int i = 0; i < 3; i++) {
			screens("idle");
		}
		return activity;
	}

	private static String text(View view) {
		StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** Logged in over the home page, which then shows the number's balance in its tiles. */
	@Test
	public void loginHoldsTheNumber() throws Exception {
		screens("bindServices");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		screens("idle");
		LoginActivityWithShortMessage activity = login("123456", false);
		ElsaVelApplication app = (ElsaVelApplication) activity.getApplication();
		assertEquals(Boolean.TRUE, app.getGlobalMap().get("isLogin"));
		assertEquals("13800138000", app.getGlobalMap().get("currentLoginNumber"));
		assertTrue(activity.isFinishing());
		screens("idle");
		String tiles = text(home.findViewById(R.id.rl1)) + text(home.findViewById(R.id.rl3)); // 话费余额, 剩余流量
		assertFalse(tiles, tiles.contains("--"));
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		LoginActivityWithShortMessage activity = login("654321", false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		String shown = text(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("服务密码错误"));
		boolean loadingReads = false; // the loading dialog shown meanwhile reads its word whole
		for (Dialog loading : ShadowDialog.getShownDialogs()) {
			TextView word = loading.findViewById(R.id.custom_imageview_progress_title);
			loadingReads |= word != null && word.getWidth() >= word.getPaint().measureText(word.getText().toString());
		}
		assertTrue(loadingReads);
	}

	/** The page opens without the hijack warning; it comes once the app has gone to the background. */
	@Test
	public void hijackWarningOnlyInTheBackground() throws Exception {
		LoginActivityWithShortMessage activity = Robolectric.buildActivity(LoginActivityWithShortMessage.class).setup().get();
		screens("idle");
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing() && text(shown.getWindow().getDecorView()).contains("应用可能被劫持"));
		}
		((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0).importance =
				ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		screens("idle");
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("应用可能被劫持"));
	}

	/** Draws the points (0-8, row by row) on the 3x3 pad. */
	private static void draw(GesturePwdLocusPassWordView pad, int... indexes) {
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		float left = (pad.getWidth() - 3 * cell) / 2, top = (pad.getHeight() - 3 * cell) / 2;
		for (int i = 0; i <= indexes.length; i++) {
			int index = indexes[Math.min(i, indexes.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == indexes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pad.onTouchEvent(MotionEvent.obtain(0, 0, action, left + cell * (index % 3 + 0.5f), top + cell * (index / 3 + 0.5f), 0));
		}
	}

	/** Auto-login's first login opens the gesture setup; the same pattern drawn twice is saved with the server. */
	@Test
	public void autoLoginSetsGesturePassword() throws Exception {
		LoginActivityWithShortMessage login = login("123456", true);
		Activity gesture = Robolectric.buildActivity(MoreGesturePwdActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
		GesturePwdLocusPassWordView pad = (GesturePwdLocusPassWordView) gesture.findViewById(R.id.gesturePwdLocusPassWordView);
		draw(pad, 0, 1, 2, 5);
		assertEquals("再次绘制手势密码", ((TextView) gesture.findViewById(R.id.more_draw_gesture_pwd)).getText().toString());
		draw(pad, 0, 1, 2, 5);
		screens("idle");
		assertTrue(gesture.isFinishing());
	}
}
