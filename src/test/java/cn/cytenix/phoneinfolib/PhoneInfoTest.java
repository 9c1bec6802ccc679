package cn.cytenix.phoneinfolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import cn.cytenix.phoneinfolib.db.CheckforuploadService;

import com.sun.net.httpserver.HttpServer;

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

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {
	final List<String> got = new CopyOnWriteArrayList<String>();
	Application app = RuntimeEnvironment.getApplication();
	HttpServer server;
	String base;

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
		UploadDataStore.instance = null;
		SDKInitializer.initialize(app);
		SDKInitializer.setPhonenumber(app, "13800138000");
		SDKInitializer.start(app);
	}

	@After
	public void tearDown() {
		SDKInitializer.stop(app);
		server.stop(0);
	}

	/** Runs the upload service that SDKInitializer.start started until it stops itself; the rows left. */
	Cursor upload() throws Exception {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null && !i.getComponent().getClassName().equals(CheckforuploadService.class.getName())) { }
		assertNotNull(i);
		ServiceController<CheckforuploadService> c = Robolectric.buildService(CheckforuploadService.class, i).create().startCommand(0, 1);
		for (int k = 0; k < 200 && !shadowOf(c.get()).isStoppedBySelf(); k++) Thread.sleep(50);
		return UploadDataStore.getInstance(app).database.rawQuery("select url, weight from T_updatedata", null);
	}

	@Test
	public void queuedRecordIsUploaded() throws Exception {
		assertTrue(UploadDataStore.getInstance(app).insertUploadRecord("host", "tok", base + "/ok", "record-1"));
		Cursor rows = upload();
		assertEquals(0, rows.getCount());
		assertEquals("[/ok:tok:record-1]", got.toString());
	}

	@Test
	public void refusedRecordIsRetriedThenKept() throws Exception {
		assertTrue(UploadDataStore.getInstance(app).insertUploadRecord("host", "tok", base + "/fail", "record-2"));
		Cursor rows = upload();
		assertEquals(1, rows.getCount());
		assertEquals(4, got.size());
	}

	@Test
	public void recordOlderThanAMonthIsDropped() throws Exception {
		UploadDataStore store = UploadDataStore.getInstance(app);
		assertTrue(store.insertUploadRecord("host", "tok", base + "/ok", "old"));
		java.util.Calendar then = java.util.Calendar.getInstance();
		then.add(java.util.Calendar.DAY_OF_MONTH, -40);
		String createtime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(then.getTime());
		store.database.execSQL("update T_updatedata set createtime = ?", new Object[] {createtime});
		assertEquals(0, upload().getCount());
		assertTrue(got.isEmpty());
	}
}
