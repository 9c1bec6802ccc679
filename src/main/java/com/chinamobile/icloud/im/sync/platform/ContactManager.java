package com.chinamobile.icloud.im.sync.platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.chinamobile.contacts.sdk.model.GroupMembershipKind;
import com.chinamobile.contacts.sdk.model.PhoneKind;
import com.chinamobile.contacts.sdk.utils.ContactBatchOperation;
import com.chinamobile.contacts.sdk.utils.HttpUtil;
import com.chinamobile.contacts.sdk.utils.MergerContactsManager;
import com.chinamobile.contacts.sdk.utils.PhoneNumberNormalizer;
import com.chinamobile.contacts.sdk.utils.RawContactBuilder;
import com.chinamobile.contacts.sdk.utils.ServerConfig;
import com.chinamobile.contacts.sdk.utils.TimeMachineUtils;
import com.chinamobile.icloud.im.exception.NoPermissionException;
import com.chinamobile.icloud.im.log.util.LogHttpManager;
import com.chinamobile.icloud.im.permission.PermissionManage;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.util.ConnObservable;
import com.chinamobile.icloud.im.sync.util.http.AspHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Backs up the phone's contacts to the contacts server and restores them, on Android's contacts
 * provider. Actions: 4/26 upload replacing the cloud copy, 23 upload merging into it, 5/25/27
 * download replacing the phone's contacts, 24 download adding the missing ones, 3 both merges.
 * Every request is JSON-RPC 2.0 to ServerConfig.jsonRpcUrl.
 */
public class ContactManager {
	private static final String TAG = "ContactManager";
	private static final String SDK_VERSION = "1.0.0";
	private static final String AUTH_URL = "https://auth.cytxl.com.cn/";
	private static final int SEARCH_READ = 0x10;
	private static final int SEARCH_ADD = 0x11;
	private static final int SEARCH_DELETE = 0x13;
	private static final int BATCH_SIZE = 100;
	private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
	private static ContactManager instance;
	private static boolean debug;

	final Context mContext;
	volatile boolean isQuerying;
	private volatile boolean running;
	private volatile boolean cancelled;
	private volatile boolean writeFileLog;
	private final ConnObservable connObservable = new ConnObservable();
	private final AspHttpClient httpClient = new AspHttpClient();

	private ContactManager(Context context) {
		mContext = context;
	}

	public static synchronized void init(Context ctx) {
		if (instance == null) {
			instance = new ContactManager(ctx.getApplicationContext());
			MergerContactsManager.init(ctx.getApplicationContext());
		}
	}

	public static ContactManager getInstance() {
		return instance;
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static void setDebugMode(boolean onDebug) {
		debug = onDebug;
	}

	public static boolean hasContactOperationPermission(Context ctx) {
		for (String permission : CONTACT_PERMISSIONS) {
			if (ctx.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Switches cloud sync on or off for this device; returns the server's JSON reply or null. */
	public static String openSyncSwitchStatus(Context ctx, Auth auth, boolean status) {
		return HttpUtil.postRequest(ctx, ServerConfig.jsonRpcUrl, TimeMachineUtils.request("contact/sync/switch",
				"session", auth.getSession(), "device_id", auth.getDeviceId(), "status", status ? "1" : "0"));
	}

	public void openSyncSwitch(SyncSwitchListener listener, Context ctx, Auth auth, boolean status) {
		new ContactManagerSwitchThread(this, listener, ctx, auth, status).start();
	}

	/** Sends the sync log (kept while setWriteFileLog is on) in the background. */
	public void reportLog(Auth auth) {
		new ContactManagerReportThread(this, auth).start();
	}

	public void setWriteFileLog(boolean enable) {
		writeFileLog = enable;
	}

	public boolean isRunning() {
		return running || isQuerying;
	}

	/** Stops a running sync: its open connection is dropped and it ends before the next contact. */
	public void cancel() {
		cancelled = true;
		connObservable.cancelAll();
	}

	/** Number of contacts in the cloud copy, or -1 if it could not be read. */
	public int getContactListcount(Auth auth) {
		isQuerying = true;
		try {
			JSONObject result = call("contact/count", null, auth);
			return result.getInt("count");
		} catch (Exception e) {
			log("count failed: " + e);
			return -1;
		} finally {
			isQuerying = false;
		}
	}

	/**
	 * Signs in with another app's token at the auth server and keeps the session in auth. The
	 * elapsed milliseconds are added to callBackWithUseTime, the reply goes to listener.
	 */
	public String loginByOtherToken(Auth auth, String to, String body, String otherToken, String appId,
			List<String> callBackWithUseTime, AbAsyncTask listener) {
		long start = System.currentTimeMillis();
		String reply = null;
		HttpURLConnection conn = null;
		try {
			String url = AUTH_URL + "credential/login.json?credential=" + URLEncoder.encode(otherToken, "UTF-8")
					+ "&appid=" + (appId == null ? "" : URLEncoder.encode(appId, "UTF-8")) + "&gateway=1&type=third&channel="
					+ (auth.getChannelId() == null ? "" : URLEncoder.encode(auth.getChannelId(), "UTF-8"))
					+ (to == null ? "" : "&to=" + URLEncoder.encode(to, "UTF-8"))
					+ (body == null ? "" : "&body=" + URLEncoder.encode(body, "UTF-8"));
			conn = (HttpURLConnection) new URL(url).openConnection();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			HttpUtil.copyStream(in, out);
			in.close();
			reply = out.toString("UTF-8");
			JSONObject json = new JSONObject(reply);
			if ("0".equals(json.optString("error_code"))) {
				auth.setSession(json.getJSONObject("data").optString("st"));
				auth.setResult_code(1);
			}
		} catch (Exception e) {
			log("login failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (callBackWithUseTime != null) {
			callBackWithUseTime.add(String.valueOf(System.currentTimeMillis() - start));
		}
		if (listener != null) {
			listener.onResult(reply);
		}
		return reply;
	}

	public void syncContacts(SyncListener listener) {
		synchronized (this) {
			if (running) {
				listener.isRuning(listener.getAuth());
				return;
			}
			running = true;
			cancelled = false;
		}
		new SyncThread(listener).start();
	}

	/** Posts one JSON-RPC request with the auth's identity (and contacts, if given); returns its "result". */
	private JSONObject call(String method, List<? extends com.chinamobile.contacts.sdk.model.RawContact> contacts, Auth auth,
			Object... more) throws Exception {
		Object[] params = new Object[8 + more.length];
		Object[] identity = {"session", auth.getSession(), "device_id", auth.getDeviceId(), "channel", auth.getChannelId(),
				"version", auth.getApkVersion()};
		System.arraycopy(identity, 0, params, 0, 8);
		System.arraycopy(more, 0, params, 8, more.length);
		SyncContactJsonProducer producer = new SyncContactJsonProducer(method, contacts, params);
		byte[] data = httpClient.post(mContext, ServerConfig.jsonRpcUrl, connObservable, producer, false, null);
		String reply = new String(data, "UTF-8");
		if (debug) {
			Log.d(TAG, method + " -> " + reply);
		}
		JSONObject json = new JSONObject(reply);
		JSONObject result = json.optJSONObject("result");
		if (result == null) {
			JSONObject error = json.optJSONObject("error");
			throw new IOException(error == null ? "no result" : error.optString("message"));
		}
		return result;
	}

	private void log(String line) {
		if (debug) {
			Log.d(TAG, line);
		}
		if (writeFileLog) {
			try {
				FileWriter out = new FileWriter(LogHttpManager.getLogFile(mContext), true);
				try {
					out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
				} finally {
					out.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "log file", e);
			}
		}
	}

	private void checkCancelled() throws IOException {
		if (cancelled) {
			throw new IOException("sync cancelled");
		}
	}

	/** The phone's contacts, each with all its data rows. */
	private List<RawContact> readLocalContacts(SyncListener listener, Auth auth) throws IOException {
		List<Long> ids = ContactAccessor.getInstance().getLocalRawContactIds(mContext);
		List<RawContact> contacts = new ArrayList<RawContact>();
		for (int i = 0; i < ids.size(); i++) {
			checkCancelled();
			RawContact contact = new RawContact();
			contact.setContactId(ids.get(i));
			MergerContactsManager.getInstance().loadContact(mContext.getContentResolver(), contact);
			contacts.add(contact);
			listener.onProgress(auth, SEARCH_READ, i + 1, ids.size());
		}
		return contacts;
	}

	/** Name and sorted normalised numbers: two contacts with the same key are the same person. */
	private static String contactKey(com.chinamobile.contacts.sdk.model.RawContact contact) {
		Set<String> numbers = new TreeSet<String>();
		for (PhoneKind phone : contact.getPhones()) {
			numbers.add(PhoneNumberNormalizer.normalize(phone.getNumber()));
		}
		return contact.getStructuredName().getValue() + "|" + numbers;
	}

	private void upload(SyncListener listener, Auth auth, int action) throws Exception {
		List<RawContact> contacts = readLocalContacts(listener, auth);
		List<RawContact> invalid = new ArrayList<RawContact>();
		for (RawContact contact : contacts) {
			if (TextUtils.isEmpty(contact.getStructuredName().getValue()) && contact.getPhones().isEmpty()) {
				invalid.add(contact);
			}
		}
		contacts.removeAll(invalid);
		if (!invalid.isEmpty()) {
			listener.onSyncFailData(invalid);
		}
		checkCancelled();
		JSONObject result = call("contact/upload", contacts, auth, "mode", action == 23 || action == 3 ? "merge" : "replace");
		listener.httpResponseText("contact/upload", result.toString());
		log("uploaded " + contacts.size() + ", cloud now " + result.optInt("count"));
	}

	private void download(SyncListener listener, Auth auth, int action) throws Exception {
		JSONObject result = call("contact/download", null, auth);
		listener.httpResponseText("contact/download", result.toString());
		List<com.chinamobile.contacts.sdk.model.RawContact> cloud = JSON.parseArray(
				result.getJSONArray("contacts").toString(), com.chinamobile.contacts.sdk.model.RawContact.class);
		boolean replace = action != 24 && action != 3;
		Set<String> present = new HashSet<String>();
		if (replace) {
			List<Long> ids = ContactAccessor.getInstance().getLocalRawContactIds(mContext);
			List<RawContact> deleted = new ArrayList<RawContact>();
			for (Long id : ids) {
				RawContact contact = new RawContact();
				contact.setContactId(id);
				deleted.add(contact);
			}
			RawContactBuilder.deleteRawContacts(ids, mContext);
			listener.onProgress(auth, SEARCH_DELETE, ids.size(), ids.size());
			listener.onDeleteContacts(deleted);
		} else {
			for (RawContact contact : readLocalContacts(listener, auth)) {
				present.add(contactKey(contact));
			}
		}
		ContactBatchOperation batch = new ContactBatchOperation(mContext, mContext.getContentResolver());
		for (int i = 0; i < cloud.size(); i++) {
			checkCancelled();
			com.chinamobile.contacts.sdk.model.RawContact contact = cloud.get(i);
			if (present.add(contactKey(contact))) {
				for (GroupMembershipKind group : contact.getGroups()) {
					group.setGroupId(-1);
				}
				RawContactBuilder.writeContact(contact, batch);
				if (batch.getOperationCount() >= BATCH_SIZE) {
					batch.executeBatch();
				}
			}
			listener.onProgress(auth, SEARCH_ADD, i + 1, cloud.size());
		}
		batch.executeBatch();
		log("downloaded " + cloud.size() + (replace ? " (replace)" : " (merge)"));
	}

	/**
	 * Callbacks of a sync run; getAction gives the action id (see the class comment).
	 */
	public interface SyncListener {
		int getAction();

		Auth getAuth();

		String getAuthToken();

		String getFrom();

		String getUser();

		void httpResponseText(String action, String message);

		boolean isContactCanReadAndWrite();

		void isRuning(Auth auth);

		void onAck(Auth auth, String user);

		void onAuthSession(Auth auth, boolean result);

		void onDeleteContacts(List<RawContact> deletedLocalContacts);

		void onExecuting(Auth auth, int action);

		void onPreAck(Auth auth);

		void onPreExecuteAuthSession(Auth auth);

		void onProgress(Auth auth, int searchId, int progress, int max);

		void onSync(Auth auth, int action, boolean result);

		void onSyncFailData(List<RawContact> failValidateContacts);

		void onThrowException(Auth auth, int action, Exception ex);

		void setAction(int action);
	}

	public interface SyncSwitchListener {
		void onPreOpenSwitch();

		void onOpenSwitch(String json, boolean status);
	}

	/** One sync run: permission and session check, then the action, then onSync. */
	class SyncThread extends Thread {
		private final SyncListener listener;

		SyncThread(SyncListener listener) {
			super("contact-sync");
			this.listener = listener;
		}

		@Override
		public void run() {
			Auth auth = listener.getAuth();
			int action = listener.getAction();
			listener.setAction(action);
			boolean ok = false;
			try {
				PermissionManage.checkPermission(mContext, CONTACT_PERMISSIONS, new ContactManagerPermissionCheck(ContactManager.this));
				PermissionManage.checkPermission(mContext, new String[] {Manifest.permission.READ_PHONE_STATE},
						new ContactManagerSyncThreadPermissionCheck(this));
				if (!listener.isContactCanReadAndWrite()) {
					throw new NoPermissionException();
				}
				listener.onPreExecuteAuthSession(auth);
				boolean valid = false;
				try {
					valid = call("contact/auth", null, auth).optBoolean("valid");
				} finally {
					auth.setResult_code(valid ? 1 : 0);
				}
				listener.onAuthSession(auth, valid);
				if (valid) {
					listener.onPreAck(auth);
					listener.onAck(auth, listener.getUser());
					listener.onExecuting(auth, action);
					log("sync action " + action);
					if (action == 4 || action == 23 || action == 26) {
						upload(listener, auth, action);
					} else if (action == 5 || action == 24 || action == 25 || action == 27) {
						download(listener, auth, action);
					} else if (action == 3) {
						download(listener, auth, action);
						upload(listener, auth, action);
					} else {
						throw new IllegalArgumentException("unknown sync action " + action);
					}
					ok = true;
				}
			} catch (Exception e) {
				log("sync action " + action + " failed: " + e);
				listener.onThrowException(auth, action, e);
			} finally {
				running = false;
			}
			listener.onSync(auth, action, ok);
		}
	}
}
