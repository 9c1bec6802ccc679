package com.cmcc.aoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.push.AOEService;
import com.cmcc.aoe.richpush.AOERichMessageData;
import com.cmcc.aoe.richpush.messagebox.AOEMessagDetailActivity;
import com.cmcc.aoe.richpush.messagebox.AOEMessageBoxActivity;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.push.AoePushServer;

/** The push client as HomeActivity.initAoi starts it, against the push stand-in; each Deliver-Type as the user meets it. */
@RunWith(RobolectricTestRunner.class)
public class AoePushTest {
	static final String APPID = "YOUR_AOI_APP_ID";
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ServiceController<AOEService> service;
	HomeActivity home;

	@BeforeClass
	public static void startServers() throws Exception {
		Screens.startServer();
	}

	@Before
	public void setUp() throws Exception {
		AoePushServer.start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		// What Screens.bindServices does, keeping the service so that the intents started for it reach it.
		service = Robolectric.buildService(AOEService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class), service.get().onBind(null));
		// The push service is already running (AOEService is sticky and started at boot or on a network change), as on a device.
		service.get().onStartCommand(new Intent(app, AOEService.class).putExtra("bundle", only()), 0, 1);
		until(() -> connected());
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		until(() -> app.getSharedPreferences("aoiToken", 0).getString("token", null) != null);
	}

	@After
	public void tearDown() {
		service.destroy();
		AoePushServer.stop();
	}

	/** Runs the looper and hands each intent started for AOEService to it, as the system would. */
	void until(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				if (AOEService.class.getName().equals(started.getComponent().getClassName())) service.get().onStartCommand(started, 0, 1);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Whether the service's state machine is connected to the AOI server (state 3). */
	boolean connected() {
		try {
			Object machine = field(field(service.get(), "mImplement"), "mSMManager");
			return ((com.cmcc.aoe.data.AOEState) field(machine, "mAOEState")).getState() == 3;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static android.os.Bundle only() {
		android.os.Bundle b = new android.os.Bundle();
		b.putBoolean("StartServiceOnly", true);
		return b;
	}

	/** About a second of looper and real time, for frames that must not arrive together. */
	void pause() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		until(() -> System.currentTimeMillis() > end);
	}

	static String b64(String s) {
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}

	List<Notification> shown() {
		return shadowOf(nm).getAllNotifications();
	}

	/** Taps the notification: its PendingIntent goes out, then the activity it opens is taken from the app. */
	Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void appNotifyShownAndTapOpensTarget() throws Exception {
		assertEquals(1, AoePushServer.notify(APPID, "{\"name\":\"实名认证\",\"controller\":\"20170807\",\"needLogin\":\"0\"}"));
		until(() -> shown().size() == 1);
		assertEquals("实名认证", shadowOf(shown().get(0)).getContentText());
		Intent start = tap(shown().get(0));
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("20170807", ((FloorItemBean) start.getSerializableExtra("floorItemBean")).getController());
		assertEquals("true", start.getStringExtra("push"));
		Activity splash = Screens.open(start);
		Screens.clickDialogButton("继续");
		Activity pushed = Screens.follow(splash, HomeActivity.class);
		assertEquals("20170807", ((FloorItemBean) pushed.getIntent().getSerializableExtra("floorItemBean")).getController());
	}

	@Test
	public void sdkNotificationOpensItsPage() throws Exception {
		AoePushServer.notify(APPID, null, 3, "{\"msgtype\":0,\"Text\":\"" + b64("hello text") + "\",\"isRing\":true,\"isVibrate\":false,\"URL\":\""
				+ b64("http://x.example/") + "\",\"appname\":\"" + b64("App") + "\"}", "");
		until(() -> shown().size() == 1);
		assertEquals("hello text", shadowOf(shown().get(0)).getContentText());
		Intent view = tap(shown().get(0));
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://x.example/", view.getDataString());
	}

	/** The user has left the app, whose process only its push service keeps: an "open the app" notification opens it. */
	@Test
	public void openAppNotificationStartsAppInBackground() throws Exception {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
		AoePushServer.notify(APPID, null, 2, "{\"msgtype\":0,\"Text\":\"" + b64("open app") + "\",\"isRing\":false,\"isVibrate\":false}", "");
		until(() -> shown().size() == 1);
		Intent start = tap(shown().get(0));
		assertEquals(new ComponentName(app, SplashActivity.class), start.getComponent());
	}

	@Test
	public void richMessageListedAndShown() throws Exception {
		HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		html.createContext("/", ex -> {
			byte[] page = "<html><body>offer</body></html>".getBytes();
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		html.start();
		try {
			AoePushServer.notify(APPID, null, 5, "{\"msgtype\":0,\"type\":0,\"isRing\":false,\"isVibrate\":false,\"title\":\"" + b64("Offer") + "\",\"Text\":\""
					+ b64("new offer") + "\",\"URL\":\"" + b64("http://127.0.0.1:" + html.getAddress().getPort() + "/r1.html") + "\"}", "");
			until(() -> shown().size() == 1);
		} finally {
			html.stop(0);
		}
		assertEquals("Offer", shadowOf(shown().get(0)).getContentText());
		Intent open = tap(shown().get(0));
		AOEMessageBoxActivity box = (AOEMessageBoxActivity) Robolectric.buildActivity(AOEMessageBoxActivity.class, open).setup().get();
		ListView list = (ListView) box.findViewById(box.getResources().getIdentifier("lstAOEMsgBox", "id", box.getPackageName()));
		assertEquals(1, list.getAdapter().getCount());
		Intent detail = shadowOf(box).getNextStartedActivity();
		assertEquals(AOEMessagDetailActivity.class.getName(), detail.getComponent().getClassName());
		AOEMessagDetailActivity page = Robolectric.buildActivity(AOEMessagDetailActivity.class, detail).setup().get();
		assertFalse(page.isFinishing());
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(page.getResources().getIdentifier("wVMsgDetail", "id", page.getPackageName())))
				.getLastLoadedUrl().endsWith(".html"));
	}

	@Test
	public void richMessagePageReadsOnlyItsOwnHost() throws Exception {
		HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		html.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("data".getBytes());
			ex.close();
		});
		html.start();
		try {
			AOERichMessageData msg = new AOERichMessageData();
			msg.mMsgId = "r2";
			msg.mMsgUrl = "http://127.0.0.1:" + html.getAddress().getPort() + "/r2.html";
			AOEMessagDetailActivity page = Robolectric.buildActivity(AOEMessagDetailActivity.class,
					new Intent(app, AOEMessagDetailActivity.class).putExtra("RichPushData", msg)).setup().get();
			AOEMessagDetailActivity.JsClass aoe = (AOEMessagDetailActivity.JsClass) shadowOf((android.webkit.WebView)
					page.findViewById(page.getResources().getIdentifier("wVMsgDetail", "id", page.getPackageName()))).getJavascriptInterface("aoe");
			assertEquals("data", aoe.getResponseByUrl("http://127.0.0.1:" + html.getAddress().getPort() + "/d"));
			assertEquals("", aoe.getResponseByUrl("http://cdn.example:" + html.getAddress().getPort() + "/d"));
		} finally {
			html.stop(0);
		}
	}

	@Test
	public void duplicateOrMalformedNotifyNotDelivered() throws Exception {
		AoePushServer.notify(APPID, "DUP1", 1, null, "{\"name\":\"first\"}");
		until(() -> shown().size() == 1);
		AoePushServer.notify(APPID, "DUP1", 1, null, "{\"name\":\"first\"}");
		pause();
		AoePushServer.notify(APPID, "BAD1", 0, null, "{\"name\":\"no deliver type\"}");
		pause();
		AoePushServer.notify(APPID, "DUP2", 1, null, "{\"name\":\"second\"}");
		until(() -> shown().size() == 2);
		pause();
		assertEquals(2, shown().size());
	}

	@Test
	public void switchedOffAppGetsNoNotify() throws Exception {
		assertEquals(0, home.aoiSdk.setPushState(APPID, 0));
		pause();
		assertEquals(0, AoePushServer.notify(APPID, "{\"name\":\"while off\"}"));
		assertEquals(0, home.aoiSdk.setPushState(APPID, 1));
		pause();
		assertEquals(1, AoePushServer.notify(APPID, "{\"name\":\"while on\"}"));
		until(() -> shown().size() == 1);
		assertEquals("while on", shadowOf(shown().get(0)).getContentText());
	}

	@Test
	public void heartbeatSentEachPeriod() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Common.mHBPeriod));
		List<Intent> sent = shadowOf(app).getBroadcastIntents(); // the state machine's thread adds to it: read it under its lock
		until(() -> { synchronized (sent) { return sent.stream().anyMatch(i -> "com.aoe.action.HB_SEND".equals(i.getAction())); } });
	}
}
