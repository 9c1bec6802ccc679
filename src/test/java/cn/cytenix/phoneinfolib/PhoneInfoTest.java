package cn.cytenix.phoneinfolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import cn.cytenix.phoneinfolib.db.CheckforuploadService;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The phone-info collector as HomeActivity starts it. Its records come from the run-time loaded core (not in the tree),
 * so the test queues them as that core would; the upload queue is the SDK's own.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {
	final List<String> got = new CopyOnWriteArrayList<String>();
	Application app = RuntimeEnvironment.getApplication();
	HttpServer server;
	String base;
	HomeActivity home;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			got.add(ex.getRequestURI().getPath() + ":" + ex.getRequestHeaders().getFirst("token") + ":" + new String(ex.getRequestBody().readAllBytes()));
			ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/ok") ? 200 : 500, -1);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
		UploadDataStore.instance = null; // kept for the process on a device; a new Application for each test here
		ServerLogin.startServer();
		ServerLogin.logIn((ElsaVelApplication) app, "13800138000", "123456");
		Screens.bindServices();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// This build is not the signed one, so HomeActivity's integrity check keeps the collector off.
		assertNull(uploadService());
		// What HomeActivity.initPage runs in the signed build.
		Method initSdk = HomeActivity.class.getDeclaredMethod("initSdk");
		initSdk.setAccessible(true);
		initSdk.invoke(home);
		assertEquals("13800138000", app.getSharedPreferences("cytenix_phoneinfo", 0).getString("phonenumber", null));
	}

	@After
	public void tearDown() {
		SDKInitializer.stop(app);
		server.stop(0);
	}

	Intent uploadService() {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null && !i.getComponent().getClassName().equals(CheckforuploadService.class.getName())) { }
		return i;
	}

	/** Runs the upload service that SDKInitializer.start started until it stops itself; the rows left. */
	Cursor upload() throws Exception {
		Intent i = uploadService();
		assertNotNull(i);
		ServiceController<CheckforuploadService> c = Robolectric.buildService(CheckforuploadService.class, i).create().startCommand(0, 1);
		for (int k = 0; k < 200 && !shadowOf(c.get()).isStoppedBySelf(); k++) Thread.sleep(50);
		return UploadDataStore.getInstance(app).database.rawQuery("select url, weight from T_updatedata", null);
	}

	/** A queued record is uploaded and leaves the queue; one older than a month is dropped unsent. */
	@Test
	public void queuedRecordIsUploaded() throws Exception {
		UploadDataStore store = UploadDataStore.getInstance(app);
		assertTrue(store.insertUploadRecord("host", "tok", base + "/ok", "old"));
		java.util.Calendar then = java.util.Calendar.getInstance();
		then.add(java.util.Calendar.DAY_OF_MONTH, -40);
		String createtime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(then.getTime());
		store.database.execSQL("update T_updatedata set createtime = ?", new Object[] {createtime});
		assertTrue(store.insertUploadRecord("host", "tok", base + "/ok", "record-1"));
		assertEquals(0, upload().getCount());
		assertEquals("[/ok:tok:record-1]", got.toString());
	}

	@Test
	public void refusedRecordIsRetriedThenKept() throws Exception {
		assertTrue(UploadDataStore.getInstance(app).insertUploadRecord("host", "tok", base + "/fail", "record-2"));
		assertEquals(1, upload().getCount());
		assertEquals(4, got.size());
	}
}
