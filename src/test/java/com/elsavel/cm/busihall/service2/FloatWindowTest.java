package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The floating data window: FloatWindowService shows the small window; a tap on it opens the big one with the month's data from the server. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	private final ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	private ServiceController<FloatWindowService> service;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
	}

	private static View window(String name) throws Exception {
		java.lang.reflect.Field field = FloatWindowManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return (View) field.get(null);
	}

	/** Starts the service as the start screen does and taps the small window. */
	private View tapSmallWindow() throws Exception {
		service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
		Screens.idle();
		View small = window("smallWindow");
		small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		small.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(null, window("smallWindow"));
		Screens.idle();
		return window("bigWindow");
	}

	/** Stopping the service (as the settings do) takes both windows away. */
	@After
	public void stopService() throws Exception {
		service.destroy();
		Screens.idle();
		assertTrue(!FloatWindowManager.isAnyWindowShowing());
	}

	@Test
	public void bigWindowShowsTheMonthsData() throws Exception {
		ServerLogin.logIn(app, "13900139000", "111111"); // two data rows, no WLAN
		View big = tapSmallWindow();
		String shown = ServerLogin.texts(big);
		assertTrue(shown, shown.startsWith("GPRS流量：\n8000/10240MB\nWLAN流量：\n暂未开通\n更多\n关闭\nWLAN流量套餐\n刷新\n")); // each number and button with its word
	}

	/** A reply with no data rows and no recommended businesses (the user holds them all): both read 暂未开通, no crash. */
	@Test
	public void bigWindowWithNothingOpenedNorRecommended() throws Exception {
		ServerLogin.logIn(app, "13900139000", "111111");
		View big = tapSmallWindow();
		java.lang.reflect.Field busi = big.getClass().getDeclaredField("recommendBusiArray");
		busi.setAccessible(true);
		busi.set(big, new org.json.JSONArray());
		java.lang.reflect.Method reply = big.getClass().getDeclaredMethod("setContentByListSize", org.json.JSONArray.class);
		reply.setAccessible(true);
		reply.invoke(big, new org.json.JSONArray());
		Screens.idle();
		assertTrue(ServerLogin.texts(big), ServerLogin.texts(big).startsWith("GPRS流量：\n暂未开通\nWLAN流量：\n暂未开通\n"));
	}

	@Test
	public void bigWindowWithoutLoginAsksToLogIn() throws Exception {
		tapSmallWindow();
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
	}
}
