package com.cmcc.aoe.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.SmsMessage;
import android.util.Log;

import com.cmcc.aoe.data.AOEAppInfo;
import com.cmcc.aoe.data.AOEHttpRsp;
import com.cmcc.aoe.data.AOEInfo;
import com.cmcc.aoe.data.AOEInstalledAppHeadInfo;
import com.cmcc.aoe.data.AOEInstalledAppInfo;
import com.cmcc.aoe.data.AOEPropertiesConfig;
import com.cmcc.aoe.data.AOEPushState;
import com.cmcc.aoe.data.AOESetTagsRsp;
import com.cmcc.aoe.data.AOETags;
import com.cmcc.aoe.data.AOEUAInfo;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.debugger.AOEFileLogger;
import com.cmcc.aoe.event.AOEAPPEvent;
import com.cmcc.aoe.event.AOEEvent;
import com.cmcc.aoe.event.AOEEventCreator;
import com.cmcc.aoe.event.AOEPostEvent;
import com.cmcc.aoe.event.AOEPushStateEvent;
import com.cmcc.aoe.event.AOEUnRegEvent;
import com.cmcc.aoe.push.AOEService;
import com.cmcc.aoe.richpush.AOERichMessageData;
import com.cmcc.aoe.service.database.AOEDatabaseManager;
import com.cmcc.aoe.service.database.richpush.AOEMsgSQLManager;
import com.cmcc.aoe.statemachine.AOEStateMachineManager;
import com.cmcc.aoe.statemachine.message.AOENotiMsgProperty;
import com.cmcc.aoe.statemachine.message.AOENotifyMsg;
import com.cmcc.aoe.statemachine.message.AOERegRspMsg;
import com.cmcc.aoe.statemachine.message.AOPMessageParser;
import com.cmcc.aoe.statistic.AOEStatisticsData;
import com.cmcc.aoe.statistic.AOEStatisticsThread;
import com.cmcc.aoe.timer.CallbackTimer;
import com.cmcc.aoe.timer.ITimerCallback;
import com.cmcc.aoe.utils.AOEFileUtil;
import com.cmcc.aoe.utils.AOEHttpUtil;
import com.cmcc.aoe.utils.AOESettingsUtil;
import com.cmcc.aoe.utils.AOETokenUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements ITimerCallback so that the statistics CallbackTimer built in startStaLogUploadTimer
 * can call timedOut on this object. The nested Handlers reach this object, or the service that
 * owns it, only through WeakReference.
 */
public class AOEServiceImplement implements ITimerCallback {

	/**
	 * Application context taken from the service. It is used for preferences, the databases,
	 * broadcasts and every HTTP submission.
	 */
	private Context mContext = null;

	/**
	 * Looper of the "AOEService" HandlerThread. serviceDestroyImplement quits it, which ends the
	 * thread that runs onHandleIntent.
	 */
	private Looper mServiceLooper;

	/**
	 * Posts start intents onto the HandlerThread, so onHandleIntent and the work it starts run off
	 * the thread that called serviceStartImplement.
	 */
	private ServiceHandler mServiceHandler;
	private AOEService mService;

	/**
	 * Holds the per-app rows (appid, package name, token, push state and sync state) that
	 * registration, unregistration, push-state and package-change handling read and update.
	 */
	private AOEDatabaseManager mDBManager = null;

	/**
	 * Created at most once per object because of the null checks in the constructor and init.
	 * Every event reaches it through getmSMHandler().sendMessage.
	 */
	private AOEStateMachineManager mSMManager = null;

	/**
	 * Given to the state machine manager when it is built. Whatever it receives is routed back
	 * into handleAllMessage of the service's current implementation.
	 */
	private MessageHandler mMsgHandler = null;

	private AOEMsgSQLManager mRichMsgSqlManager = null;

	/**
	 * Set only when a CloseOldService request arrives. serviceDestroyImplement reads it to decide
	 * whether to hand over to the newest installed service before killing the process.
	 */
	private boolean mIsServiceVersionChange;

	// <Appid, Messager>
	/**
	 * The list of all the registered application ID and its message client
	 * connection
	 */
	HashMap<String, Messenger> mClientsMap = new HashMap<String, Messenger>();

	/**
	 * The list of all the binded message client
	 */
	List<Messenger> mBindClients = new ArrayList<Messenger>();

	// <Appid, NotifyMSg>
	/**
	 * The list of all the application ID which will receive the notification
	 * data
	 */
	HashMap<String, AOENotifyMsg> mNotifyMsg = new HashMap<String, AOENotifyMsg>();

	/**
	 * A single timer object, reused by cancel, setDelay and start, so at most one statistics
	 * upload is pending at any time.
	 */
	private CallbackTimer mStaLogUploadTimer;

	/**
	 * Pending 30-second delay after BOOT_COMPLETED. A new boot intent cancels the earlier timer,
	 * so only the last one schedules a start.
	 */
	private Timer mBootCompleteActionTimer;
	/**
	 * Message code TimerHandler uses to tell a boot-delay expiry apart from other messages.
	 */
	private static final int MSG_BOOT_COMPLETE_TIMER_OUT = 1000;

	/**
	 * Pending 10-second delay after a connectivity change. A new change cancels it first, so
	 * bursts of changes collapse into one start.
	 */
	private Timer mNetworkChangedWaitTimer;
	/**
	 * Message code for a connectivity-delay expiry. TimerHandler treats it the same way as the
	 * boot code.
	 */
	private static final int MSG_NETWORK_CHANGED_TIMER_OUT = 1001;

	/**
	 * Created during field initialisation with the no-argument Handler constructor, so it binds to
	 * the looper of the thread that builds this object. The timer threads hop back onto that
	 * looper through it.
	 */
	TimerHandler mTimerHandler = new TimerHandler(this);

	/**
	 * When the message is posted from application, this queue will decide
	 * whether to drop the message
	 */
	private int mPostMsgCount = 0;

	/**
	 * Stays true until init runs to its end. A -1 return leaves it true, so the next start or
	 * connectivity intent retries the full initialisation.
	 */
	private boolean mNeedInitDataFlag = true;

	/**
	 * Leaves every collaborator null. init(AOEService) fills them, except the rich-message manager
	 * and the channel-specific setting keys, which only the other constructor sets up.
	 */
	public AOEServiceImplement() {

	}

	/**
	 * Order matters here. The database and state machine exist before any intent is handled, and
	 * initSettingKey must rewrite the Common.KEY_SYSSETTING_* names before init reads or writes
	 * settings through them.
	 */
	public AOEServiceImplement(AOEService service) {
		mService = service;
		mContext = service.getApplicationContext();// 获取上下文对象
		Common.setmLogFlag(ServiceUtils.getAOELogFlag(mContext));
		mIsServiceVersionChange = false;

		mDBManager = new AOEDatabaseManager(mContext);
		mMsgHandler = new MessageHandler(mService);
		mRichMsgSqlManager = new AOEMsgSQLManager(mContext);

		// Always true for a freshly built object. The check matters in init(AOEService), where an
		// existing state machine is kept rather than started twice.
		if (null == mSMManager) {
			AOEDebugger.v("AOESERVICES", "new mSMMmanger");
			mSMManager = new AOEStateMachineManager(mMsgHandler, mContext);
			mSMManager.start();
		}
		//根据推送渠道设置配置项的key值

		initSettingKey();

		// getLooper blocks until the new thread has prepared its looper, so mServiceHandler can be
		// built right after start.
		HandlerThread thread = new HandlerThread("AOEService");
		thread.start();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper, this);

	}

	/**
	 * Rebinds this object to a service. It recreates the database manager and message handler and
	 * starts another HandlerThread, but reuses a state machine that already exists.
	 */
	public void init(AOEService service) {
		mService = service;
		mContext = service.getApplicationContext();// 获取上下文对象
		mIsServiceVersionChange = false;

		mDBManager = new AOEDatabaseManager(mContext);
		mMsgHandler = new MessageHandler(mService);

		if (null == mSMManager) {
			AOEDebugger.v("AOESERVICES", "new mSMMmanger");
			mSMManager = new AOEStateMachineManager(mMsgHandler, mContext);
			mSMManager.start();
		}

		HandlerThread thread = new HandlerThread("AOEService");
		thread.start();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper, this);
	}

	/**
	 * Chooses how soon to start handling an intent. A wrapped BOOT_COMPLETED waits 30 s, and a
	 * wrapped connectivity change runs init at once and then waits 10 s. Every other intent,
	 * including one with no bundle, reaches startAOEService straight away. The timers carry the
	 * outer intent, not the original one, so onHandleIntent later sees the same bundle.
	 */
	public void serviceStartImplement(Intent intent, int startId) {
		Log.e("serviceStartImplement","方法执行");
		if (intent != null) {
			Bundle bd = intent.getBundleExtra("bundle");
			if (bd != null) {
				final Intent orgiIntent = bd
						.getParcelable("OriginalIntent");
				if (orgiIntent != null) {
					String action = orgiIntent.getAction();
					// The original broadcast travels as a Parcelable named OriginalIntent inside a
					// Bundle extra named bundle. onHandleIntent unwraps it the same way.
					if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {

						if (mBootCompleteActionTimer != null) {
							mBootCompleteActionTimer.cancel();
							mBootCompleteActionTimer = null;
						}
						mBootCompleteActionTimer = new Timer();
						// TimerTask.run executes on the Timer's own thread, so it only posts a
						// message. startAOEService then runs on mTimerHandler's looper.
						TimerTask orgiIntentTimerTask = new TimerTask() {
							@Override
							public void run() {
								Message msg = mTimerHandler.obtainMessage();
								msg.what = MSG_BOOT_COMPLETE_TIMER_OUT;
								msg.obj = intent;
								mTimerHandler.sendMessage(msg);
							}
						};
						mBootCompleteActionTimer.schedule(orgiIntentTimerTask,
								30 * 1000);
						// Returns without calling startAOEService. The start happens only when the
						// timer fires, e.g. a boot at t=0 and a second boot intent at t=5 s give a
						// single start at t=35 s.
						return;
					} else if (action
							.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						// init runs before the delay so the device identity and addresses are
						// loaded at once. If it fails with -1, the old timer is still cancelled
						// and no delayed start is scheduled.
						int result = init();

						if (mNetworkChangedWaitTimer != null) {
							mNetworkChangedWaitTimer.cancel();
							mNetworkChangedWaitTimer = null;
						}

						if (result == 0) {
							mNetworkChangedWaitTimer = new Timer();
							TimerTask orgiIntentTimerTask = new TimerTask() {
								@Override
								public void run() {
									Message msg = mTimerHandler
											.obtainMessage();
									msg.what = MSG_NETWORK_CHANGED_TIMER_OUT;
									msg.obj = intent;
									mTimerHandler.sendMessage(msg);
								}
							};
							mNetworkChangedWaitTimer.schedule(
									orgiIntentTimerTask, 10 * 1000);
						}
						return;
					}
					else {
						// A PushType of 4 is only logged here. The intent then falls through to
						// startAOEService like any other action.
						int type = orgiIntent.getIntExtra("PushType", -1);
						if (type == 4){
							AOEDebugger.d("AOESERVICES", "自定义通知被点击");
							AOEDebugger.d("AOESERVICES", orgiIntent.getStringExtra("PushPropertyData"));
						}
					}
				}
			}
		}

		startAOEService(intent);

	}

	/**
	 * Stops the intent thread and kills the whole process. When a version change was flagged, it
	 * first clears the saved preferences and starts the newest service found by
	 * ServiceUtils.getLatestService, handing it a fake PACKAGE_ADDED intent plus the
	 * ServiceRestarted flag.
	 */
	public void serviceDestroyImplement() {
		mServiceLooper.quit();

		if (mIsServiceVersionChange) {

			AOESettingsUtil.clearAllPrefInfo(mContext);
			AOEDebugger.d("AOESERVICES",
					"Start Latest Service beforeOld Service died");

			ResolveInfo resInfo = ServiceUtils.getLatestService(mContext);

			Intent intent = new Intent();
			intent.setClassName(resInfo.serviceInfo.packageName,
					resInfo.serviceInfo.name);

			Bundle bd = new Bundle();
			// The new service's onHandleIntent treats this as a package change, so it resyncs the
			// app table and then sends ServiceRestartDone because of the flag beside it.
			bd.putParcelable("OriginalIntent", new Intent(
					Intent.ACTION_PACKAGE_ADDED));
			bd.putBoolean("ServiceRestarted", true);

			intent.putExtra("bundle", bd);

			mContext.startService(intent);
			mIsServiceVersionChange = false;
		}

		// killProcess follows every destroy, so no state in this object or in the static Common
		// fields survives into the next start.
		int pid = android.os.Process.myPid();
		// 杀死该应用进程
		android.os.Process.killProcess(pid);
	}

	/**
	 * Runs on the service HandlerThread. Control flags in the bundle are checked first, then the
	 * original broadcast's action is mapped to a system event code for the state machine: 0 boot,
	 * 2 network up, 1 wakeup SMS, 12 package change. A MESSAGE_RECEIVED action records a
	 * statistic, and a ServiceRestarted flag finally broadcasts the restart notice.
	 */
	public void onHandleIntent(Intent intent) {
		AOEDebugger.v("AOESERVICES", "[onHandleIntent]");

		// Sends system event 15 ahead of any other event while the state machine still reports its
		// initial state, so the event this intent produces is queued behind it.
		if (mSMManager.isInitState()) {
			sendSysMsgtoStateMachine(15, null);
		}

		Bundle bd = null;
		if (intent != null) {
			bd = intent.getBundleExtra("bundle");
		}

		if (bd != null) {

			// StartServiceOnly only makes sure the service and its initialisation are running.
			// Nothing else in the intent is handled.
			boolean justStartService = bd.getBoolean("StartServiceOnly", false);
			if (justStartService) {
				AOEDebugger.d("AOESERVICES", "StartServiceOnly");
				return;
			}
			// CloseOldService tells every bound client with message 32 and stops the service. The
			// flag set here makes serviceDestroyImplement start the newer service.
			boolean closeOlder = bd.getBoolean("CloseOldService", false);
			if (closeOlder) {
				mIsServiceVersionChange = true;
				AOEDebugger.d("AOESERVICES",
						"Send Unbind Service Event to SDK");
				sendMessageToAllSDK(32);

				mService.stopSelf();
				return;
			}

			Intent orgiIntent = (Intent) bd
					.getParcelable("OriginalIntent");

			// Past the flag checks, the bundle is expected to carry OriginalIntent, and its action
			// decides the event.
			String action = orgiIntent.getAction();
			AOEDebugger.d("AOESERVICES", "Broadcast action : " + action);
			if (action.equals("android.intent.action.BOOT_COMPLETED")) {
				sendSysMsgtoStateMachine(0, null);

			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// A connectivity broadcast becomes event 2 only when ServiceUtils reports a usable
				// network, so disconnects produce no event.
				if (ServiceUtils.isNetworkAvailable(mContext)) {
					sendSysMsgtoStateMachine(2, null);
				}
			} else if (action.equals("android.intent.action.DATA_SMS_RECEIVED")) {
				// Event 1 fires only with a SIM present and when at least one PDU in the data SMS
				// comes from the sender isWakeupMsg accepts.
				if (ServiceUtils.hasSIMCard(mContext)
						&& isWakeupMsg(orgiIntent)) {
					sendSysMsgtoStateMachine(1, null);
				}
			} else if (action.equals("android.intent.action.PACKAGE_ADDED")
					|| action.equals("android.intent.action.PACKAGE_REMOVED")) {
				// Syncs the app table with installed packages and returns the change list, e.g.
				// "+a1," after an install or "-b2," after an uninstall. An empty string means
				// nothing changed, so no event is sent.
				String evtBody = getChangedAppIDsAndSyncDB();

				if (evtBody != null && evtBody.length() > 0) {
					// The shared appid list is refreshed before the event goes out, so later
					// lookups in Common.mAppidString already see the change.
					setmAppidString(getAppIDsFromDB());

					AOEDebugger
							.d("AOESERVICES",
									"AOE_EVENT_APP_INSTALL_AND_UNINSTALL eventBody =  "
											+ evtBody);

					sendSysMsgtoStateMachine(12, evtBody);
				}

				// get package name
				String nameStr = orgiIntent.getDataString();
				// The package name comes from the broadcast's data string, so this upload runs for
				// every added or removed package, whether or not it uses the SDK.
				String packname = ServiceUtils.splitPackName(nameStr);
				if (packname != null && packname.length() > 0) {
					// 直接组装，不从数据库获取已安装的app列表字段
					AOEInstalledAppHeadInfo orgiDeviceInfo = new AOEInstalledAppHeadInfo();
					orgiDeviceInfo.mOsVersion = ServiceUtils.getOSVersion();
					orgiDeviceInfo.mAoeVersion = ServiceUtils
							.getAOEVersion(mContext);
					orgiDeviceInfo.mImei = ServiceUtils.getIMEI(mContext);

					AOEInstalledAppInfo mAppInfo = null;
					// A removal reports flag 2 with only the package name. An install reports flag
					// 1 with details from ServiceUtils.getSelectedAppInfo, and a null result there
					// skips the upload.
					if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
						orgiDeviceInfo.mFlag = 2;
						mAppInfo = new AOEInstalledAppInfo();
						mAppInfo.mPkgName = packname;
					} else {
						orgiDeviceInfo.mFlag = 1;
						mAppInfo = ServiceUtils.getSelectedAppInfo(mContext,
								packname);
					}

					if (mAppInfo != null) {
						String tmpLogUrl = Common.HTTP_TAG + Common.mLogAddr
								+ "/self_help/aoe/applist";
						// submit http post
						AOEHttpUtil.submitInstalledAppInfoByPost(mContext,
								tmpLogUrl, mContext, orgiDeviceInfo, mAppInfo,
								null);
					}
				}
			} else if (action.equals("com.aoe.action.MESSAGE_RECEIVED")) {
				// A PushType of 4 with a non-empty PushPropertyData is redelivered to the app as a
				// type-1 notification whose content is the property text. A statistic of type "01"
				// carrying the TaskId is recorded in every case.
				int type = orgiIntent.getIntExtra("PushType", -1);
				String property = orgiIntent.getStringExtra("PushPropertyData");
				String appid = orgiIntent.getStringExtra("appid");
				String taskId = orgiIntent.getStringExtra("TaskId");
				if(type == 4 && property != null && property.length() > 0) {
					AOENotifyMsg notiMsg = new AOENotifyMsg();
					notiMsg.mContent = property;
					notiMsg.mDeliverType = 1;
					sendNotifyData(appid, notiMsg);
				}
				AOEStatisticsData staData = new AOEStatisticsData();
				staData.mAppid = orgiIntent.getStringExtra("appid");
				staData.mStaType = "01";
				staData.mLogData = taskId;
				staData.mLogTime = new Date().getTime();
				AOEStatisticsThread.getStaticsticsThread(mContext).statistics(
						staData);
			}

			// Lets SDK apps know the replacement service is running so they can bind again. It is
			// sent after the original intent has been processed.
			if (bd.getBoolean("ServiceRestarted", false)) {
				AOEDebugger
						.d("AOESERVICES",
								"Send Restart_Service_Done Broadcast : call sdk to rebind to service");
				Intent doneIntent = new Intent("com.cmcc.aoe.push.ServiceRestartDone");
				mContext.sendBroadcast(doneIntent);
			}

			AOEDebugger.v("AOESERVICES", "onHandleIntent  end");
		}
	}

	/**
	 * Writes the static shared list directly, so every user of Common.mAppidString sees the value.
	 */
	private static void setmAppidString(String mAppid){
		Common.mAppidString = mAppid;
	}

	/**
	 * The intent reaches the service thread only when init returns 0. With no device token the
	 * intent is dropped, and a later start retries init.
	 */
	private void startAOEService(Intent intent) {
		int result = 0;
		AOEDebugger.v("AOESERVICES", "startAOEService start");
		result = init();

		if (result == 0) {
			Message msg = mServiceHandler.obtainMessage();
			msg.obj = intent;
			mServiceHandler.sendMessage(msg);
		}

		AOEDebugger.v("AOESERVICES", "startAOEService end");
	}

	/**
	 * 初始化设备信息和服务配置
	 * 
	 * @return 0 表示成功, -1 表示无法获取设备标识
	 */
	private int init() {

		AOEDebugger.v("AOESERVICES", "init start");
		if (!mNeedInitDataFlag) {
			AOEDebugger.v("AOESERVICES",
					"mNeedInitDataFlag = " + mNeedInitDataFlag);
			return 0;
		}

		AOEInfo settingInfo = AOESettingsUtil.syncSettingAOEInfo(mContext);
		String sysImsi = ServiceUtils.getIMSI(mContext);

		AOEDebugger.v("AOESERVICES", "sysImsi : " + sysImsi);
		AOEDebugger
				.v("AOESERVICES", "imsi in setting: " + settingInfo.mIMSI);
		// A stored protocol version different from Common.AOP_TAG clears the saved AOI data.
		// handleRegRspMsg stores the current tag after a successful registration, so this clearing
		// happens once per version change.
		if (settingInfo.mAOPVersion != null
				&& settingInfo.mAOPVersion.compareTo(Common.AOP_TAG) != 0) {
			AOESettingsUtil.clearAOIInfo(mContext);
		}
		// A changed SIM, e.g. stored IMSI X and current IMSI Y, stores Y and clears the AOI data.
		// A removed SIM, with a stored value but none now, stores null and clears as well.
		if (sysImsi != null && !sysImsi.equals(settingInfo.mIMSI)) {
			AOESettingsUtil.putString(mContext,
					Common.KEY_SYSSETTING_DEVICEIMSI, sysImsi);
			AOESettingsUtil.clearAOIInfo(mContext);
		} else if (sysImsi == null && settingInfo.mIMSI != null) {
			AOESettingsUtil.putString(mContext,
					Common.KEY_SYSSETTING_DEVICEIMSI, null);
			AOESettingsUtil.clearAOIInfo(mContext);
		}

		Common.mHasSIM = ServiceUtils.hasSIMCard(mContext);

		AOEDebugger.v("AOESERVICES", "LID in settings: "
				+ settingInfo.mLid);
		// With no saved LID a token is fetched. On success the UA-upload flag is reset, an
		// installed-app report with flag 0 and no app entry is posted, and the AOI data is cleared
		// so registration starts fresh.
		if (settingInfo.mLid == null || settingInfo.mLid.length() <= 0) {
			settingInfo.mLid = ServiceUtils.getDeviceToken(mContext);
			if (settingInfo.mLid == null || settingInfo.mLid.length() <= 0) {
				// Returns before mNeedInitDataFlag is cleared, so every later start retries
				// initialisation.
				return -1;
			}

			AOESettingsUtil.saveUploadUAFlag(mContext, false);

			String tmpLogUrl = Common.HTTP_TAG + Common.mLogAddr
					+ "/self_help/aoe/applist";
			AOEInstalledAppHeadInfo orgiDeviceInfo = new AOEInstalledAppHeadInfo();
			orgiDeviceInfo.mOsVersion = ServiceUtils.getOSVersion();
			orgiDeviceInfo.mAoeVersion = ServiceUtils.getAOEVersion(mContext);
			orgiDeviceInfo.mFlag = 0;
			orgiDeviceInfo.mImei = ServiceUtils.getIMEI(mContext);

			AOEHttpUtil.submitInstalledAppInfoByPost(mContext, tmpLogUrl,
					mContext, orgiDeviceInfo, null, null);

			AOESettingsUtil.clearAOIInfo(mContext);
		}
		Common.DEVICE_TOKEN = settingInfo.mLid;
		Common.DEVICE_IMSI = sysImsi;

		AOEDebugger.v("AOESERVICES", "settingAOIAddr in settings: "
				+ settingInfo.mAOIAddress);
		if (settingInfo.mAOIAddress != null
				&& settingInfo.mAOIAddress.length() > 0) {
			Common.mAOIAddr = settingInfo.mAOIAddress;
		}

		AOEDebugger.v("AOESERVICES", "settingAOIPort in settings: "
				+ settingInfo.mAOIPort);
		// -1 in the settings stands for "not saved", so the defaults already in Common stay in
		// place. The same rule applies to the SSL port below.
		if (settingInfo.mAOIPort != -1) {
			Common.mAOIPort = settingInfo.mAOIPort;
		}

		AOEDebugger.v("AOESERVICES", "settingSSLPort in settings: "
				+ settingInfo.mAOISSLPort);
		if (settingInfo.mAOISSLPort != -1) {
			Common.mAOISSLPort = settingInfo.mAOISSLPort;
		}

		if (settingInfo.mLogUrlAddress != null
				&& settingInfo.mLogUrlAddress.length() > 0) {
			AOEDebugger.v("AOESERVICES", "settingLogUrl in settings: "
					+ settingInfo.mLogUrlAddress);
			Common.mLogAddr = settingInfo.mLogUrlAddress;
		}

		// Runs after the address overrides so the saved and broadcast AOEInfo holds the final
		// values. It does anything only on Android M and later.
		savePrefAOEInfo();

		SharedPreferences sp = mContext.getSharedPreferences(
				"AOEPref", 0);

		// These AOEPref values are read as stored and passed through AOESettingsUtil.jie before
		// use. A missing value arrives as null.
		String desKey = sp.getString("DESKey", null);
		desKey = AOESettingsUtil.jie(desKey);
		Common.mSendSmsFlag = sp.getBoolean("SendSmsFlag",
				false);
		Common.mMsgId = sp.getString("MsgID", null);
		Common.mMsgId = AOESettingsUtil.jie(Common.mMsgId);

		AOEDebugger.v("AOESERVICES", "desKey in sharedpreference: "
				+ desKey);

		// The key is stored as a hex string and turned into bytes, e.g. "0a1b" becomes two bytes.
		// The CS address is loaded only when a key exists.
		if (desKey != null) {
			Common.setDesKey(DataConvert.hexStringTobytes(desKey));

			AOEDebugger.v(
					"AOESERVICES",
					"Common.mDESKey : "
							+ DataConvert.bytesToHexString(Common.getDesKey()));

			Common.mCsAddr = sp.getString("CsIp", null);
			Common.mCsAddr = AOESettingsUtil.jie(Common.mCsAddr);

			AOEDebugger.v("AOESERVICES", "Common.mCsAddr : "
					+ Common.mCsAddr);

		}

		// Brings the app table in line with installed SDK apps before the comma-separated appid
		// list is built from it.
		syncDbAppInfo();

		Common.mAppidString = getAppIDsFromDB(); 
		// Arms the daily upload. Because this sits inside the run-once body, timedOut re-arms the
		// timer after that.
		startStaLogUploadTimer();

		mNeedInitDataFlag = false;
		AOEDebugger.v("AOE", "init end");
		return 0;
	}

	/**
	 * Dispatches on msg.what. Client requests (1, 33, 7, 11, 41, 42, 45) carry a Bundle and
	 * usually a replyTo Messenger, while responses (2, 8, 12, 34, 40, 21, 5) carry an event or
	 * message object in msg.obj. Unknown codes are ignored.
	 */
	public void handleAllMessage(Message msg) {
		switch (msg.what) {
		case 1:
			handleRegMsg(msg);
			break;
		case 33:
			handleUnregMsg(msg);
			break;
		case 7:
			handlePostMsg(msg);
			break;
		case 11:
			handlePushstateMsg(msg);
			break;
		case 34:
			handleUnregRspMsg(msg);
			break;
		case 8:
			handlePostRspMsg(msg);
			break;
		case 12:
			handlePushstateRspMsg(msg);
			break;
		case 2:
			handleRegRspMsg(msg);
			break;
		case 40:
			handleAppRegRspMsg(msg);
			break;
		case 30:
			// Bound clients are kept apart from mClientsMap. Only sendMessageToAllSDK uses this
			// list, e.g. for the close-old-service notice.
			mBindClients.add(msg.replyTo);
			AOEDebugger.d("AOESERVICES",
					"Message type : AOE_MESSAGE_BIND_SERVICE");
			break;
		case 31:
			mBindClients.remove(msg.replyTo);
			AOEDebugger.d("AOESERVICES",
					"Message type : AOE_MESSAGE_UNBIND_SERVICE");
			break;
		case 5:
			handleNotifyMsg(msg);
			break;
		case 41:
			handleAppReregMsg(msg);
			break;
		case 21:
			handleDNSRegRspMsg(msg);
			break;
		case 42:
			handleSetTagsMsg(msg);
			break;
		case 45:
			handleLogStatisticsMsg(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Handle AOE_MESSAGE_REG message
	 * 
	 * @param msg
	 */
	private void handleRegMsg(Message msg) {
		// Records the client's Messenger for its appid, then decides between a state-machine
		// registration and an immediate reply.
		AOEDebugger.v("AOESERVICES", "handleRegMsg start");
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_REG");
		Messenger mClient = msg.replyTo;
		if (mClient != null) {
			Bundle data = msg.getData();
			String appid = data.getString("appid");
			String aopVersion = data.getString("provider");
			String appVersion = data.getString("version");

			AOEDebugger.d("AOESERVICES", "AOE_MESSAGE_REG appid = "
					+ appid);

			if (mClientsMap.get(appid) != null) {
				mClientsMap.remove(appid);
			}
			mClientsMap.put(appid, mClient);

			HashMap<String, String> appMap = ServiceUtils
					.installedPackagesWithAOEInfo(mContext);
			int ret = mDBManager.findFromAppInfoTable(appid);
			AOEDebugger.d("AOESERVICES", "AOE_MESSAGE_REG find result = "
					+ ret);
			// Unknown appid: insert a row, send app event 3 with body "+appid", and append the id
			// to the shared list, e.g. "a1," becoming "a1,b2,". The reply arrives later as message
			// 40.
			if (ret == -1) {
				String pkname = appMap.get(appid);
				AOEDebugger.d("AOESERVICES", "packagename = " + pkname);

				mDBManager.insertIntoAppinfoTable(appid, pkname, aopVersion,
						appVersion, null, 0);

				String eventBody = "+" + appid;
				AOEEvent event = AOEEventCreator.createAppEvent(
						3, eventBody);

				sendAppMsgtoStateMachine(event);

				if(!Common.mAppidString.contains(appid)) {
					Common.mAppidString += appid;
					//用","隔开 方便查找appid
					Common.mAppidString += ",";
				}

			} else {
				// A known app still goes to the state machine when the database says its row needs
				// updating, or while the state machine is still in its initial state.
				if (mDBManager.isNeedUpdate(appid)) {
					String eventBody = "+" + appid;
					AOEEvent event = AOEEventCreator.createAppEvent(
							3, eventBody);

					sendAppMsgtoStateMachine(event);
				} else {
					if (mSMManager.isInitState()) {
						String eventBody = "+" + appid;
						AOEEvent event = AOEEventCreator.createAppEvent(
								3, eventBody);

						sendAppMsgtoStateMachine(event);
					} else {
						// Otherwise the stored registration is returned at once with errorCode 200
						// and message code 2, and any notification parked for this app is
						// delivered. It is removed from the cache only when the send succeeds.
						Bundle resultBundle = mDBManager
								.getAppInfoFromDB(appid);

						resultBundle.putInt("errorCode", 200);
						sendResponseToSDK(2,
								resultBundle);

						if (mNotifyMsg.get(appid) != null) {
							if (sendNotifyData(appid, mNotifyMsg.get(appid))) {
								mNotifyMsg.remove(appid);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Handle AOE_MESSAGE_APP_REREG message
	 * 
	 * @param msg
	 */
	private void handleAppReregMsg(Message msg) {
		// Updates the client mapping and inserts a row for an unknown appid. Unlike handleRegMsg,
		// it sends no event and no reply.
		AOEDebugger.v("AOESERVICES", "handleAppReregMsg start");
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_APP_REREG");
		Bundle data = msg.getData();
		String appid = data.getString("appid");
		String aopVersion = data.getString("provider");
		String appVersion = data.getString("version");
		Messenger mClient = msg.replyTo;
		if (mClient != null) {
			if (mClientsMap.get(appid) != null) {
				mClientsMap.remove(appid);
			}
			mClientsMap.put(appid, mClient);
		}
		int ret = mDBManager.findFromAppInfoTable(appid);
		AOEDebugger.d("AOESERVICES", "AOE_MESSAGE_REREG find result = "
				+ ret);
		if (ret == -1) {
			HashMap<String, String> appMap = ServiceUtils
					.installedPackagesWithAOEInfo(mContext);
			String pkname = appMap.get(appid);
			mDBManager.insertIntoAppinfoTable(appid, pkname, aopVersion,
					appVersion, null, 0);
		}
	}

	/**
	 * Handle AOE_MESSAGE_UNREG message
	 * 
	 * @param msg
	 */
	private void handleUnregMsg(Message msg) {
		// The Messenger is kept for now so that the unregister response (34) can still reach the
		// client. handleUnregRspMsg removes it only on success.
		AOEDebugger.v("AOESERVICES", "handleUnregMsg start");
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_UNREG");
		Bundle data = msg.getData();
		String appid = data.getString("appid");
		Messenger mClient = msg.replyTo;

		if (mClient != null) {
			if (mClientsMap.get(appid) != null) {
				mClientsMap.remove(appid);
			}
			mClientsMap.put(appid, mClient);
		}
		// The leading "-" marks a removal in the event body. handleUnregRspMsg strips it again
		// from the returned appid.
		String eventBody = "-" + appid;
		AOEEvent event = AOEEventCreator.createAppEvent(
				9, eventBody);

		sendAppMsgtoStateMachine(event);
		// The row is deleted at once, before the state machine answers, so a later registration of
		// the same appid is treated as new.
		int index = mDBManager.findFromAppInfoTable(appid);
		if (index != -1) {
			mDBManager.delete(index);
		}
	}

	/**
	 * Handle AOE_MESSAGE_POST message
	 * 
	 * @param msg
	 */
	private void handlePostMsg(Message msg) {
		AOEDebugger.v("AOESERVICES", "handlePostMsg start");
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_POST");
		Bundle data = msg.getData();

		// A missing postData byte array is only logged, and the client gets no response.
		byte[] buff = data.getByteArray("postData");
		if (buff == null) {
			AOEDebugger.d("AOEDebugConfig.DEBUG_TAG_AOESERVICES",
					"POST DATA IS NULL");
		} else {
			try {
				AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_POST buff = " + new String(buff, "UTF-8"));
				String appid = data.getString("appid");

				Messenger mClient = msg.replyTo;
				if (mClient != null) {
					if (mClientsMap.get(appid) != null) {
						mClientsMap.remove(appid);
					}
					mClientsMap.put(appid, mClient);
				}
				// At most 21 posts can await a response. When the counter is 20 a post is accepted
				// and the counter becomes 21, and the next post gets errorCode -5 until a POST_RSP
				// decrements it.
				if (mPostMsgCount > 20) {
					AOEDebugger
							.e("AOE",
									"POST MESSAGE ERROR( WAITING QUEUE ) -5 AOE_ERROR_POST_OVERFLOW APPID = "
											+ appid);
					Bundle error = new Bundle();
					error.putInt("errorCode", -5);
					error.putString("appid", appid);
					error.putByteArray("postData", buff);
					sendResponseToSDK(8, error);
				}  else if(buff.length > 2048){
					Bundle error = new Bundle();
					error.putInt("errorCode", -7);
					error.putString("appid", appid);
					error.putByteArray("postData", buff);
					sendResponseToSDK(8, error);
				} else {
					// The counter rises only for posts actually handed to the state machine,
					// matching the single decrement in handlePostRspMsg.
					mPostMsgCount++;

					String eventBody = appid;
					AOEAPPEvent event = (AOEAPPEvent)AOEEventCreator.createAppEvent(
							11, eventBody);
					event.mPostData = buff;
					sendAppMsgtoStateMachine(event);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handle AOE_MESSAGE_PUSHSTATE message
	 * 
	 * @param msg
	 */
	private void handlePushstateMsg(Message msg) {
		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_PUSHSTATE");
		// The client sends appid-to-state pairs. Only pairs that differ from what the database
		// already marks as synced are forwarded.
		Bundle data = msg.getData();

		String appid = data.getString("appid");

		Messenger mClient = msg.replyTo;
		if (mClient != null) {
			if (mClientsMap.get(appid) != null) {
				mClientsMap.remove(appid);
			}
			mClientsMap.put(appid, mClient);
		}
		@SuppressWarnings("unchecked")
		HashMap<String, Integer> pushStatusHashmap = (HashMap<String, Integer>) data
				.getSerializable("pushStateMap");

		// save push status hashmap to database
		ArrayList<AOEPushState> appPushStatus = mDBManager
				.queryAllAppPushStateList();

		// With stored rows present, checkPushState drops pairs already synced with the same value.
		// The filtered map is written either way, and event 6 is sent only when something remains.
		if (pushStatusHashmap != null && pushStatusHashmap.size() > 0) {
			if (appPushStatus != null && appPushStatus.size() > 0) {
				pushStatusHashmap = checkPushState(pushStatusHashmap,
						appPushStatus);
			}
			mDBManager.updateAppPushState(pushStatusHashmap);

			if (pushStatusHashmap != null && pushStatusHashmap.size() > 0) {
				// send event of pushstate to state machine
				String eventBody = appid;
				AOEAPPEvent event = (AOEAPPEvent) AOEEventCreator.createAppEvent(
						6, eventBody);
				event.mAppPushStatus = pushStatusHashmap;

				sendAppMsgtoStateMachine(event);
			}
		}
	}

	/**
	 * Handle AOE_MESSAGE_REG_RSP message
	 * 
	 * @param msg
	 */
	private void handleRegRspMsg(Message msg) {
		// Parses the token list from the registration response, stores the tokens, uploads device
		// UA data for them and resends the push states.
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_REG_RSP");
		AOERegRspMsg regRspObj = (AOERegRspMsg) msg.obj;

		String tokenContent = regRspObj.mToken;
		AOEDebugger.d("AOESERVICES", "tokenContent :" + tokenContent);
		ArrayList<String> mTokens = null;
		// The content has the form "(appid,token);(appid,token)", e.g. "(a1,t1);(a2,t2)" yields
		// a1/t1 and a2/t2. updateAppInfos runs after each entry with the growing list, so mTokens
		// comes from the final call, and AOE_PUSH_UID ends up derived from the last token.
		if (tokenContent != null && tokenContent.length() > 0) {
			final ArrayList<AOEAppInfo> appInfos = new ArrayList<AOEAppInfo>();
			String[] wordsList = tokenContent.split(";");
			for (String word : wordsList) {
				AOEAppInfo appInfo = new AOEAppInfo();
				appInfo.mAppid = word.substring(word.indexOf('(') + 1,
						word.indexOf(','));
				appInfo.mToken = word.substring(word.indexOf(',') + 1,
						word.indexOf(')'));
				appInfos.add(appInfo);
				mTokens = mDBManager.updateAppInfos(appInfos);
				AOESettingsUtil.putPrefString(mContext,"AOE_PUSH_UID",AOETokenUtil.tokenToHexUserid(appInfo.mToken));
			}
		} else {
			// An empty response reuses every token already stored, so the UA upload still happens.
			mTokens = mDBManager.queryAllToken();
		}

		// 上传ua信息
		if (mTokens != null && mTokens.size() > 0) {
			uploadUAInfo(mTokens);
		}
		syncPushStateData();

		// Storing the current protocol tag stops init from clearing the AOI data on the next
		// start.
		AOESettingsUtil.putString(mContext, Common.KEY_SYSSETTING_AOPVERSION,
				Common.AOP_TAG);
	}

	/**
	 * Handle AOE_MESSAGE_APP_REG_RSP message
	 * 
	 * @param msg
	 */
	private void handleAppRegRspMsg(Message msg) {
		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_APP_REG_RSP");
		AOERegRspMsg regRspObj = (AOERegRspMsg) msg.obj;

		int rspCode = regRspObj.mRspCode;
		String tokenContent = regRspObj.mToken;

		// The appid defaults to the trimmed one from the response. Token content of the form
		// "(appid,token)" overrides both the appid and the token, and without it the token stays
		// "".
		String appid = Common.trimAppId(regRspObj.mRegAppid);

		AOEDebugger.d("AOESERVICES", "tokenContent :" + tokenContent);
		String token = "";

		if (tokenContent != null && tokenContent.length() > 0) {
			appid = tokenContent.substring(tokenContent.indexOf('(') + 1,
					tokenContent.indexOf(','));
			token = tokenContent.substring(tokenContent.indexOf(',') + 1,
					tokenContent.indexOf(')'));
		}

		mDBManager.updateAppInfo(appid, token);
		// Only a bound client gets the result. Its parked notification is flushed before the
		// registration reply with message code 2.
		if (mClientsMap.get(appid) != null) {
			if (mNotifyMsg.get(appid) != null) {
				AOEDebugger.v("AOESERVICES", "NOTI MSG NEED TO SEND TO APP");

				if (sendNotifyData(appid, mNotifyMsg.get(appid))) {
					mNotifyMsg.remove(appid);
				}
			}

			Bundle registerdata = new Bundle();
			registerdata.putString("appid", appid);
			registerdata.putInt("errorCode", rspCode);
			registerdata.putString("token", token);

			sendResponseToSDK(2, registerdata);
		}
	}

	/**
	 * Handle AOE_MESSAGE_UNREG_RSP message
	 * 
	 * @param msg
	 */
	private void handleUnregRspMsg(Message msg) {
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_UNREG_RSP");
		AOEUnRegEvent unRegObj = (AOEUnRegEvent) msg.obj;
		String appid = unRegObj.mUnRegAppId;
		if (appid.startsWith("-")) {
			appid = appid.substring(1);
		}
		int ret = unRegObj.mError;
		Bundle data = new Bundle();
		data.putString("appid", appid);
		data.putInt("errorCode", ret);
		// The client is told the outcome first. Its Messenger is dropped only when the error code
		// is 200, so a failed unregistration leaves it reachable.
		sendResponseToSDK(34, data);
		if (ret == 200) {
			mClientsMap.remove(appid);
		}
	}

	/**
	 * Handle AOE_MESSAGE_POST_RSP message
	 * 
	 * @param msg
	 */
	private void handlePostRspMsg(Message msg) {
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_POST_RSP");
		// Decremented for every response, error or not, which frees a slot in the 21-entry post
		// limit.
		mPostMsgCount--;
		AOEPostEvent postObj = (AOEPostEvent) msg.obj;
		Bundle data = new Bundle();
		data.putInt("errorCode", postObj.mError);
		data.putString("appid", postObj.mPostAppId);
		data.putByteArray("postData", postObj.mBuff);
		sendResponseToSDK(8, data);
	}

	/**
	 * Handle AOE_MESSAGE_PUSHSTATE_RSP message
	 * 
	 * @param msg
	 */
	private void handlePushstateRspMsg(Message msg) {
		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_PUSHSTATE_RSP");
		AOEPushStateEvent pushObj = (AOEPushStateEvent) msg.obj;
		int ret = pushObj.mError;

		// The state string has the form "(a1,1);(a2,0)". Splitting "(a1,1)" on "," gives "(a1" and
		// "1)", whose first and last characters are cut to get "a1" and "1". Entries without a
		// comma are skipped.
		String pushStateStr = pushObj.mPushState;
		if (pushStateStr != null && pushStateStr.length() > 0) {
			String[] wordsList = pushStateStr.split(";");
			if (wordsList != null) {
				ArrayList<AOEPushState> pushStateList = new ArrayList<AOEPushState>();

				for (String word : wordsList) {
					String[] stateList = word.split(",");
					if (stateList == null || stateList.length <= 1) {
						continue;
					}
					String appid = stateList[0].substring(1,
							stateList[0].length());
					String pushValue = stateList[1].substring(0,
							stateList[1].length() - 1);

					// Each confirmed appid with a bound client gets message 12 carrying the
					// response's error code.
					if (mClientsMap.get(appid) != null) {
						Bundle data = new Bundle();
						data.putInt("errorCode", ret);
						data.putString("appid", appid);
						sendResponseToSDK(12,
								data);
					}
					AOEPushState obj = mDBManager.queryAppPushState(appid);

					// A row is marked synced only when its stored state matches the confirmed
					// value and it was unsynced. Matching rows are written back in one batch.
					if (obj != null && obj.mPushState == AOEPushState
							.getPushState(pushValue)
							&& obj.mSyncState == 0) {
						obj.mSyncState = 1;
						pushStateList.add(obj);
					}
				}
				if (pushStateList != null && pushStateList.size() > 0) {
					mDBManager.updateAppPushState(pushStateList);
				}
			}
		}
	}

	/**
	 * Handle AOE_MESSAGE_NOTIFY message
	 * 
	 * @param msg
	 */
	private void handleNotifyMsg(Message msg) {
		// Routes a pushed notification to a log upload, to a running app, or to a parked slot
		// after waking the app.
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_NOTIFY");
		AOENotifyMsg notifyMsg = (AOENotifyMsg) msg.obj;
		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_NOTIFY msgContent = "
						+ notifyMsg.mContent);
		final String appid = notifyMsg.mDstAPPID;

		// A message for this fixed appid, or one with delivery type 6, is not delivered to any
		// app. updateLog uploads the zipped local log to the URL in its property instead.
		if (appid.equals("999999999999")) {
			updateLog(notifyMsg);
		} else {
            if(notifyMsg.mDeliverType == 6) {
                updateLog(notifyMsg);
            } else {
				int result = 0;
				
                AOEPushState appPushState = mDBManager.queryAppPushState(appid);
                
				if (appPushState != null) {
					AOEDebugger.d("AOESERVICES", "AOE_MESSAGE_NOTIFY ： mPushState = " + appPushState.mPushState);
					// A stored push state of 0 drops the message without parking it.
					if (appPushState.mPushState != 0) {
						// Rich messages (type 5) have their HTML saved first. A non-zero result
						// means the message is dropped.
						if (notifyMsg.mDeliverType == 5) {
							result = handleRichPushMessage(notifyMsg);
						}
						if (result == 0) {
							String packageName = appPushState.mPackageName;
							boolean isAppRunning = ServiceUtils
									.isProcessRunning(mContext, packageName);
							AOEDebugger.d("AOESERVICES", "isAppRunning = "
									+ isAppRunning);

							// A stopped app is woken by broadcast and the message waits in
							// mNotifyMsg until the app registers. A running app gets it now, and
							// sendNotifyData parks it again if the send fails.
							if (!isAppRunning) {
								sendBroadcastToApp(packageName);
								mNotifyMsg.put(appid, notifyMsg);
							} else {
								sendNotifyData(appid, notifyMsg);
							}
						}

					} else {
						// user has turn off the push switch
						return;
					}
				} else {
					AOEDebugger.e("AOESERVICES", "Could not get app info from DB, APPID: " + appid);
				}
            }
        }
	}
	
	/**
	 * Handle AOE_MESSAGE_REG_DNS_RSP message
	 * 
	 * @param msg
	 */
	private void handleDNSRegRspMsg(Message msg) {

		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_REG_DNS_RSP");
		// Persists the address values currently in Common under the channel-specific keys, then
		// savePrefAOEInfo shares them with SDK apps on Android M and later.
		AOESettingsUtil.putString(mContext, Common.KEY_SYSSETTING_AOIADDR,
				Common.mAOIAddr);
		AOESettingsUtil.putInt(mContext, Common.KEY_SYSSETTING_AOIPORT,
				Common.mAOIPort);
		AOESettingsUtil.putInt(mContext, Common.KEY_SYSSETTING_SSLPORT,
				Common.mAOISSLPort);
		AOESettingsUtil.putString(mContext, Common.KEY_SYSSETTING_LOGURL,
				Common.mLogAddr);

		savePrefAOEInfo();
	}
	
	/**
	 * Handle AOE_MESSAGE_SET_TAGS message
	 * 
	 * @param msg
	 */
	private void handleSetTagsMsg(Message msg) {
		AOEDebugger.d("AOESERVICES", "Message type : AOE_MESSAGE_SET_TAGS");
		String tmpLogUrl = Common.HTTP_TAG + Common.mLogAddr + "/self_help/tag/report";
		Bundle bd = msg.getData();
		AOETags tags = (AOETags)bd.getSerializable("tags");
		// Tag reports need the app's stored token. Without one the client gets errorCode -8 under
		// message 43 at once, otherwise the HTTP result comes back through HttpHandler under the
		// same code.
		tags.mToken = mDBManager.getAppToken(tags.mAppid);
		if (tags.mToken != null && tags.mToken.length() > 0) {
			AOEHttpUtil.submitTagsByPost(mContext, tmpLogUrl, tags,
					new HttpHandler(this));
		} else {
			Bundle data = new Bundle();
			data.putInt("errorCode", -8);
			data.putString("appid", tags.mAppid);
			sendResponseToSDK(43, data);
		}
	}
	
	private void handleLogStatisticsMsg(Message msg){
		AOEDebugger.d("AOESERVICES",
				"Message type : AOE_MESSAGE_STATISTIC");
		Bundle data = msg.getData();
		AOEStatisticsData staData = new AOEStatisticsData();
		staData.mAppid = data.getString("appid");
		staData.mStaType = data.getString("StaType");
		String staLogData = data.getString("StaLogData");
		// An empty StaLogData leaves the log field unset rather than storing "".
		if (staLogData != null && staLogData.length() > 0) {
			staData.mLogData = staLogData;
		}
		staData.mLogTime = new Date().getTime();
		AOEStatisticsThread.getStaticsticsThread(mContext).statistics(staData);
	}

	/**
	 * Send notification data to the specified application
	 * 
	 * @param appid
	 *            The ID of the application to receive the data
	 * @param notiMsg
	 *            The notification data
	 * @return Whether the data has been sent to the application client
	 */
	private boolean sendNotifyData(String appid, AOENotifyMsg notiMsg) {

		AOEDebugger.v("AOESERVICES", "sendNotifyData start");
		boolean isSucess = false;
		Bundle notifydata = new Bundle();
		notifydata.putInt("errorCode", 200);
		notifydata.putString("notifyData", notiMsg.mContent);
		notifydata.putInt("PushType", notiMsg.mDeliverType);
		notifydata
				.putString("PushProperty", notiMsg.mDeliverProperty);
		notifydata.putString("TaskId", notiMsg.mTaskId);
		notifydata.putString("MsgId", notiMsg.mMsgId);
		if (notiMsg.mNotiBitmap != null) {
			notifydata.putParcelable("PushPropertyImage", notiMsg.mNotiBitmap);
		}

		Messenger mClient = mClientsMap.get(appid);
		Message m = Message.obtain(null, 5, 0, 0);
		m.setData(notifydata);
		if (mClient == null) {
			AOEDebugger.v("AOESERVICES", "sendNotifyData client is null");

			mClientsMap.remove(appid);
		} else {
			try {
				mClient.send(m);
				isSucess = true;
			} catch (RemoteException e) {
				mClientsMap.remove(appid);
				e.printStackTrace();
				AOEDebugger.v("AOESERVICES",
						"sendNotifyData error : " + e);
			}
		}
		if (!isSucess) {
			// send broadcast to wakeup the application
			sendBroadcastToApp(mDBManager.getPackageName(appid));
			mNotifyMsg.put(appid, notiMsg);
		}

		AOEDebugger.v("AOESERVICES", "sendNotifyData end");
		return isSucess;
	}

	/**
	 * Send system events to the state machine manager
	 * 
	 * @param what
	 *            The type of the event (e.g. device boot complete)
	 * @param data
	 *            The content of the event
	 */
	private void sendSysMsgtoStateMachine(int what, String data) {
		AOEDebugger.d("AOESERVICES", "sendMsgToMachine, event type: "
				+ what);
		// The event object travels in msg.obj with what left at 0, so the state machine has to
		// read the type from the event.
		AOEEvent evt = AOEEventCreator.createSysEvent(what, data);
		Message msg = Message.obtain();
		msg.obj = evt;
		mSMManager.getmSMHandler().sendMessage(msg);
	}

	/**
	 * Send application events to the state machine manager
	 * 
	 * @param evt
	 *            The event (e.g. application post data to AOE service)
	 */
	private void sendAppMsgtoStateMachine(AOEEvent evt) {
		AOEDebugger.d("AOESERVICES", "sendMsgToMachine,  event type: " + evt.mEventType);
		Message msg = Message.obtain();
		msg.obj = evt;
		// App events share the path of system events. Their type comes from mEventType set by
		// AOEEventCreator or by the caller.
		mSMManager.getmSMHandler().sendMessage(msg);
	}

	/**
	 * send response to SDK through message. the message will contain the
	 * parameters passed to the application
	 * 
	 * @param what
	 *            The act code of the message
	 * @param data
	 *            The information to be sent to the application client
	 */
	private void sendResponseToSDK(int what, Bundle data) {
		AOEDebugger.d("AOESERVICES", "sendResponseToSDK, msg type: " + what);
		// The target is chosen by the "appid" entry in the Bundle, so every caller must put it
		// there. Without a mapped client the response is silently dropped.
		String appid = data.getString("appid");
		AOEDebugger.d("AOESERVICES", "sendResponseToSDK, appid: " + appid);
		Messenger mClient = mClientsMap.get(appid);
		Message m = Message.obtain();
		m.what = what;
		m.setData(data);
		if (mClient != null) {
			try {
				AOEDebugger
						.v("AOESERVICES", "sendResponseToSDK start send ");
				mClient.send(m);
			} catch (RemoteException e) {
				// A dead client loses its mapping, so a later notification for it is parked and
				// the app is woken instead.
				mClientsMap.remove(appid);
				e.printStackTrace();
			}
		}
		AOEDebugger.v("AOESERVICES", "sendResponseToSDK end");
	}

	/**
	 * Send message to all the clients
	 * 
	 * @param what
	 *            The type of the message
	 */
	private void sendMessageToAllSDK(int what) {
		AOEDebugger
				.d("AOESERVICES", "sendMessageToAllSKD, msg type: " + what);
		AOEDebugger.d("AOESERVICES",
				"sendMessageToAllSKD, mBindClients size:" + mBindClients.size());
		for (Iterator<Messenger> it = mBindClients.iterator(); it.hasNext();) {
			Messenger mClient = it.next();
			Message m = Message.obtain();
			m.what = what;
			if (mClient != null) {
				try {
					AOEDebugger.v("AOESERVICES",
							"sendResponseToSDK start send");
					mClient.send(m);
				} catch (RemoteException e) {
					// Removal goes through the iterator, so dead Messengers leave mBindClients
					// without breaking the loop.
					it.remove();
					e.printStackTrace();
				}
			}
		}
		AOEDebugger.v("AOESERVICES", "sendResponseToSD end");
	}

	/**
	 * Send message to the specified application to wake it up
	 * 
	 * @param packageName
	 *            The name of the application package
	 */
	private void sendBroadcastToApp(String packageName) {
		AOEDebugger.d("AOESERVICES", "sendBroadcast = " + packageName);
		Intent intent = new Intent();
		intent.setAction("com.aoe.action.WAKEUP_APP_REBIND");
		intent.setPackage(packageName);
		// From Android 3.1 broadcasts skip stopped packages unless this flag is set, so the flag
		// lets a force-stopped app be woken.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		mContext.sendBroadcast(intent);
	}

	/**
	 * Get the application IDs whose applications state changed and synchronize
	 * the app info table in the AOE service database.
	 * 
	 * @return The application IDs which have been changed
	 */
	private String getChangedAppIDsAndSyncDB() {
		AOEDebugger.v("AOESERVICES", "getChangedAppIDsAndSyncDB start ");
		// The branch is picked by comparing counts. Fewer installed SDK apps than table rows, or
		// none at all, is handled as an uninstall, otherwise as an install. E.g. rows {a,b} with
		// installed {a} return "-b,", and rows {a} with installed {a,c} return "+c,".
		String returnStr = "";
		HashMap<String, String> hashMap = ServiceUtils
				.installedPackagesWithAOEInfo(mContext);
		Set<String> appKeysSet = hashMap.keySet();

		AOEDebugger.v("AOESERVICES",
				"getChangedAppIDsAndSyncDB hashMap.size = " + hashMap.size());
		List<AOEAppInfo> listDB = mDBManager.getAppIDsFromDB();
		AOEDebugger.v("AOESERVICES",
				"getChangedAppIDsAndSyncDB listDB.size = " + listDB.size());

		// uninstall app
		if (appKeysSet.size() == 0 || appKeysSet.size() < listDB.size()) {
			returnStr = "";
			for (int i = 0; i < listDB.size(); i++) {
				String ddd = listDB.get(i).mAppid;
				boolean flag = false;
				for (Iterator it = appKeysSet.iterator(); it.hasNext();) {
					String sss = (String) it.next();
					if (ddd.equals(sss)) {
						flag = true;
						// In the uninstall branch, apps still installed only get their package
						// name refreshed when it differs.
						if (!hashMap.get(sss).equals(
								listDB.get(i).mPackageName)) {
							mDBManager.updatePackageName(ddd, hashMap.get(sss));
						}
						break;
					}
				}
				if (!flag) {
					returnStr = returnStr + "-" + ddd;
					returnStr += ",";
					int ret = mDBManager.findFromAppInfoTable(ddd);
					if (ret != -1) {
						mDBManager.delete(ret);

						// Any removal or insertion resets the UA-upload flag, so the device info
						// is uploaded again later.
						AOESettingsUtil.saveUploadUAFlag(mContext, false);
					}
				}
			}
		} else {
			// install app
			for (Iterator it = appKeysSet.iterator(); it.hasNext();) {
				String key = (String) it.next();
				int ret = mDBManager.findFromAppInfoTable(key);
				if (ret == -1) {
					returnStr = returnStr + "+" + key;
					returnStr += ",";
					mDBManager.insertIntoAppinfoTable(key, hashMap.get(key),
							null, null, null, 0);
					AOESettingsUtil.saveUploadUAFlag(mContext, false);
				} else {
					mDBManager.updatePackageName(key, hashMap.get(key));
				}
			}
		}
		AOEDebugger.d("AOESERVICES",
				"getChangedAppIDsAndSyncDB changedAppIDs = " + returnStr);
		return returnStr;
	}

	/**
	 * Check whether the received short message is wakeup message
	 * 
	 * @param intent
	 *            The Intent passed from broadcast receiver
	 * @return Whether the received short message is wakeup message
	 */
	private boolean isWakeupMsg(Intent intent) {
		AOEDebugger.v("AOESERVICES", "isWakeupMsg start");
		boolean ret = false;
		SmsMessage[] msgs = null;
		// The SMS PDUs arrive as a serializable Object[] of byte arrays. Each one is parsed into
		// an SmsMessage until one matches the fixed sender string compared below.
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		byte[][] pduObjs = new byte[pdus.length][];
		for (int i = 0; i < pdus.length; i++) {
			pduObjs[i] = (byte[]) pdus[i];
		}
		int pduCount = pduObjs.length;
		msgs = new SmsMessage[pduCount];
		for (int i = 0; i < pduCount && ret == false; i++) {
			msgs[i] = SmsMessage.createFromPdu(pduObjs[i]);
			String senderNumber = msgs[i].getOriginatingAddress();
			AOEDebugger.d("AOESERVICES", "senderNumber = " + senderNumber);
			if (senderNumber != null && senderNumber.equals("0000000000")) {
				ret = true;
				break;
			}
		}
		AOEDebugger.d("AOESERVICES", "ret = " + ret);
		AOEDebugger.v("AOESERVICES", "isWakeupMsg end");
		return ret;
	}

	public MessageHandler getmMsgHandler() {
		return mMsgHandler;
	}

	/**
	 * Get the binded clients
	 * 
	 * @return The binded clients
	 */
	public HashMap<String, Messenger> getmClientsMap() {
		return mClientsMap;
	}

	public HashMap<String, AOENotifyMsg> getNotifyMsg() {
		return mNotifyMsg;
	}

	/**
	 * Send the recorded push states to the state machine
	 */
	private void syncPushStateData() {
		AOEDebugger.v("AOESERVICES", "syncPushStateData start");
		// Collects the stored push states into an appid-to-state map and sends them as app event
		// 6, so the server learns every state after registration.
		List<AOEPushState> pushStateList = mDBManager.queryAppPushStateList();
		if (pushStateList != null && pushStateList.size() > 0) {
			AOEAPPEvent appEvent = new AOEAPPEvent();
			appEvent.mEventType = 6;
			HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
			for (int i = 0; i < pushStateList.size(); i++) {
				hashMap.put(pushStateList.get(i).mAppid,
						pushStateList.get(i).mPushState);
			}
			appEvent.mAppPushStatus = hashMap;

			sendAppMsgtoStateMachine(appEvent);
		}
		AOEDebugger.v("AOESERVICES", "syncPushStateData end");
	}

	/**
	 * Synchronize the application information in SDK package and applications
	 */
	private void syncDbAppInfo() {
		// Two passes build one batch for syncAppInfo. Installed appids missing from the table are
		// added with their package, and table appids no longer installed are added with an empty
		// package and the delete flag. E.g. installed {a,c} and table {a,b} give c (add) and b
		// (delete).
		AOEDebugger.v("AOESERVICES", "syncDbAppInfo start ");
		boolean isHasSame = false;
		HashMap<String, String> appMap = ServiceUtils
				.installedPackagesWithAOEInfo(mContext);
		AOEDebugger.v("AOESERVICES", "syncDbAppInfo hashMap.size = " + appMap.size());
		Set<String> appKeysSet = appMap.keySet();
		List<AOEAppInfo> listDB = mDBManager.getAppIDsFromDB();
		AOEDebugger.v("AOESERVICES", "syncDbAppInfo listDB.size = " + listDB.size());
		if (appKeysSet.size() > 0) {
			ArrayList<AOEAppInfo> allAppInfoList = new ArrayList<AOEAppInfo>();
			AOEAppInfo tmp = null;
			for (String sysItem : appKeysSet) {
				isHasSame = false;
				for (int i = 0; i < listDB.size(); i++) {
					String appIdFromDB = listDB.get(i).mAppid;

					if (sysItem.equals(appIdFromDB)) {
						isHasSame = true;
						break;
					}
				}
				if (!isHasSame) {
					tmp = new AOEAppInfo();
					tmp.mAppid = sysItem;
					tmp.mPackageName = appMap.get(sysItem);
					tmp.mDeleteFlag = false;
					allAppInfoList.add(tmp);
				}
			}

			for (int i = 0; i < listDB.size(); i++) {
				isHasSame = false;
                for (String sysItem : appKeysSet) {
                    String appIdFromDB = listDB.get(i).mAppid;

                    if (sysItem.equals(appIdFromDB)) {
                        isHasSame = true;
                        break;
                    }
                }
				if (!isHasSame) {
					// 构建类似于字典的对象,且标记为删除
					tmp = new AOEAppInfo();
					tmp.mAppid = listDB.get(i).mAppid;
					tmp.mPackageName = "";
					tmp.mDeleteFlag = true;
					allAppInfoList.add(tmp);
				}
			}

			mDBManager.syncAppInfo(allAppInfoList);

		} else {
			// app not exist in the device system, delete all info in the table
			mDBManager.deleteAllInfo();
		}
	}

	/**
	 * Check whether the push status has changed
	 * 
	 * @param statusHashmap
	 *            The push status result from the SDK clients
	 * @param pushStateList
	 *            The push status recorded
	 * @return The push status hashmap that have been changed
	 */
	public HashMap<String, Integer> checkPushState(
			HashMap<String, Integer> statusHashmap,
			ArrayList<AOEPushState> pushStateList) {
		// Keeps an entry unless a stored row has the same appid, the same state and sync state 1.
		// Values are normalised so that only "1" counts as on: a sent 2 becomes 0, and an entry
		// a1=1 matching a stored synced a1=1 is dropped.
		HashMap<String, Integer> returnHashmap = new HashMap<String, Integer>();
		boolean isHasSame = false;
		for (Map.Entry<String, Integer> entry : statusHashmap.entrySet()) {

			Object appid = entry.getKey();
			int newState = "1".equals(entry.getValue().toString()) ? 1
					: 0;
			isHasSame = false;
			for (int i = 0; i < pushStateList.size(); i++) {
				if (appid.toString().equals(pushStateList.get(i).mAppid)
						&& newState == pushStateList.get(i).mPushState
						&& pushStateList.get(i).mSyncState == 1) {
					isHasSame = true;
					break;
				}
			}
			if (!isHasSame) {
				returnHashmap.put(appid.toString(), newState);
			}
		}

		return returnHashmap;
	}

	/**
	 * Get all registered application IDs
	 * 
	 * @return All registered application IDs
	 */
	private String getAppIDsFromDB() {
		// Builds a comma-terminated list such as "a1,b2,", adding an appid only when the text does
		// not already contain it.
		String idsString = new String();
		List<AOEAppInfo> listDB = mDBManager.getAppIDsFromDB();
		for (int i = 0; i < listDB.size(); i++) {
			if(!idsString.contains(listDB.get(i).mAppid)) {
				idsString += listDB.get(i).mAppid;
				//用","隔开 方便查找appid
				idsString += ",";
			}
		}
		return idsString;
	}

	private void saveAppidToken(ArrayList<AOEAppInfo> infos) {
		AOEDebugger.v("AOESERVICES", "saveAppidToken start");
		String path = Environment.getExternalStorageDirectory()
				+ "/aoe/push/appid_token.txt";
		if (infos != null && infos.size() > 0) {
			String content = "";
			for (int i = 0; i < infos.size(); i++) {
				AOEDebugger.v("AOESERVICES", "saveAppidToken appid = "
						+ infos.get(i).mAppid);
				if (infos.get(i).mAppid.equals("YOUR_APP_ID")) {
					content += infos.get(i).mToken;
					content += "\r\n";
				}
			}
			AOEFileUtil.saveFileByte(mContext, content, path, false);
		}
	}

	private void saveNotiMsgInfo(String appid, String content) {
		String path = Environment.getExternalStorageDirectory()
				+ "/aoe/push/notiInfo.txt";
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String dateStr = dateFormat.format(now);
		String msg = "Appid: " + appid + ", notify msg content: " + content;
		msg = dateStr + " " + msg;
		AOEFileUtil.saveFileByte(mContext, msg, path, true);
	}
	
	private void startStaLogUploadTimer() {
		AOEDebugger.v("AOESERVICES", "startStaLogUploadTimer start");
		// Picks a random minute from 22:00 to 23:59. E.g. at 21:10 with 22:37 chosen, the delay is
		// about 87 minutes. From 22:00 on the date moves to the next day, so at 22:10 a pick of
		// 23:30 fires tomorrow. Seconds are kept from the current time, so the delay carries them
		// over.
		long currentTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		int hour = 0;
		int minute = 0;
		Random random = new Random();
		// 随机选取 22:00 到 23:59 之间的上传时间
		hour = 22 + random.nextInt(2);
		minute = 0 + random.nextInt(60);
		if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			if (calendar.getTimeInMillis() < currentTime) {
				calendar.add(Calendar.YEAR, 1);
			}
		}
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		long upTime = calendar.getTimeInMillis();

		// The timer is built once and then reused. Cancelling before setDelay keeps only one
		// upload pending.
		if (mStaLogUploadTimer == null) {
			mStaLogUploadTimer = new CallbackTimer(this, upTime - currentTime,
					TimeUnit.MILLISECONDS, false, mContext);
		}
		mStaLogUploadTimer.cancel();
		mStaLogUploadTimer.setDelay(upTime - currentTime);
		mStaLogUploadTimer.start();

		AOEDebugger.v("AOESERVICES",
				"delay: " + (upTime - currentTime));
		AOEDebugger.v("AOESERVICES", "startStaLogUploadTimer end");
	}

	private int handleRichPushMessage(AOENotifyMsg notifyMsg) {
		AOEDebugger.v("AOESERVICES", "handleRichPushMessage start");
		// Returns 0 when delivery should go ahead and -1 to drop the message. Without a delivery
		// property, or without a URL in it, nothing is saved and 0 is returned.
		int result = 0;
		if (notifyMsg.mDeliverProperty != null && notifyMsg.mDeliverProperty.length() > 0) {
			try {
				AOENotiMsgProperty notiMsgProperty = AOPMessageParser.parseNotiMsgProperty(notifyMsg.mDeliverType,
                        notifyMsg.mDeliverProperty);
				if (notiMsgProperty != null && notiMsgProperty.mUrl != null && notiMsgProperty.mUrl.length() > 0) {
                    byte[] htmlData = notifyMsg.mRichMsgHtmlData;

                    if (htmlData != null && htmlData.length > 0) {
                        final String fileDir = ServiceUtils
                                .getFilePath(mContext)
                                + "files/html/";

                        File dir = new File(fileDir);
                        // A failed mkdirs only logs a warning. No file is written and the result
                        // stays 0, so the message is still delivered.
                        if (!dir.exists() && !dir.mkdirs()) {
                            AOEDebugger
                                    .w("AOESERVICES", "make html file dir failed");
                        } else {
							String htmlDir = Common.SDCARD_FILE_PATH
									+ "files/html/";
							String fullFileName = htmlDir +
									notifyMsg.mMsgId + ".html";
							// The file name comes from the message ID, so an ID such as "../x"
							// resolves outside the html directory and the message is refused with
							// -1.
							if (!isFileInDir(htmlDir, fullFileName)) {
								AOEDebugger
										.e("AOESERVICES", "handleRichPushMessage invalid msg id");
								result = -1;
							} else {
								AOEFileUtil.saveFileByte(mContext, htmlData, fullFileName,
										false);
								
								AOERichMessageData data = new AOERichMessageData();
								data.mMsgId = notifyMsg.mMsgId;
								data.mMsgUrl = notiMsgProperty.mUrl;
								data.mType = notiMsgProperty.mType;
								data.mMsgText = notiMsgProperty.mText;
								data.mMsgTitle = notiMsgProperty.mTitle;
								
								// The rich-message row keeps the ID, URL, type, text and title for
								// the target appid, and the HTML file is written before it.
								mRichMsgSqlManager.insertMsg(notifyMsg.mDstAPPID, data);
							}
                        }

                    } else {
                        AOEDebugger
                                .e("AOESERVICES", "handleRichPushMessage Get html error");

                        result = -1;
                    }
                }
			} catch (UnsupportedEncodingException e) {
				AOEDebugger.e("AOESERVICES", "Parse noti property error, e = " + e);
				e.printStackTrace();
				result = -1;
			}
		}

		return result;
	}

	private static boolean isFileInDir(String dirPath, String filePath) {
		try {
			// Canonical paths resolve ".." and symbolic links before comparing. Requiring the
			// separator stops a sibling such as "html2" from passing as a prefix of "html". Any
			// IOException counts as outside.
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void timedOut(CallbackTimer timer) {
		
		AOEDebugger.v("AOESERVICES", "timedOut start");
		// Only the statistics timer is handled. It queues a type "100" statistic and re-arms
		// itself for the next night.
		if (timer == mStaLogUploadTimer) {
			AOEDebugger.v("AOESERVICES", "start to upload statistic log");
			AOEStatisticsData staData = new AOEStatisticsData();
			staData.mStaType = "100";
			AOEStatisticsThread.getStaticsticsThread(mContext).statistics(staData);
			startStaLogUploadTimer();
		}
	}

	private void updateLog(AOENotifyMsg notifyMsg) {
		AOEDebugger.v("AOESERVICES", "updateLog start");
        try {
            AOENotiMsgProperty notiMsgProperty = AOPMessageParser
                    .parseNotiMsgProperty(notifyMsg.mDeliverType,
							notifyMsg.mDeliverProperty);

			if (notiMsgProperty != null
					&& notiMsgProperty.mUrl != null
					&& notiMsgProperty.mUrl.length() > 0) {
				// The stored LID goes in an LID header. The log file is zipped first, and the
				// zip's bytes are posted to the URL given in the message's property.
				final String lid = AOESettingsUtil.getSettingString(mContext,
						Common.KEY_SYSSETTING_DEVICETOKEN);
				ArrayList<BasicNameValuePair> header = new ArrayList<BasicNameValuePair>();
				header.add(new BasicNameValuePair("LID", lid));

				File logFile = new File(AOEFileLogger.LOG_FILE_PATH);
				AOEFileUtil.zipFile(logFile, AOEFileLogger.LOG_FILE_ZIP);
				final String url = notiMsgProperty.mUrl;
				byte[] bytes = AOEFileUtil
						.readFileByte(mContext, AOEFileLogger.LOG_FILE_ZIP);
				AOEHttpUtil.submitLogByPost(mContext, url, header, bytes,
						new HttpHandler(this));
			}
		} catch (UnsupportedEncodingException e) {
			AOEDebugger.e("AOESERVICES", "Parse noti property error, e = "
					+ e);
			e.printStackTrace();
		}
		AOEDebugger.v("AOESERVICES", "updateLog end");
	}
	
	private void uploadUAInfo(ArrayList<String> tokens) {
		AOEDebugger.v("AOESERVICES", "uploadUAInfo start");
		AOEUAInfo uaInfo = new AOEUAInfo();
		uaInfo.mScreen = ServiceUtils
				.getScreenResolution(mContext);
		uaInfo.mAoeVersion = ServiceUtils.getAOEVersion(mContext);
		uaInfo.mOSVersion = ServiceUtils.getOSVersion();
		uaInfo.mDeviceType = ServiceUtils.getDeviceType(mContext);
		uaInfo.mImsi = ServiceUtils.getUAIMSI(mContext);
		uaInfo.mImei = ServiceUtils.getIMEI(mContext);
		uaInfo.mBrand = ServiceUtils.getBrand(mContext);
		uaInfo.mManufactory = ServiceUtils
				.getManufactory(mContext);

		// The UA object takes a copy of every token passed in before the two uploads.
		uaInfo.mTokens.clear();
		for (int i = 0; i < tokens.size(); i++) {
			uaInfo.mTokens.add(tokens.get(i));
		}

		// The same UA data is posted twice: once to a fixed host built by Common.fixedAddress, and
		// once to the configured log address.
		String tmpLogUrl = Common.HTTP_TAG + Common.fixedAddress("203.0.113.14") + "/aoithrough";
		AOEHttpUtil.submitUAInfoByPost(mContext, tmpLogUrl, mContext,
				uaInfo, new HttpHandler(this));

		tmpLogUrl = Common.HTTP_TAG + Common.mLogAddr
				+ "/self_help/aoe/device.do";
		AOEHttpUtil.submitUAInfoByPost(mContext, tmpLogUrl, mContext,
				uaInfo, new HttpHandler(this));

		// Marks the UA data as not yet uploaded. HttpHandler sets it to true when a response with
		// code 47 reports 200.
		AOESettingsUtil.saveUploadUAFlag(mContext, false);

		AOEDebugger.v("AOESERVICES", "uploadUAInfo end");
	}

	/**
	 * Runs onHandleIntent for each intent posted by startAOEService on the service HandlerThread.
	 */
	private static class ServiceHandler extends Handler {

		WeakReference<AOEServiceImplement> mWRService;
		
		public ServiceHandler(Looper looper, AOEServiceImplement aoeService) {
			super(looper);
			mWRService = new WeakReference<AOEServiceImplement>(aoeService);
		}

		@Override
		public void handleMessage(Message msg) {
			// Catches every exception, including the one thrown when the weak reference is empty,
			// and logs it, so a failing intent does not escape the looper.
			try {
				if(null != mWRService){
					AOEServiceImplement Service = mWRService.get();
						if(null == Service){
							throw new NullPointerException("service是空的");
						}
						Intent intent = (Intent) msg.obj;
						Service.onHandleIntent(intent);
				}
			} catch (Exception e) {
				if(null != e && null != e.toString()){
					AOEDebugger.e("AOESERVICES", "ServiceHandler e: " + e.toString());
				}
			}

		}
	}

	/**
	 * Built without a looper argument, so it handles messages on the thread that created it. It
	 * reaches this class only through the service's getServiceImplement.
	 */
	public static class MessageHandler extends Handler {

		WeakReference<AOEService> mWRService;

		public MessageHandler(AOEService service) {
			mWRService = new WeakReference<AOEService>(service);
		}

		@Override
		public void handleMessage(Message msg) {

			AOEService mService = mWRService.get();

			if (mService != null) {
				AOEServiceImplement Service = mService
						.getServiceImplement();
				Service.handleAllMessage(msg);
			} else {
				AOEDebugger.e("AOESERVICES", "service为null2");
			}
		}
	}

	/**
	 * Receives the boot and connectivity timeouts posted from Timer threads and runs
	 * startAOEService on its own looper.
	 */
	static class TimerHandler extends Handler {

		WeakReference<AOEServiceImplement> mWRService;

		public TimerHandler(AOEServiceImplement service) {
			mWRService = new WeakReference<AOEServiceImplement>(service);
		}

        @Override
        public void handleMessage(Message msg) {
            // Any exception in startAOEService, or an empty weak reference, is caught and logged
            // here.
            try {
                if (null != mWRService) {
                    AOEServiceImplement Service = mWRService.get();
                        if (null != msg) {
                            switch (msg.what) {
                                case MSG_BOOT_COMPLETE_TIMER_OUT:
                                case MSG_NETWORK_CHANGED_TIMER_OUT:
                                    AOEDebugger.v("AOESERVICES",
                                            "Timer handler MSG_BOOT_COMPLETE_TIMER_OUT or MSG_NETWORK_CHANGED_TIMER_OUT");
                                    Service.startAOEService((Intent) msg.obj);
                                    break;
                                default:
                                    break;
                            }
                        }
                }
            } catch (Exception e) {
                if (null != e && null != e.toString()) {
                    AOEDebugger.e("AOESERVICES", "TimerHandler e: " + e.toString());
                }
            }
        }
	}

	/**
	 * A new instance is created for each HTTP submission. Code 47 reports a UA upload result, and
	 * code 43 a tag report result that is passed on to the client.
	 */
	private static class HttpHandler extends Handler {

		WeakReference<AOEServiceImplement> mWRService;
		
		HttpHandler(AOEServiceImplement service) {
			mWRService = new WeakReference<AOEServiceImplement>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			AOEDebugger.d("AOESDK", "Handle messge: " + msg.what);
			
			AOEServiceImplement Service = mWRService.get();
				super.handleMessage(msg);

				switch (msg.what) {
				case 47:
					AOEHttpRsp httpRsp = (AOEHttpRsp) msg.obj;
					if (httpRsp.mRspCode == 200) {
						Service.saveUploadUAFlag(true);
					}
					break;
				case 43:
					AOESetTagsRsp tagsRsp = (AOESetTagsRsp) msg.obj;
					Bundle data = new Bundle();
					data.putInt("errorCode", tagsRsp.mRspCode);
					data.putString("appid", tagsRsp.mAppid);
					Service.sendResponseToSDK(43, data);
					break;
				default:
					break;
				}
		}
	}

	/**
	 * UA信息上传返回200时更新上传标志
	 */
	private void saveUploadUAFlag(boolean uploaded) {
		AOESettingsUtil.saveUploadUAFlag(mContext, uploaded);
	}
	
	/**
	 * Loads the push channel and address config. For any channel other than "DEFAULT" it appends
	 * "_" plus the channel to each settings key, e.g. channel X turns KEY into KEY_X, so each
	 * channel keeps its own stored values.
	 */
	private void initSettingKey() {
		Log.e("initSettingKey","initSettingKey");
		ServiceUtils.initCommonPushChannel(mContext);
		AOEPropertiesConfig.initAOEAddrConfig();
		if (!Common.mPushChannel.equals("DEFAULT")) {
			Common.KEY_SYSSETTING_DEVICETOKEN = Common.KEY_SYSSETTING_DEVICETOKEN
					+ "_" + Common.mPushChannel;
			Common.KEY_SYSSETTING_DEVICEIMSI = Common.KEY_SYSSETTING_DEVICEIMSI
					+ "_" + Common.mPushChannel;
			Common.KEY_SYSSETTING_AOIADDR = Common.KEY_SYSSETTING_AOIADDR + "_"
					+ Common.mPushChannel;
			Common.KEY_SYSSETTING_AOIPORT = Common.KEY_SYSSETTING_AOIPORT + "_"
					+ Common.mPushChannel;
			Common.KEY_SYSSETTING_SSLPORT = Common.KEY_SYSSETTING_SSLPORT + "_"
					+ Common.mPushChannel;
			Common.KEY_SYSSETTING_LOGURL = Common.KEY_SYSSETTING_LOGURL + "_"
					+ Common.mPushChannel;
			Common.KEY_SYSSETTING_AOPVERSION = Common.KEY_SYSSETTING_AOPVERSION
					+ "_" + Common.mPushChannel;
		}
	}
	
	/**
	 * Sends INTERNAL_SYNC carrying the given AOEInfo to each package that ServiceUtils lists as
	 * using the SDK.
	 */
	private void sendSyncBroadcastToApps(AOEInfo info) {
		List<ApplicationInfo> appList = ServiceUtils
				.appListUsingAoeSDK(mContext);
		if (appList != null && appList.size() > 0) {
			for (int i = 0; i < appList.size(); i++) {
				String appPackageName = appList.get(i).packageName;
				sendSyncBroadcastToApp(appPackageName, info);
			}
		}
	}
	
	private void sendSyncBroadcastToApp(String packageName, AOEInfo info) {
		AOEDebugger.d("AOESERVICES", "sendSyncBroadcastToApp start");
		// Empty or null package names are skipped, because an intent scoped to no package would
		// reach every receiver.
		if (packageName != null && packageName.length() > 0) {
			Intent intent = new Intent();
			intent.setAction("com.aoe.action.INTERNAL_SYNC");
			intent.setPackage(packageName);
			intent.putExtra("AOEInfo", info);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * Runs only on Android M and later. It saves the values now in Common as an AOEInfo and
	 * broadcasts them to every SDK app, and on older versions nothing is saved or sent.
	 */
	private void savePrefAOEInfo() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AOEInfo info = new AOEInfo();
			info.mLid = Common.DEVICE_TOKEN;
			info.mIMSI = Common.DEVICE_IMSI;
			info.mAOPVersion = Common.AOP_TAG;
			info.mAOIAddress = Common.mAOIAddr;
			info.mAOIPort = Common.mAOIPort;
			info.mAOISSLPort = Common.mAOISSLPort;
			info.mLogUrlAddress = Common.mLogAddr;
			AOESettingsUtil.saveAOEInfo(mContext, info);
			sendSyncBroadcastToApps(info);
		}
	}
}
