/*
 * Runs a contact backup and restore screen on top of the contact-sync SDK. onCreate binds the
 * views, initialises the SDK, registers the device if needed, makes this activity the SDK listener
 * and starts a login request on a worker thread. Login replies, progress, completion, failures and
 * the recovery list come back as numbered messages through uiHandler, and onMessage applies them
 * to the views. The session token, contact counts, current Auth and recovery list are static, so
 * every instance of the activity shares them. Background work runs on plain threads.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.contacts.sdk.model.TimeItem;
import com.chinamobile.contacts.sdk.utils.TimeMachineManager;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.codec.CryptoHelper;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ArcProgressBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSyncActivity extends BaseActivity implements
		View.OnClickListener, ContactSyncManager.ContactSyncListener,
		MessageCallback {

	/** controler **/
	private TitleBar titleBar;
	ArcProgressBar progressBar;
	private TextView updateButton;
	private TextView downloadButton;
	private TextView historyButton;
	private SubmitDialog listDialog;
	private MessageDialog alertDialog;

	public final static String tag = ContactSyncActivity.class.getName();

	/**
	 * Sent as the channel both in the login URL and in each Auth that getAuth builds.
	 */
	private final static String channelId = "mcontact_sdk_shanghaiztbfandroid";
	private final static String appid = "YOUR_APP_ID";

	/** Auth **/
	public static Auth currentAuth;
	/** 历史回退列表 **/
	public static List<TimeItem> recoveryItems = new ArrayList<TimeItem>();

	/**
	 * Static counts are what updateViewState prints as "手机N人/网络M人"; 0 for cloud means no backup
	 * and blocks the download path in onClick.
	 */
	public static int localContactCount = 0; // 本地通讯录
	public static int cloudContactCount = 0; // 云端通讯录
	/**
	 * An empty session means not logged in; onClick checks this before any upload or download and
	 * retries the login instead.
	 */
	public static String session = "";
	public static String apkVersion = "";
	public static String deviceId = "";

	protected HandlerManager handlerManager;
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler uiHandler;
	private ElsaVelApplication context;

	private RelativeLayout RL_start;
	private RelativeLayout RL_merge;
	private RelativeLayout RL_progress;
	private LinearLayout RL_progress_LL;
	private TextView startText;
	private TextView mergeText;
	TextView progressLayoutText;
	TextView progressLayoutText2;
	private TextView merge_date;
	private TextView merge_text;
	private int syncType = 0;

	/**
	 * Cleared only when login answers error code 1002, meaning backup is not enabled for the
	 * account.
	 */
	private boolean backupEnabled = true;
	private String sdkVersion = "";

	/** 1 备份 -1 恢复 **/
	int syncDirection = 0;
	TextView syncScene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound by onRefresh before initSync, because initSync attaches listeners to
		// the buttons it found.
		super.onCreate(savedInstanceState);
		setContentView(onInitPage());
		onRefresh();
		initSync();
	}

	public int onInitPage() {
		return R.layout.activity_contact_sync;
	}

	public void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.activity_contact_sync_title);
		titleBar.setTitle("和通讯录");
		titleBar.setArrowBackButtonListener(new FinishActivityListener(this));

		progressBar = (ArcProgressBar) findViewById(R.id.activity_contact_sync_arcprogressbar_progress);

		updateButton = (TextView) findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_update);
		downloadButton = (TextView) findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_loaddown);
		historyButton = (TextView) findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_history);

		RL_start = (RelativeLayout) findViewById(R.id.activity_contact_sync_rl_0);
		RL_start.setOnClickListener(this);
		startText = (TextView) findViewById(R.id.activity_contact_sync_rl_0_tv_number);

		RL_progress = (RelativeLayout) findViewById(R.id.activity_contact_sync_rl_1);
		syncScene = (TextView) findViewById(R.id.activity_contact_sync_rl__1_ll_tv_update);
		RL_progress_LL = (LinearLayout) findViewById(R.id.activity_contact_sync_rl__1_ll_ll_number_progress);
		progressLayoutText = (TextView) findViewById(R.id.activity_contact_sync_rl__1_ll_ll_tv_number_progress);
		progressLayoutText2 = (TextView) findViewById(R.id.activity_contact_sync_rl_1_ll_tv_number);

		RL_merge = (RelativeLayout) findViewById(R.id.activity_contact_sync_rl_2);
		RL_merge.setOnClickListener(this);
		mergeText = (TextView) findViewById(R.id.activity_contact_sync_rl_2_ll_tv_number);
		merge_date = (TextView) findViewById(R.id.activity_contact_sync_rl_2_ll_tv_uploaddate);
		merge_text = (TextView) findViewById(R.id.activity_contact_sync_rl_2_ll_tv_uploadtext);

	}

	public void initSync() {
		// Must run first: uiHandler is created here, and the SDK listener set below posts to it.
		initServices();

		updateButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		apkVersion = CommonUtils.getAppVersion(this);

		ContactSyncManager.init(getApplicationContext());
		ContactSyncManager.setDebugMode(false);

		// Registration is only attempted when the SDK reports this device as unregistered; the
		// callback object receives the outcome.
		if (!ContactSyncManager.getRegisterStatus(this)) {
			PermissionCheckCallback tagCheckCallback = new PermissionCheckCallback(
					ContactSyncActivity.this);
			ContactSyncManager.registerDevice(ContactSyncActivity.this,
					channelId, apkVersion, tagCheckCallback);
		}

		ContactSyncManager.getInstance().setContactSyncListener(this);
		deviceId = ContactSyncManager.getDeviceId(this);
		localContactCount = ContactSyncManager.getLocalContactCounts(this);
		sdkVersion = ContactSyncManager.getSdkVersion();

		// Uses the plain login endpoint; onMessage treats a 131073 message as the login response
		// text.
		runSyncTask(buildLoginUrl(false), 131073);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_contact_sync_sv_ll_ll_ll_tv_update:
			// Without a session the tap only shows a toast and re-sends the login request; the
			// upload confirmation appears on a later tap once a session exists.
			if (TextUtils.isEmpty(session)) {
				MessageUtil.showToast(this, "登录中******", 2);
				runSyncTask(buildLoginUrl(false), 131073);
			} else {
				showAlertDialog(
						null,
						"尊敬的用户您选择了上传云端数据，操作会导致网络通讯录数据发生改变，是否继续",
						new String[] { "取消", "继续" }, new AuthRefreshListener(
								this), new AuthAndReloadListener(this));
			}
			break;
		case R.id.activity_contact_sync_sv_ll_ll_ll_tv_loaddown:
			if (TextUtils.isEmpty(session)) {
				MessageUtil.showToast(this, "登录中******", 2);
				runSyncTask(buildLoginUrl(false), 131073);
			} else {
				// cloudContactCount is 0 when no backup is known, so the user gets a single "返回"
				// dialog instead of the restore confirmation.
				if (cloudContactCount == 0) {
					showAlertDialog(null, "尊敬的用户您当前无\"和通讯录\"备份记录，无法下载，请您先进行备份",
							new String[] { "返回" },
							new ContactSyncAuthRetryListener(this));
				} else {
					showAlertDialog(
							null,
							"尊敬的用户您选择了下载云端备份数据进行手机通讯录还原，操作将会导致手机通讯录数据发生改变，是否继续?",
							new String[] { "取消", "继续" },
							new ContactSyncAuthClickListener(
									ContactSyncActivity.this),
							new AuthAndCloseListener(ContactSyncActivity.this));
				}

			}
			break;
		case R.id.activity_contact_sync_sv_ll_ll_ll_tv_history:
			startActivity(new Intent(this, ContactSyncHistoryActivity.class));
			break;
		// Both summary panels act as shortcuts to the upload button, so they follow the same
		// session check.
		case R.id.activity_contact_sync_rl_2:
			updateButton.performClick();
			break;
		case R.id.activity_contact_sync_rl_0:
			updateButton.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgress(Auth auth, ContactSyncManager.ContactAction action, int counts,
			int total) {
		// Progress is sent as a percentage: 25 of 200 contacts gives 25 * 100.0F / 200 = 12.5F,
		// boxed as a Float. A total of 0 gives a non-finite float, not an exception.
		Message msg = new Message();
		msg.what = 131076;
		msg.obj = counts * 100.0F / total;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onExecuting(Auth auth, ContactSyncManager.SyncAction action) {

	}

	@Override
	public void onSync(Auth auth, ContactSyncManager.SyncAction action, boolean isCompleted) {
		// Completion and failure are handed to onMessage as 131077 and 131078 so the view updates
		// happen there.
		if (isCompleted) {
			uiHandler.sendEmptyMessage(131077);
		} else {
			uiHandler.sendEmptyMessage(131078);
		}
	}

	@Override
	public void onAuthSession(Auth auth, boolean arg1) {

	}

	@Override
	public void onHttpResponeText(String arg0, String arg1) {

	}

	@Override
	public void onPreExecuteAuthSession(Auth auth) {

	}

	@Override
	public void onRunning() {

	}

	/**
	 * 获取AUTH
	 * 
	 * @return
	 */
	public Auth getAuth() {
		// A cached Auth is reused only while its result code is 1; otherwise a fresh one is built
		// from the current device id, channel, session and app version.
		if (currentAuth == null || currentAuth.getResult_code() != 1) {
			currentAuth = new Auth();
			currentAuth.setDeviceId(ContactSyncManager.getDeviceId(this));
			currentAuth.setChannelId(channelId);
			currentAuth.setSession(session);
			currentAuth.setApkVersion(apkVersion);
		}

		return currentAuth;

	}

	@Override
	public void onThrowException(Auth auth, ContactSyncManager.SyncAction action, Exception exception) {

	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 131073:// 登陆
			String json = (String) msg.obj;

			if (TextUtils.isEmpty(json)) {
				MessageUtil.showToast(this, "登录失败", 2);
			} else {
				parseLoginResponse(json);
			}
			break;

		case 131074:// 查询结果
			// When no upload or download is in progress, the cloud count picks the panel: -1
			// leaves the views unchanged, 0 shows the start panel, anything else shows the merge
			// panel.
			if (syncDirection != 1 && syncDirection != -1) {
				if (cloudContactCount == -1) {
				} else if (cloudContactCount == 0) {// 无备份
					updateViewState(0);
				} else {// 有备份
					updateViewState(3);
				}
			} else {// 上传下载
				updateViewState(1);
			}
			break;
		case 131075:// 回退列表加载成功
			dismissLoading();
			TimeItem timeItem = null;
			// The recovery list is refilled by loadRecoveryList under this same lock, so only the
			// first item is read while holding it.
			synchronized (recoveryItems) {
				if (recoveryItems.size() > 0) {
					timeItem = recoveryItems.get(0);
				}
			}
			if (timeItem != null) {
				// 取最新备份记录

				String newDate = timeItem.getDate();

				if (!TextUtils.isEmpty(newDate)) {
					// Hyphens in the newest backup date are turned into slashes before it is
					// shown.
					newDate = newDate.replace("-", "/");
					merge_date.setText(newDate);
				}
			}
			break;
		case 131076:// 同步进度
			// The text shows the truncated integer (12.5 shows "12"), while the bar gets the exact
			// float.
			float counts = (Float) msg.obj;
			progressLayoutText.setText(String.valueOf((int) counts));
			progressBar.setProgress(counts);
			// The count line stays hidden while progress is below 100 and reappears on the
			// completion or failure message.
			if (!(counts >= 100)) {
				progressLayoutText2.setVisibility(View.GONE);
			}
			break;
		case 131077:// 同步完成
			progressLayoutText2.setVisibility(View.VISIBLE);
			localContactCount = ContactSyncManager
					.getLocalContactCounts(ContactSyncActivity.this);
			refreshCounts();
			String c100 = progressLayoutText.getText().toString();
			// Forces the display to 100 in case the last progress callback did not reach 100
			// percent.
			if (!"100".equals(c100)) {
				progressLayoutText.setText("100");
				progressBar.setProgress(100);
			}
			if (syncDirection == 1) {
				syncScene.setText("数据上传成功");
			} else if (syncDirection == -1) {
				syncScene.setText("数据下载成功");
			}

			// Also reloads the local count, remote counts and recovery list, so the summary panels
			// match the finished sync.
			refreshStatus();
			break;
		case 131078:// 同步失败
			progressLayoutText2.setVisibility(View.VISIBLE);
			localContactCount = ContactSyncManager
					.getLocalContactCounts(ContactSyncActivity.this);
			refreshCounts();
			if (syncDirection == 1) {
				syncScene.setText("数据上传失败");
			} else if (syncDirection == -1) {
				syncScene.setText("数据下载失败");
			}
			break;
		case 131079:// 历史记录
			startActivity(new Intent(this, ContactSyncHistoryActivity.class));
			break;
		case 131080:
			dismissLoading();
			break;
		case 131081: {// 操作失败
			dismissLoading();
			String failmessage = (String) msg.obj;
			if (TextUtils.isEmpty(failmessage)) {
				// loadRecoveryList passes the SDK result string here; a null or empty one falls
				// back to a generic text.
				failmessage = "操作失败";
			}
			MessageUtil.showToast(this, failmessage, 2);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 刷新和通讯录状态
	 */
	private void refreshCounts() {
		// Runs off the UI thread, so the cloud count is not up to date when this returns.
		new Thread(new RemoteCountTask(ContactSyncActivity.this)).start();
	}

	/**
	 * getLoginUrl(这里注意URL转译)
	 */
	String buildLoginUrl(boolean isRegister) {
		ElsaVelApplication application = (ElsaVelApplication) getApplication();
		String encryptedLogin = "";
		if (application != null) {
			MenuItem2 homeData = (MenuItem2) application.getCacheData().get("homeData");
			// Without cached home data there is no credential, and the method returns "".
			if (homeData == null) {
				return "";
			}
			String contactLogin = homeData.userInfo.credential;
			try {
				// The credential is encrypted and then URL-encoded, since the encrypted text goes
				// into a query parameter.
				contactLogin = CryptoHelper.encrypt(contactLogin);
				try {
					contactLogin = URLEncoder.encode(contactLogin, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported in Java, so this branch does not run in practice.
					e.printStackTrace();
				}
				// isRegister chooses between the register-and-login endpoint and the credential
				// login endpoint; the query parameters are the same.
				encryptedLogin = isRegister ? "https://auth.cytxl.com.cn"
						+ "/registerAndLogin.json?credential="
						+ contactLogin
						+ "&appid="
						+ appid
						+ "&gateway=1&type=third&channel="
						+ channelId
						: "https://auth.cytxl.com.cn"
								+ "/credential/login.json?credential="
								+ contactLogin
								+ "&appid="
								+ appid
								+ "&gateway=1&type=third&channel=" + channelId;
			} catch (Exception e) {
				encryptedLogin = contactLogin;
				e.printStackTrace();
			}

		}
		return encryptedLogin;
	}

	// ------------------------------------------------------------------------------------

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		uiHandler = handlerManager.getHandler(this);
		context = (ElsaVelApplication) getApplication();
	}

	public void runSyncTask(final String url, final int type) {
		// The type argument is not passed on; the task gets only this activity and the URL.
		TextResolveTask bindTask = new TextResolveTask(this, url);
		new Thread(bindTask).start();
	}

	/**
	 * 更新View显示
	 *
	 */
	void updateViewState(int updateState) {
		// With 120 local and 35 cloud contacts, all three labels read "手机120人/网络35人".
		String numberString = "手机" + localContactCount + "人/网络"
				+ cloudContactCount + "人";

		startText.setText(numberString);
		mergeText.setText(numberString);
		progressLayoutText2.setText(numberString);

		// States 0, 1 and 3 each show one of the three panels; any other value updates only the
		// labels.
		switch (updateState) {
		case 0: // 备份
			RL_start.setVisibility(View.VISIBLE);
			RL_progress.setVisibility(View.GONE);
			RL_merge.setVisibility(View.GONE);
			break;

		case 1: // 上传/下载
			RL_start.setVisibility(View.GONE);
			RL_progress.setVisibility(View.VISIBLE);
			RL_merge.setVisibility(View.GONE);
			break;

		case 3: // 备份后和通讯录记录
			RL_start.setVisibility(View.GONE);
			RL_progress.setVisibility(View.GONE);
			RL_merge.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 处理Login请求
	 * 
	 * @param response
	 */
	private String parseLoginResponse(String response) {
		String st = null;
		try {
			JSONObject body = new JSONObject(response);
			String result = body.optString("error_code");
			// On error code 0 the "st" value becomes the session, and remote counts and the
			// recovery list are loaded with it.
			if ("0".equals(result)) {
				JSONObject data = body.optJSONObject("data");
				session = data.optString("st");
				st = session;
				MessageUtil.showToast(this, "登录成功", 1);
				refreshCounts();
				startRecoveryLoad();
			} else if ("1002".equals(result)) {
				session = "";
				backupEnabled = false;
				showAlertDialog("温馨提示",
						"您还未开启通讯录备份功能哦。重要信息云端备份，刻不容缓！",
						new String[] {"立即开启", "残忍拒绝"},
						new ContactSyncBackupListener(this),
						new ContactSyncAuthListener(this));
			} else {
				session = "";
				MessageUtil.showToast(this, "登录失败", 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return st;

	}

	public void dismissListDialog() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
			listDialog = null;
		}
	}

	public void showListDialog(String[] names, View.OnClickListener... listeners) {
		// The dialog is built only once; later calls reshow it with its first labels and listeners
		// until dismissListDialog clears the field.
		if (listDialog == null) {
			listDialog = new SubmitDialog(this, names, listeners);
		}
		// Exceptions from show() are caught and printed, so a failed show does not crash the
		// activity.
		try {
			listDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void showAlertDialog(String title, String msg, String[] names,
			View.OnClickListener... listeners) {
		// Like showListDialog, a new title or message takes effect only after dismissAlertDialog
		// has set the field back to null.
		if (alertDialog == null) {
			alertDialog = new MessageDialog(this, title, msg, names, listeners);
		}
		try {
			alertDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dismissAlertDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	// ==========================================

	/**
	 * 弹出上传提示：覆盖OR合并
	 */
	final void showUploadChoice() {
		// The first label is a heading; labels and listeners are given in matching order.
		showListDialog(
				new String[] { "请选择上传方式", "手机通讯录覆盖网络（推荐）", "手机通讯录与网络合并",
						"取消" }, new ContactSyncNoOpListener(
						ContactSyncActivity.this),
				new StartUploadListener(ContactSyncActivity.this),
				new StartUploadAppendListener(ContactSyncActivity.this),
				new CancelDialogListener(ContactSyncActivity.this));
	}

	/**
	 * 弹出下载提示：覆盖OR合并
	 */
	final void showDownloadChoice() {
		showListDialog(
				new String[] { "请选择下载方式", "网络通讯录覆盖手机（推荐）", "网络通讯录与手机合并",
						"取消" }, new ContactSyncSkipListener(
						ContactSyncActivity.this),
				new StartDownloadListener(ContactSyncActivity.this),
				new StartDownloadAppendListener(ContactSyncActivity.this),
				new CloseDialogListener(ContactSyncActivity.this));
	}

	/**
	 * 启动异步线程加载回退列表
	 */
	private void startRecoveryLoad() {
		// The loading indicator is dismissed in onMessage by the 131075 or 131081 message that
		// loadRecoveryList sends.
		showRandomLoadingWithContext(this, null);
		Thread thread = new Thread(new TimeMachineSwitchTask(this));
		thread.start();
	}

	/**
	 * 加载回退list
	 */
	final void loadRecoveryList() {
		// The list is static and refilled in place, so each load fills a local list and then
		// replaces the contents.
		List<TimeItem> items = new ArrayList<TimeItem>();
		// Asks for one page, "0" to "100", using the current static session.
		String result = TimeMachineManager.getInstance(this).getRecoveryListNew(items, "0", "100", session, channelId, apkVersion);
		synchronized (recoveryItems) {
			recoveryItems.clear();
			recoveryItems.addAll(items);
		}
		
		if ("success".equals(result)) {
			uiHandler.sendEmptyMessage(131075);
		} else {
			// The SDK result string becomes the failure text shown by onMessage.
			Message msg = uiHandler.obtainMessage(131081, result);
			uiHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaching the listener keeps the SDK from calling back into, and posting messages for, a
		// destroyed activity.
		ContactSyncManager.getInstance().setContactSyncListener(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first launch this runs before the login
		// reply arrives and uses whatever session is already stored.
		refreshStatus();
	}

	/**
	 * 刷新当前界面显示状态
	 */
	private void refreshStatus() {
		localContactCount = ContactSyncManager.getLocalContactCounts(this); // 获取本地通讯录
		refreshCounts(); // 获取远端通讯录
		startRecoveryLoad();
	}

	/**
	 * @see com.chinamobile.icloud.im.sync.platform.ContactSyncManager.
	 *      ContactSyncListener#isContactCanReadAndWrite()
	 */
	@Override
	public boolean isContactCanReadAndWrite() {
		// The SDK asks through this callback whether contacts may be read and written; the answer
		// comes from ContactManager's permission check.
		return ContactManager.hasContactOperationPermission(this);
	}


	@Override
	public void onSyncFailData(List arg0) {
		
	}
}
