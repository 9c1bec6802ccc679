package com.chinamobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.chinamobile.contacts.sdk.model.NoteKind;
import com.chinamobile.contacts.sdk.utils.ContactBatchOperation;
import com.chinamobile.contacts.sdk.utils.RawContactBuilder;

import com.chinamobile.contacts.sdk.utils.ServerConfig;
import com.chinamobile.contacts.sdk.utils.TimeMachineManager;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.sdk.ContactsServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {
	final BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
	Application app = RuntimeEnvironment.getApplication();
	FakeContactsProvider provider;
	String device;
	Auth auth;

	@Before
	public void setUp() {
		if (System.getProperty("standin.contacts.port") == null) System.setProperty("standin.contacts.port", "1444");
		ServerConfig.jsonRpcUrl = "https://a.contacts.example:" + ContactsServer.PORT + "/pim/jsonrpc_api.php";
		ContactsServer.start();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_PHONE_STATE);
		provider = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
		provider.add("张三", "13800138000");
		provider.add("李四", "+86 139-0013-9000");
		ContactSyncManager.init(app);
		ContactSyncManager.getInstance().setContactSyncListener(new ContactSyncManager.ContactSyncListener() {
			public boolean isContactCanReadAndWrite() { return true; }
			public void onAuthSession(Auth a, boolean r) { }
			public void onExecuting(Auth a, SyncAction action) { }
			public void onHttpResponeText(String action, String message) { }
			public void onPreExecuteAuthSession(Auth a) { }
			public void onProgress(Auth a, ContactSyncManager.ContactAction action, int p, int max) { }
			public void onRunning() { }
			public void onSync(Auth a, SyncAction action, boolean result) { results.add(action + ":" + result); }
			public void onSyncFailData(List l) { }
			public void onThrowException(Auth a, SyncAction action, Exception ex) { }
		});
		device = ContactSyncManager.getDeviceId(app);
		auth = auth("ST1");
	}

	@After
	public void tearDown() {
		ContactsServer.stop();
	}

	Auth auth(String session) {
		Auth a = new Auth();
		a.setDeviceId(device);
		a.setChannelId("ch");
		a.setSession(session);
		a.setApkVersion("1.0");
		return a;
	}

	String sync(Auth a, SyncAction action) throws Exception {
		ContactSyncManager.getInstance().startSyncTask(a, action);
		return results.poll(20, TimeUnit.SECONDS);
	}

	/** Backup and restore through the screens are ContactSyncTest's (service2); here the SDK refusals. */
	@Test
	public void unknownVersionNotRestored() throws Exception {
		TimeMachineManager tm = TimeMachineManager.getInstance(app);
		assertEquals("success", tm.openTimeMachineFunction("ST1", "ch", device, "1.0"));
		assertEquals("CONTACT_UPLOAD:true", sync(auth, SyncAction.CONTACT_UPLOAD));
		assertFalse("success".equals(tm.recoveryContactNew("no-such-version", device, "ST1", "ch", "1.0", "1")));
		assertEquals(2, ContactSyncManager.getInstance().getRemoteContactCounts(auth));
	}

	/** An interval sync set for a keep-mapping upload runs that upload at once, as its alarm does later. */
	@Test
	public void intervalKeepMappingUploadRuns() throws Exception {
		ContactSyncManager.startIntervalSync(app, auth, SyncAction.CONTACT_UPLOAD_KEEP_MAPPING, ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY, 0);
		assertEquals("CONTACT_UPLOAD_KEEP_MAPPING:true", results.poll(20, TimeUnit.SECONDS));
		assertEquals(2, ContactsServer.account(device).contacts.size());
	}

	/** A builder for an existing raw contact writes its data rows to that raw contact. */
	@Test
	public void builderLinksRowsToGivenRawContact() throws Exception {
		long id = provider.add("王五", "13700137000");
		ContactBatchOperation batch = new ContactBatchOperation(app, app.getContentResolver());
		NoteKind note = new NoteKind();
		note.setNote("同事");
		new RawContactBuilder(id, true, batch).addNotes(Collections.singletonList(note));
		batch.executeBatch();
		Cursor c = provider.query(Uri.parse("content://com.android.contacts/data"), new String[] {"raw_contact_id"}, "data1=?", new String[] {"同事"}, null);
		assertTrue(c.moveToFirst());
		assertEquals(id, c.getLong(0));
		c.close();
	}

	@Test
	public void refusedSessionFailsSync() throws Exception {
		assertEquals("CONTACT_UPLOAD:false", sync(auth(""), SyncAction.CONTACT_UPLOAD));
		assertEquals(0, ContactsServer.account(device).contacts.size());
	}
}
