/*
 * Runs the splash screen: onCreate records the app version and source value, resets the shared
 * login state in ShangHaiMobile, shows the version and starts a WaitLogin thread. That thread
 * posts message 13 when no network is available, which opens a dialog that closes the screen;
 * otherwise it posts 14, which sends an update-check request through the shared HttpManager with
 * this activity as its NetResult. The handler carries out the UI work for these codes and for
 * download progress, timeout, storage-error and download-finished codes, and hands a finished
 * download to the package installer. updateClient and gotoMain offer an upgrade and move on to
 * LotteryTabfragment while counting launches in SharedPreferences.
 */
package com.draromex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sh.cm.busihall.R;
import com.draromex.bean.net.request.UpdateRequest;
import com.draromex.bean.net.response.UpdateResponse;
import com.draromex.network.HttpManager;
import com.draromex.network.HttpManagerFactory;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.thread.DownFileThread;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.io.File;

/**
 * 开机画面
 */
public class Logo extends Activity implements NetResult {

	public static final int DOWNLOAD_THREAD_NUM = 2;
	/** SharedPreferences名称 */
	public static final String SHARED_PREFERENCES_NAME = "AndroidLotteryInfo";
	/** SharedPreferences模式 */
	public static final int SHARED_PREFERENCES_MODE = Context.MODE_PRIVATE;
	/**
	 * Set to the current instance in onCreate; WaitLogin and the interpetRun dialog read it, so it
	 * is only valid once onCreate has run.
	 */
	static Activity activity = null;
	public static String version = "1.5.0";
	public static String phone = "";
	public static String imsi = "";
	public static String source = "SHYD-YYT-YH";
	public static int from = 1;
	private boolean isInputPhone = false;
	public static HttpManager HTTPMANAGER = HttpManagerFactory
			.getHttpManager(1);
	Dialog progressDialog = null;
	ProgressBar bar;
	TextView textView;
	/**
	 * Created on the thread that builds the activity, so messages posted from WaitLogin or
	 * DownFileThread are handled here on that thread; it is also passed to HTTPMANAGER.process and
	 * DownFileThread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// arg1 is a percentage; textView is the version label found in onCreate, so arg1 =
				// 40 sets the bar to 40 and replaces the version text with "40%". bar must already
				// have been set by updateClient.
				int progress = msg.arg1;
				bar.setProgress(progress);
				textView.setText(progress + "%");
				break;
			case 6:
				DialogTool.showToast(context, "连接超时", false);
				break;

			// obj carries the downloaded file; a null file only closes the progress dialog.
			// NEW_TASK plus ACTION_VIEW with the APK MIME type asks the system installer to open
			// it.
			case 12:
				File file = (File) msg.obj;
				progressDialog.dismiss();
				if (file != null) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
				}
				break;
			// Retry resends message 14 so the update check runs again; cancel closes the splash
			// screen.
			case 7:
				final Dialog dialog88 = DialogTool
						.createDialog(getParent(), -1,
								2, "提示",
								Html.fromHtml("网络连接超时..."), "重试",
								R.drawable.black_btn, "取消", -1);
				{
					Button button = (Button) dialog88
							.findViewById(R.id.cxbtn);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog88.dismiss();
							handler.sendEmptyMessage(14);
						}
					});
				}
				{
					Button button = (Button) dialog88
							.findViewById(R.id.qxbtn);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog88.dismiss();
							finish();
						}
					});
				}
				break;
			// Codes 8, 9 and 10 share one pattern: show a one-button message, close the download
			// progress dialog, and finish the activity when the button is pressed. progressDialog
			// is assigned only in updateClient, so these codes expect a download to have started.
			case 8:
				final Dialog dialog77 = DialogTool.createToast(getParent(),
						"您手机的内存不足啦，先清理下再来升级吧！");
				{
					Button button = (Button) dialog77
							.findViewById(R.id.cxbtn);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog77.dismiss();
							finish();
						}
					});
				}
				progressDialog.dismiss();
				break;
			case 9:
				final Dialog dialog66 = DialogTool.createToast(getParent(),
						"您的内存卡空间不足，先清理下再来升级吧！");
				{
					Button button = (Button) dialog66
							.findViewById(R.id.cxbtn);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog66.dismiss();
							finish();
						}
					});
				}
				progressDialog.dismiss();
				break;
			case 10:
				final Dialog dialog55 = DialogTool.createToast(getParent(),
						"您的内存卡未挂载，不能保存下载的文件。");
				{
					Button button = (Button) dialog55
							.findViewById(R.id.cxbtn);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog55.dismiss();
							finish();
						}
					});
				}
				progressDialog.dismiss();
				break;
			case 13:
				interpetRun();
				break;
			case 14:
				// The value 21 names the update-check request for both the address lookup and the
				// RequestObject; result is this activity, set in onCreate, so the response returns
				// through the NetResult methods.
				UpdateRequest updateRequest = new UpdateRequest();
				String url = NetMessage.getAddress(21,
						updateRequest);
				RequestObject requestObject = new RequestObject(
						21, url, result);
				requestObject = HTTPMANAGER
						.process(requestObject, handler);
				// A non-null return from process goes straight to setResult.
				if (requestObject != null) {
					setResult(requestObject);
				}
				break;
			}
		}
	};
	Activity context;
	NetResult result;
	private SharedPreferences sharedPreferences;

	/**
	 * Runs off the main thread and only decides which message to post, so the network check does
	 * not hold up onCreate.
	 */
	class WaitLogin extends Thread {
		@Override
		public void run() {
			super.run();
			if (!ShangHaiMobile.isNetworkAvailable(activity)) {
				handler.sendEmptyMessage(13);
			} else {
				// Both outcomes of isRelease clear ShangHaiMobile.isDebug and post 14, so the
				// update check starts whenever a network is available.
				if (isRelease()) {
					ShangHaiMobile.isDebug = false;
					handler.sendEmptyMessage(14);
				} else {
					ShangHaiMobile.isDebug = false;
					handler.sendEmptyMessage(14);
				}
			}
		}

	}

	@Override
	public void setResult(RequestObject requestObject) {
	}

	public int getUsedCount() {
		return sharedPreferences.getInt("count", 0);
	}

	/**
	 * Stores count + 1, so callers pass the value read from getUsedCount; on a first launch it
	 * reads 0 and stores 1.
	 */
	public void setUsedCount(int count) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("count", count + 1);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		result = this;
		context = this;
		// If the package lookup fails, version keeps its prior value (initially "1.5.0") and
		// source keeps its default; otherwise source is the sourceName entry at the versionCode
		// index.
		try {
			version = this.getPackageManager().getPackageInfo("com.draromex", 1).versionName;
			source = ShangHaiMobile.sourceName[this.getPackageManager().getPackageInfo("com.draromex", 1).versionCode];
		} catch (PackageManager.NameNotFoundException e) {

		}
		sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME,
				SHARED_PREFERENCES_MODE);
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activities_second_kill);
		ShangHaiMobile.setFullScreen(this);
		// Clears the exit flag, login state and user data in ShangHaiMobile so each start from
		// this screen begins logged out.
		ShangHaiMobile.isExit = false;
		ShangHaiMobile.setLogin(false);
		ShangHaiMobile.setUserInfomation(null);
		textView = (TextView) findViewById(R.id.default_text_view);
		textView.setText(version);
		new WaitLogin().start();

	}

	/**
	 * True only when the resource string parses as a float; any failure while parsing leaves it
	 * false.
	 */
	private boolean isRelease() {
		String key = this.getResources().getString(R.raw.unionpay_key);
		boolean isRelease = false;
		try {
			Float.parseFloat(key);
			isRelease = true;
		} catch (Throwable e) {
		}
		return isRelease;
	}

	@SuppressLint("NewApi")
	final void gotoMain() {
		// Both branches open LotteryTabfragment; the count only affects the stored value, which
		// setUsedCount advances by one. overridePendingTransition follows finish so the custom
		// animation applies to leaving this screen.
		int count = getUsedCount();
		if (count <= 0) {
			Intent intent = new Intent();
			intent.setClass(activity, LotteryTabfragment.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, LotteryTabfragment.class);
			startActivity(intent);
		}
		setUsedCount(count);
		finish();
		overridePendingTransition(R.anim.alertdialog_animation,
				R.anim.alpha_enter);
	}

	/**
	 * Shown when no network is available; the listener set here on cxbtn finishes the activity.
	 */
	final void interpetRun() {
		Dialog dialog = DialogTool.createDialog(context, R.drawable.aa,
				1, -1, R.string.intepret_title,
				R.string.intepret_text, R.drawable.bill_xuanzhong, -1, -1);
		{
			Button button = (Button) dialog.findViewById(R.id.cxbtn);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}

	}

	// ==============================检查客户端更新代码=====================================
	private void updateClient(final UpdateResponse responses) {
		// Confirm dismisses this dialog, opens a progress dialog whose bar receives message 3, and
		// starts DownFileThread with the shared handler and the response URL; cancel skips the
		// upgrade and goes to the main screen through gotoMain.
		final String url = responses.getUrl();
		String message = responses.getDescription();
		final Dialog dialog = DialogTool.createDialog(getParent(), -1,
				2, "版本升级",
				Html.fromHtml(message + "<br>"), "确认升级", -1, "取消升级", -1);
		Button button = (Button) dialog.findViewById(R.id.cxbtn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				progressDialog = DialogTool.createDialog(getParent(), -1,
						4, "下载进度",
						Html.fromHtml("正在下载,请稍候......"), null, -1, null, -1);
				bar = (ProgressBar) progressDialog.findViewById(R.id.progressbar);
				Thread thread = new DownFileThread(context, handler, url);
				thread.start();
				dialog.dismiss();
			}
		});
		Button button1 = (Button) dialog.findViewById(R.id.qxbtn);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				gotoMain();
			}
		});
	}

	@Override
	public RequestObject getResut() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
