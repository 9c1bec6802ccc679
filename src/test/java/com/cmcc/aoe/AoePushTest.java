package com.cmcc.aoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DES;
import com.cmcc.aoe.push.AOEService;
import com.cmcc.aoe.push.aoeSDK.AoiCallback;
import com.cmcc.aoe.push.aoeSDK.AoiSDK;
import com.cmcc.aoe.richpush.messagebox.AOEMessageBoxActivity;
import com.cmcc.aoe.statemachine.AOEStateMachineManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.push.AoePushServer;

@RunWith(RobolectricTestRunner.class)
public class AoePushTest {
	static final String APPID = "YOUR_AOI_APP_ID";
	final List<String> data = new CopyOnWriteArrayList<String>();
	Application app = RuntimeEnvironment.getApplication();
	ServiceController<AOEService> service;
	String token;
	AoiSDK sdk = new AoiSDK();
	final List<Integer> pushStates = new CopyOnWriteArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		AoePushServer.start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		service = Robolectric.buildService(AOEService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class), service.get().onBind(null));
		Bundle only = new Bundle();
		only.putBoolean("StartServiceOnly", true);
		service.get().onStartCommand(new Intent(app, AOEService.class).putExtra("bundle", only), 0, 1);
		until(() -> state() == 3);
		assertEquals(0, sdk.init(app, APPID, new AoiCallback() {
			public void onInit(int rc, String t) { token = t; }
			public void onNotifyData(int rc, byte[] d) { data.add(new String(d)); }
			public void onPostData(int rc, byte[] d) { }
			public void onSetTags(int rc) { }
			public void onSetPushState(int rc) { pushStates.add(rc); }
			public void onUnregister(int rc) { }
		}));
		until(() -> token != null);
	}

	@After
	public void tearDown() {
		service.destroy();
		AoePushServer.stop();
	}

	static void until(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static String b64(String s) {
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}

	/** A NOTIFY frame as the AOI server sends it, handed to the service's state machine as read from its socket. */
	void notify(String msgId, int type, String property, String content) throws Exception {
		String text = "SRC: APPID=" + APPID + "\r\nDstAPPID: " + APPID + "\r\nMSGID: " + msgId + "\r\nTaskId: " + msgId
				+ "\r\nContent-Encoding: UTF-8\r\nDeliver-Type: " + type + "\r\nDeliver-Property: " + property + "\r\n\r\n" + content + "\r\n";
		byte[] body = DES.encryptDES(text.getBytes("UTF-8"), Common.getDesKey());
		stateMachine().onReceivedData(
				ByteBuffer.allocate(12 + body.length).put(new byte[] {1, 0, 0, 5}).putInt(7).putInt(body.length).put(body).array());
	}

	/** State of the service's state machine (3: connected to the AOI server). */
	int state() {
		try {
			return ((com.cmcc.aoe.data.AOEState) field(stateMachine(), "mAOEState")).getState();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	AOEStateMachineManager stateMachine() throws Exception {
		return (AOEStateMachineManager) field(field(service.get(), "mImplement"), "mSMManager");
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void registersAndDeliversNotify() throws Exception {
		assertFalse(token.isEmpty());
		assertEquals(1, AoePushServer.notify(APPID, "{\"name\":\"hello\"}"));
		until(() -> data.size() == 1);
		assertEquals("{\"name\":\"hello\"}", data.get(0));
	}

	@Test
	public void heartbeatSentEachPeriod() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Common.mHBPeriod));
		until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.aoe.action.HB_SEND".equals(i.getAction())));
	}

	@Test
	public void duplicateOrMalformedNotifyNotDelivered() throws Exception {
		notify("DUP1", 1, "{}", "first");
		until(() -> data.size() == 1);
		notify("DUP1", 1, "{}", "first");
		notify("BAD1", 0, "{}", "no deliver type");
		notify("DUP2", 1, "{}", "second");
		until(() -> data.size() == 2);
		assertEquals("[first, second]", data.toString());
	}

	@Test
	public void switchedOffAppGetsNoNotify() throws Exception {
		assertEquals(0, sdk.setPushState(APPID, 0));
		until(() -> pushStates.size() == 1);
		notify("OFF1", 1, "{}", "while off");
		until(() -> Common.mMsgId != null && Common.mMsgId.contains("OFF1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sdk.setPushState(APPID, 1));
		until(() -> pushStates.size() == 2);
		notify("ON1", 1, "{}", "while on");
		until(() -> data.size() == 1);
		assertEquals("[while on]", data.toString());
	}

	@Test
	public void sdkShowsNotification() throws Exception {
		notify("N1", 3, "{\"msgtype\":0,\"Text\":\"" + b64("hello text") + "\",\"isRing\":true,\"isVibrate\":false,\"URL\":\""
				+ b64("http://x.example/") + "\",\"appname\":\"" + b64("App") + "\"}", "");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> shadowOf(nm).getAllNotifications().size() == 1);
		assertEquals("hello text", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		assertTrue(data.isEmpty());
	}

	@Test
	public void richMessageListedInMessageBox() throws Exception {
		HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		html.createContext("/", ex -> {
			byte[] page = "<html><body>offer</body></html>".getBytes();
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		html.start();
		try {
			notify("R1", 5, "{\"msgtype\":0,\"type\":0,\"isRing\":false,\"isVibrate\":false,\"title\":\"" + b64("Offer") + "\",\"Text\":\"" + b64("new offer") + "\",\"URL\":\""
					+ b64("http://127.0.0.1:" + html.getAddress().getPort() + "/r1.html") + "\"}", "");
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			until(() -> shadowOf(nm).getAllNotifications().size() == 1);
		} finally {
			html.stop(0);
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		AOEMessageBoxActivity box = Robolectric.buildActivity(AOEMessageBoxActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(box.getResources().getIdentifier("lstAOEMsgBox", "id", box.getPackageName()));
		assertEquals(1, list.getAdapter().getCount());
	}
}
