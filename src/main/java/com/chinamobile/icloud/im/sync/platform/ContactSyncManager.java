/*
 * Static front end for contact sync on top of ContactManager; init must run first, because the
 * instance methods and sendAlarm go through getInstance. Settings such as auth, auto-sync mode,
 * Wi-Fi-only and interval data are read and written through IntervalSP. Timed sync saves the
 * chosen sync action, clears any earlier alarm, arms a one-shot RTC_WAKEUP broadcast and, unless
 * the network check forbids it, starts a sync straight away; startContactSync re-reads the stored
 * interval and arms it again. During a sync, mSyncListener turns ContactManager's numeric action
 * and progress codes into SyncAction and ContactAction values and forwards them to the registered
 * ContactSyncListener.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.permission.PermissionManage;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.interval.util.Utility;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContactSyncManager {
	/**
	 * Set only by init; getInstance returns null until then.
	 */
	private static ContactSyncManager instance;
	/**
	 * Gates the Log.e tracing in this class; setDebugMode also passes the flag on to
	 * ContactManager.
	 */
	public static boolean debug = true;
	private static final String TAG = "ContactSyncManager";
	/**
	 * Action of the alarm broadcast that sendAlarm sets and cancelIntervalSync clears.
	 */
	public final static String CONTACT_SYNC_ALARM = "com.intent.action.INTERVAL_CONTACT_SYNC_ALARM";
	
	/**
	 * Ids are the numeric modes stored in IntervalSP and passed to ContactManager.
	 * modeToSyncAction maps each of them back, and any other value comes back as
	 * CONTACT_SYNC_UNKONW.
	 */
	public static enum SyncAction {
		CONTACT_DOWNLOAD("联系人下载", 5), CONTACT_DOWNLOAD_APPEND("联系人合并下载",
				24), CONTACT_UPLOAD("联系人上传", 4), CONTACT_UPLOAD_APPEND("联系人合并上传",
				23), CONTACT_UPLOAD_KEEP_MAPPING("同步初始化覆盖上传", 26), CONTACT_DOWNLOAD_KEEP_MAPPING(
				"同步初始化覆盖下载", 27), CONTACT_SYNC2("\t同步初始化合并", 3), CONTACT_SYNC_UNKONW(
				"未开启同步操作", -1);

		/**
		 * setId and setName change the constant for the whole process; modeToSyncAction switches
		 * on the literal numbers listed above, not on this field.
		 */
		private int id;
		private String name;

		private SyncAction(String name, int id) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

	};

	/**
	 * The ids match the searchId codes handled by onProgress in mSyncListener.
	 */
	public enum ContactAction {
		CONTACT_ACTION_READ("读取联系人", 0x10), CONTACT_ACTION_ADD("添加联系人", 0x11), CONTACT_ACTION_DELETE(
				"删除联系人", 0x13), CONTACT_ACTION_UPDATE("更新联系人", 0x12), CONTACT_ACTION_UNKNOWN(
				"未知操作", -1);
		private int id;
		private String name;

		private ContactAction(String name, int id) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	/**
	 * startIntervalSync turns these into frequency codes 1 to 4 for sendAlarm, in the order day,
	 * week, month, self-defined.
	 */
	public enum IntervalAction {
		INTERVAL_SYNC_ONE_DAY, INTERVAL_SYNC_ONE_WEEK, INTERVAL_SYNC_ONE_MONTH, INTERVAL_SYNC_SELF_DEFINE
	}

	 /**
	  * Auth and action id of the sync last started by startSyncTask; mSyncListener gives them to
	  * ContactManager through getAuth and getAction.
	  */
	 Auth sync_auth;
	 int contact_sync_action = 0;

	/**
	 * Optional; each forwarding callback in mSyncListener checks it for null first.
	 */
	ContactSyncListener sync_listener;

	/**
	 * The context argument is not used.
	 */
	private ContactSyncManager(Context ctx) {

	}

	/**
	 * Removes the pending alarm and writes -1 for all three stored interval values.
	 */
	public static void cancelIntervalSync(Context ctx) {
		AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(ctx.ALARM_SERVICE);
		Intent intent = new Intent(CONTACT_SYNC_ALARM);
		intent.putExtra("title", "定时同步功能开始设定");

		// Request code 100 and this action must match those in sendAlarm for cancel to find the
		// alarm, since PendingIntent matching ignores extras; FLAG_UPDATE_CURRENT replaces the
		// existing extras.
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 100, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pi);

		IntervalSP.saveAutoSyncIntervalData(ctx, -1, -1, -1);

	}

	/**
	 * Returns what saveAuth stored; startContactSync treats null as a reason to cancel the timed
	 * sync.
	 */
	public static Auth getAuth(Context ctx) {
		return IntervalSP.fetchAuth(ctx);
	}

	/**
	 * Only upload or upload-append is returned: a stored mode of 5 maps to CONTACT_DOWNLOAD and is
	 * replaced by CONTACT_UPLOAD_APPEND, and so is the -1 of an unknown mode.
	 */
	public static SyncAction getAutoSync(Context ctx) {
		int mode = IntervalSP.getSyncMode(ctx);

		SyncAction action = modeToSyncAction(mode);
		if (action != SyncAction.CONTACT_UPLOAD
				&& action != SyncAction.CONTACT_UPLOAD_APPEND)
			action = SyncAction.CONTACT_UPLOAD_APPEND;
		return action;
	}

	public static String getDeviceId(Context ctx) {
		return AOEHelperUtils.getAndSaveDevice_id(ctx);
	}

	public static boolean getEnableAutoSync(Context ctx) {
		return IntervalSP.getEnableAutoSync(ctx);
	}

	public static ContactSyncManager getInstance() {
		return instance;
	}

	public static SyncAction getIntervalSyncMode(Context ctx) {
		int mode = IntervalSP.getIntervalSyncMode(ctx);
		return modeToSyncAction(mode);
	}

	public static int getLocalContactCounts(Context ctx) {
		return ContactAccessor.getInstance().getLocalContactsCount(ctx);
	}

	public static boolean getOnlySyncEnableViaWifi(Context ctx) {
		return IntervalSP.getSyncWifiEnable(ctx);
	}

	public static boolean getRegisterStatus(Context ctx) {
		return AOEHelperUtils.is_reg_success(ctx);
	}

	public static String getSdkVersion() {
		return ContactManager.getSdkVersion();
	}

	/**
	 * Repeated calls change nothing once both singletons exist; ContactManager is set up first, so
	 * the instance methods here can reach it.
	 */
	public static void init(Context ctx) {
		if (ContactManager.getInstance() == null)
			ContactManager.init(ctx);

		if (instance == null)
			instance = new ContactSyncManager(ctx);
	}

	/**
	 * 将当前的操作转为消息ACTION
	 */
	static SyncAction modeToSyncAction(int dwAction) {
		SyncAction action;
		// Reverse of the SyncAction ids, so 23 gives CONTACT_UPLOAD_APPEND; any id not listed,
		// such as 0 or -1, gives CONTACT_SYNC_UNKONW.
		switch (dwAction) {
		case 4:/* 上传联系人 */
			action = SyncAction.CONTACT_UPLOAD;
			break;
		case 5:/* 下载联系人 */
			action = SyncAction.CONTACT_DOWNLOAD;
			break;
		case 23:
			action = SyncAction.CONTACT_UPLOAD_APPEND;
			break;
		case 24:
			action = SyncAction.CONTACT_DOWNLOAD_APPEND;
			break;
		case 3:
			action = SyncAction.CONTACT_SYNC2;
			break;
		case 26:
			action = SyncAction.CONTACT_UPLOAD_KEEP_MAPPING;
			break;
		case 27:
			action = SyncAction.CONTACT_DOWNLOAD_KEEP_MAPPING;
			break;
		default:
			action = SyncAction.CONTACT_SYNC_UNKONW;
		}
		return action;
	}

	public static void registerDevice(Context ctx, String name,
			String nickname, PermissionManage.ICheckPermission cp) {
		AOEHelperUtils.doRegister(ctx, name, nickname, cp);
	}

	public static void saveAuth(Context ctx, Auth auth) {
		IntervalSP.saveAuth(ctx, auth);
	}

	/**
	 * Public entry to sendAlarm with the same arguments.
	 */
	public static void send(Context ctx, Auth auth, int frequence_interval,
			long intervalMillisecond) {
		sendAlarm(ctx, auth, frequence_interval, intervalMillisecond);
	}

	/**
	 * Arms the next alarm and runs a sync now: frequence_interval picks the interval and the day
	 * count stored in auth as its sync frequency, the trigger time is now plus the interval, and
	 * the interval data is saved before the alarm is set.
	 */
	private static void sendAlarm(Context ctx, Auth auth,
			int frequence_interval, long intervalMillisecond) {
		String hint = "每天同步";
		long timestamp = 0;
		int value = 1;
		switch (frequence_interval) // 每天同步
		{
		// Code 1 gives 86,400,000 ms and frequency "1"; code 2 gives seven days, 604,800,000 ms,
		// and frequency "7".
		case 1:
			intervalMillisecond = AlarmManager.INTERVAL_DAY;// 24小时
			hint = "每天同步";
			value = 1;
			break;
		case 2: // 每周同步
			intervalMillisecond = AlarmManager.INTERVAL_DAY * 7;// 24小时* 7
			hint = "每周同步";
			value = 7;
			break;
		// The interval here is 10 days, while the date passed to saveSyncMonthDate is 30 days from
		// now in yyyy-MM-dd HH:mm:ss form; saveMonthTime gets 0 before that.
		case 3: // 每月同步
			intervalMillisecond = AlarmManager.INTERVAL_DAY * 10;// 24小时*10
			hint = "每月同步";
			value = 10;
			IntervalSP.saveMonthTime(ctx, 0);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			c.add(Calendar.DATE, 30);
			IntervalSP.saveSyncMonthDate(ctx, format.format(c.getTime()));

			break;
		// Only this case keeps the caller's intervalMillisecond; for codes 1 to 3 the argument is
		// overwritten.
		case 4: // 自定义同步
			hint = "自定义同步";
			value = 1;
			break;
			
		// Any other code, such as 0, falls back to one day, while the code itself is still saved
		// below.
		default:
			intervalMillisecond = AlarmManager.INTERVAL_DAY;// 24小时
			hint = "默认每天同步";
			value = 1;
			break;
		}

		// Wall-clock trigger time to suit RTC_WAKEUP; a weekly sync set at time T fires at T +
		// 604,800,000 ms.
		timestamp = new Date().getTime() + intervalMillisecond;
		IntervalSP.saveAutoSyncIntervalData(ctx, intervalMillisecond, timestamp,
				frequence_interval);
		/** 启动闹钟进行定时同步 **/
		AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(ctx.ALARM_SERVICE);
		Intent intent = new Intent(CONTACT_SYNC_ALARM);
		intent.putExtra("title", "定时同步功能开始设定");

		PendingIntent pi = PendingIntent.getBroadcast(ctx, 100, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Exceptions are printed and dropped, so the caller gets no failure signal, and the
		// interval data saved above stays in place.
		try {
			Date date = new Date(timestamp);
			// A single alarm, not a repeating one; the next alarm is armed only when sendAlarm
			// runs again, for example through startContactSync.
			alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, pi);
			
			// Reads the action that startIntervalSync saved, so that save must come before this
			// call.
			SyncAction sync_action = modeToSyncAction(IntervalSP
					.getIntervalSyncMode(ctx));
			// Day count as text: "1", "7" or "10".
			auth.setSyncFrequency(value+"");
			if (debug) {

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String curr_time = dateFormat.format(new Date());
				String next_time = dateFormat.format(date);
				Log.e(TAG, hint + " 此次执行时间:" + curr_time + " 下次时间:"
						+ next_time);
			}
			// 当前为非Wifi网络，不执行同步操作
			if (Utility.isForbiddenExecuteSyncViaNetwork(ctx)) {
				if (debug)
					Log.e(TAG, "当前网络非Wifi网络，取消同步操作:");
			} else {
				// Runs on top of the alarm rather than waiting for it, and needs init to have set
				// the instance.
				getInstance().startSyncTask(auth, sync_action);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setDebugMode(boolean onDebug) {
		debug = onDebug;
		ContactManager.setDebugMode(onDebug);
	}

	/**
	 * The stored mode is forced to upload or upload-append; any other action, null included, is
	 * saved as 23, CONTACT_UPLOAD_APPEND.
	 */
	public static void setEnableAutoSync(Context ctx, boolean isEnable,
			SyncAction action) {
		IntervalSP.saveEnableAutoSync(ctx, isEnable);
		if (action == SyncAction.CONTACT_UPLOAD
				|| action == SyncAction.CONTACT_UPLOAD_APPEND)
			IntervalSP.saveSyncMode(ctx, action.getId());
		else
			IntervalSP.saveSyncMode(ctx,
					SyncAction.CONTACT_UPLOAD_APPEND.getId());

	}

	public static void setOnlySyncEnableViaWifi(Context ctx, boolean enable) {
		IntervalSP.saveSyncWifiEnable(ctx, enable);
	}

	public static void startIntervalSync(Context ctx, Auth auth,
			SyncAction sync_action, IntervalAction action,
			long intervalMillisecond) {
		// A null auth returns before anything is saved or cancelled.
		if (auth == null) {
			if (debug)
				Log.e(TAG, "非法发的Auth 对象");
			return;
		}

		int mode = -1;
		// action must be non-null, because a switch on a null enum throws NullPointerException;
		// sync_action must be non-null as well for getId below.
		switch (action) {
		case INTERVAL_SYNC_ONE_DAY:
			mode = 1;

			break;
		case INTERVAL_SYNC_ONE_WEEK:
			mode = 2;

			break;
		case INTERVAL_SYNC_ONE_MONTH:
			mode = 3;
			break;
		case INTERVAL_SYNC_SELF_DEFINE:
			mode = 4;
			break;
		}

		// Saved first because sendAlarm reads it back through getIntervalSyncMode;
		// cancelIntervalSync then writes -1 into the interval data and sendAlarm overwrites it, so
		// this order must stay.
		IntervalSP.saveIntervalSyncMode(ctx, sync_action.getId());
		cancelIntervalSync(ctx);
		sendAlarm(ctx, auth, mode, intervalMillisecond);

	}

	/**
	 * This and the other instance methods delegate to ContactManager.getInstance, which init must
	 * have set up.
	 */
	public void cancel() {
		ContactManager.getInstance().cancel();
	}

	public int getRemoteContactCounts(Auth auth) {
		return ContactManager.getInstance().getContactListcount(auth);
	}

	public boolean getRunningStatus() {
		return ContactManager.getInstance().isRunning();
	}

	/**
	 * Passes null as ContactManager's fifth argument; the other values go through unchanged.
	 */
	public String loginByOtherToken(Auth auth, String To, String Body,
			String otherToken, List<String> callBackWithUseTime,
			AbAsyncTask listener) {
		return ContactManager.getInstance().loginByOtherToken(auth, To, Body,
				otherToken, null, callBackWithUseTime, listener);
	}

	public void setContactSyncListener(ContactSyncListener listener) {
		this.sync_listener = listener;
	}

	public void setEnableWriteLog(boolean enableLog) {
		ContactManager.getInstance().setWriteFileLog(enableLog);
	}

	/**
	 * Re-arms the timed sync from stored settings: with no stored auth, or an interval value of
	 * -1, it cancels the alarm; otherwise it calls send with the stored value and interval time.
	 */
	public void startContactSync(Context ctx) {

		int value = IntervalSP.getAutoSyncInterval(ctx);
		Auth authData = getAuth(ctx);
		if (authData == null) {
			if (debug)
				Log.e(TAG, "Auth 为非法数据或为空 已经清除定时同步.");
			ContactSyncManager.cancelIntervalSync(ctx);
			return;
		}
		// -1 is the value cancelIntervalSync stores, so a cancelled timed sync stays cancelled
		// here.
		if (value == -1 || authData == null) {
			cancelIntervalSync(ctx);
			if (debug)
				Log.e(TAG, "定时同步已经取消");

		} else {
			long intervalMillisecond = 0;
			// sendAlarm recomputes the interval for codes 1 to 3, so the value read here counts
			// only for code 4.
			if (value == 3)
				intervalMillisecond = IntervalSP.getAutoSyncIntervalTime(ctx);
			else
				intervalMillisecond = IntervalSP.getAutoSyncIntervalTime(ctx);
			String hint = null;
			switch (value) {
			case 1:
				hint = "每天同步";
				break;
			case 2:
				hint = "每周同步";
				break;
			case 3:
				hint = "每月同步";
				break;
			case 4:
				hint = "自定义同步";
				break;

			default:
				break;
			}
			ContactSyncManager.send(ctx, authData, value, intervalMillisecond);

			// hint stays null for a value outside 1 to 4, so the log line then starts with "null".
			if (debug)
				Log.e(TAG, hint + " 执行时间:" + intervalMillisecond);
		}
	}

	/**
	 * The action id and auth are stored before the null check, so a null auth still replaces the
	 * previous pair; mSyncListener reads these fields while ContactManager syncs.
	 */
	public void startSyncTask(Auth auth, SyncAction action) {
		contact_sync_action = action.getId();
		this.sync_auth = auth;
		if (sync_auth == null) {
			if (debug)
				Log.e(TAG, "Auth 为非法数据或为空 同步已经终止.");
			return;
		}

		ContactManager.getInstance().syncContacts(mSyncListener);

	}

	/**
	 * Adapter that ContactManager calls back during syncContacts: the getters expose the stored
	 * auth and action, and the event methods convert numeric codes into enums before passing them
	 * to sync_listener.
	 */
	private ContactManager.SyncListener mSyncListener = new ContactManager.SyncListener() {

		@Override
		public int getAction() {
			return contact_sync_action;
		}

		@Override
		public Auth getAuth() {
			return sync_auth;
		}

		// Needs a non-null sync_auth; startSyncTask returns before syncContacts when it is null.
		@Override
		public String getAuthToken() {
			return sync_auth.getSession();
		}

		// getFrom and getUser give null; ack, deletion and setAction events are not forwarded.
		@Override
		public String getFrom() {
			return null;
		}

		@Override
		public String getUser() {
			return null;
		}

		@Override
		public void httpResponseText(String action, String message) {
			if (sync_listener != null)
				sync_listener.onHttpResponeText(action, message);

		}

		// With no listener registered, read and write access counts as allowed.
		@Override
		public boolean isContactCanReadAndWrite() {
			if (sync_listener != null)
				return sync_listener.isContactCanReadAndWrite();

			return true;
		}

		@Override
		public void isRuning(Auth aut) {
			if (sync_listener != null)
				sync_listener.onRunning();// 当前正在同步中

		}

		@Override
		public void onAck(Auth authResult, String user) {
			if (sync_listener != null) {
			}
		}

		@Override
		public void onAuthSession(Auth authResult, boolean result) {
			if (sync_listener != null)
				sync_listener.onAuthSession(authResult, result);

		}

		@Override
		public void onDeleteContacts(List<RawContact> deletedLocalContacts) {

		}

		// dwAction goes through modeToSyncAction, so 4 arrives as CONTACT_UPLOAD and codes not
		// listed arrive as CONTACT_SYNC_UNKONW; onSync and onThrowException map their codes the
		// same way.
		@Override
		public void onExecuting(Auth authResult, int dwAction) {
			if (sync_listener != null) {
				SyncAction action = modeToSyncAction(dwAction);
				sync_listener.onExecuting(authResult, action);
			}

		}

		@Override
		public void onPreAck(Auth authResult) {
			if (sync_listener != null)
			{
			}
		}

		@Override
		public void onPreExecuteAuthSession(Auth authResult) {

			if (sync_listener != null)
				sync_listener.onPreExecuteAuthSession(authResult);

		}

		@Override
		public void onProgress(Auth authResult, int searchId, int progress,
				int max) {
			if (sync_listener != null) {
				{
					ContactAction action = ContactAction.CONTACT_ACTION_UNKNOWN;
					// searchId 16 to 19 equals the ContactAction ids 0x10 to 0x13; any other id is
					// still forwarded, as CONTACT_ACTION_UNKNOWN.
					switch (searchId) {
					case 16:
						action = ContactAction.CONTACT_ACTION_READ;
						break;
					case 17:
						action = ContactAction.CONTACT_ACTION_ADD;
						break;
					case 18:
						action = ContactAction.CONTACT_ACTION_UPDATE;
						break;
					case 19:
						action = ContactAction.CONTACT_ACTION_DELETE;
						break;
					}

					sync_listener.onProgress(authResult, action, progress, max);
				}

			}
		}

		@Override
		public void onSync(Auth authResult, int action, boolean result) {
			if (sync_listener != null) {

				SyncAction ac = modeToSyncAction(action);
				sync_listener.onSync(authResult, ac, result);

			}

		}

		@Override
		public void onSyncFailData(List<RawContact> failValidateContacts) {
			if (sync_listener != null)
				sync_listener.onSyncFailData(failValidateContacts);

		}

		@Override
		public void onThrowException(Auth authResult, int dwAction,
				Exception ex) {

			if (sync_listener != null) {
				SyncAction action = modeToSyncAction(dwAction);
				sync_listener.onThrowException(authResult, action, ex);
			}

		}

		@Override
		public void setAction(int AuthAction) {
		}

	};

	/**
	 * Receives sync events relayed by mSyncListener, with codes already turned into SyncAction and
	 * ContactAction; onRunning relays isRuning.
	 */
	public static interface ContactSyncListener {
		public boolean isContactCanReadAndWrite();

		public void onAuthSession(Auth authResult, boolean result);

		public void onExecuting(Auth authResult, SyncAction action);

		public void onHttpResponeText(String action, String message);

		public void onPreExecuteAuthSession(Auth authResult);

		public void onProgress(Auth authResult, ContactAction action,
				int progress, int max);

		public void onRunning();

		public void onSync(Auth authResult, SyncAction action, boolean result);

		/**
		 * Gets the RawContact list that ContactManager passes to onSyncFailData, typed here as a
		 * raw List.
		 */
		public void onSyncFailData(List failValidateContacts);

		public void onThrowException(Auth authResult, SyncAction action,
				Exception ex);

	}
}
