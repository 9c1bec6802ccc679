/*
 * Settings screen. It shows the installed version and an update badge, the total size of local
 * storage, and a push on/off switch, and it links to help pages, gesture password, fingerprint,
 * version history and contact screens. onCreate binds views, then onInitPage sends an update-info
 * post and a /ui/getSetting request. onMessage dispatches replies and other events by msg.what:
 * version results, cache clearing, an exit dialog, problem feedback and the settings content. The
 * static functionIntro and commonQuestion strings keep the help content after this screen closes.
 * The isReq flags remember a help tap made before that content arrived.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreClear;
import com.elsavel.cm.busihall.ui.more.MoreVersionCourse;
import com.elsavel.cm.busihall.ui.v3.more.MoreSetGesturePwd;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactus.ContactUsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint.FingerPrintSettingActivity;
import com.elsavel.cm.busihall.util.CacheUtil;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.UpdateDialogHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener,MessageCallback {

	private SharedPreferences prefs; 
	private Editor prefsEditor;
	MessageDialog dialog;
	/**
	 * Read in onMessage case 100, which compares data.appVersion.version with the installed
	 * version.
	 */
	JSONObject jb = null;   //检测版本
	/**
	 * Read by the problem and failProblem cases for data.html and status.msg.
	 */
	JSONObject jbStatus = null; // 问题反馈
	
    private TextView tv_show;
	/**
	 * Static, so each new instance replaces it in initViews. requestSetting passes it to
	 * CommonRequester, which tags the reply with 8209.
	 */
	public static HandlerManager.CallbackHandler handler;
	private LinearLayout backLayout;
	private TextView statustitle;
	
	private TextView gengxined; //版本更新
	/**
	 * The red update badge; case 100 sets its bounds before attaching it to tv_show.
	 */
	private Drawable drawable = null;
	
	// 消息推送
	private ImageView circle_on;
	private ImageView circle_off;
	private ImageView tuo_img;
	private TextView mima;
	private TextView mFingerPrintView;
	
	private LinearLayout push_set;
	/**
	 * Taken from WebtrendsUtil.context, not from this activity. The aoiSdk push state is updated
	 * only when that context is a HomeActivity.
	 */
	private Context context;
	private ElsaVelApplication application;
	
	private TextView tv_show_cache;
	private TextView jieshao; //功能介绍
	private TextView wenti; //常见问题
	private TextView lichenb; //版本历程
	private TextView relaship; //联系我们
	/**
	 * Filled by case 8209 and kept in static fields, so a later visit can open the help pages
	 * without a request.
	 */
	public static String functionIntro;
	public static String commonQuestion;
    private TextView tv_clear; //清除缓存
    /**
     * 0x2008 is 8200 and 0x20111 is 131345, so they do not clash with the 8208–8210 and 10001
     * codes in onMessage.
     */
    private final int problem = 0x2008;
    private final int failProblem = 0x20111;
    /**
     * Set when a help tap finds no cached content. Cleared when 8209 delivers it, so that page
     * opens once by itself.
     */
    private boolean isReqIntroContent = false;
    private boolean isReqQuestionContent = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// Order matters: initViews assigns statustitle, handler and the switch views that
		// onInitPage and initPushSetting use.
		initViews();
		onInitPage();
		initPushSetting();
	}

	private void onInitPage() {

		statustitle.setText("设置");
		
		onRefresh();
		requestSetting();
		
	}

	private void onRefresh() {
		// The shared RequestHelper is re-pointed at this activity each time. onRefresh and
		// checkVersionUpdate post the same URL and parameters but pass different callbacks.
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(this);
		helper.setSync(true);
		String url = null;
		try {
			url = this.getResources().getString(R.string.updata);
			String params = CommonUtils.buildDeviceJson(this);
			helper.post(url, params, new SettingJsonCallback(this));
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		context = WebtrendsUtil.context;
		application = (ElsaVelApplication) getApplication();
		circle_off = (ImageView) findViewById(R.id.circle_off);
		circle_on = (ImageView) findViewById(R.id.circle_on);
		tuo_img = (ImageView) findViewById(R.id.rb);
		mima = (TextView) findViewById(R.id.tv_mima);
		
		
		drawable = getResources().getDrawable(R.drawable.version_update_red);
		
		backLayout = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		statustitle = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		
		// Must be assigned before onInitPage calls requestSetting, which passes this handler on.
		handler = HandlerManager.getInstance().getHandler(this);
		
		tv_show_cache = (TextView) findViewById(R.id.tv_show_cache);
		tv_show = (TextView) findViewById(R.id.tv_show);
		push_set = (LinearLayout) findViewById(R.id.more_push_bar);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		wenti = (TextView) findViewById(R.id.tv_problem);
		jieshao = (TextView) findViewById(R.id.tv_jieshao);
		gengxined = (TextView) findViewById(R.id.tv_version_update);
		lichenb = (TextView) findViewById(R.id.tv_lichenb);
		relaship = (TextView) findViewById(R.id.tv_relaship);
		mFingerPrintView = (TextView) findViewById(R.id.tv_fingerprint); //指纹设置
		
		backLayout.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		wenti.setOnClickListener(this);
		jieshao.setOnClickListener(this);
		gengxined.setOnClickListener(this);
		lichenb.setOnClickListener(this);
		relaship.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		mima.setOnClickListener(this);
		mFingerPrintView.setOnClickListener(this);
		// The push row has its own listener instead of the onClick switch below.
		push_set.setOnClickListener(new SettingPushToggleListener(this));
		
		//更新当前版本
		showVersion();

		// 更新缓存信息
		refreshCacheSize();
	}

	// 显示缓存信息
	private void refreshCacheSize() {
		// Adds up five folders: files, cache, databases, shared_prefs and busihall/image on
		// external storage. An exception stops the adding, and the label shows whatever was
		// counted so far.
		long cacheSize = 0;

		try {
			cacheSize += CacheUtil.getFolderSize(new File(getFilesDir().getAbsolutePath()
					+ "/"));
			
			cacheSize += CacheUtil.getFolderSize(new File(getCacheDir().getAbsolutePath()
					+ "/"));

			cacheSize += CacheUtil.getFolderSize(new File("/data/data/"
					+ getPackageName() + "/databases/"));

			cacheSize += CacheUtil.getFolderSize(new File("/data/data/"
					+ getPackageName() + "/shared_prefs/"));

			cacheSize += CacheUtil.getFolderSize(new File(Environment
					.getExternalStorageDirectory(), "/busihall/image"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Shows zero as "0KB" and anything else in MB to two decimals. For example, 5,242,880
		// bytes / 1,048,576 gives "5.00M".
		if (cacheSize == 0)
			tv_show_cache.setText("0KB");
		else
			tv_show_cache.setText(String.format("%.2f", (cacheSize * 1.0 / (1024.0 * 1024.0))) + "M");
	}

	// 显示当前版本号等
	private void showVersion() {
		// Shows "V" plus versionName, so 4.2.1 shows as "V4.2.1". If the package lookup fails, the
		// label is left as it was.
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
			tv_show.setText("V" + pinfo.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void enterNextItem(View view) {
		
	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		// A logged-in user opens the gesture password screen only when FloorState.selectedIndex is
		// 3; otherwise the login dialog appears. A user who is not logged in goes straight to the
		// login screen.
		case R.id.tv_mima:
			if (CommonUtils.isLoggedIn(this)) {
				if (FloorState.selectedIndex == 3) {
					FloorNavigator.startActivityByClassName(this, null,
							MoreSetGesturePwd.TAG);
				} else {
					showLoginDialog();
				}
			} else {
				startActivity(new Intent(this, LoginActivityWithShortMessage.class));
			}
			break;
		// Same three-way rule as the gesture password row, opening FingerPrintSettingActivity.
		case R.id.tv_fingerprint:
			// 指纹设置
			if(CommonUtils.isLoggedIn(this)) {
				if(FloorState.selectedIndex == 3) {
					startActivity(new Intent(this, FingerPrintSettingActivity.class));
				} else {
					showLoginDialog();
				}
			} else {
				startActivity(new Intent(this, LoginActivityWithShortMessage.class));
			}
			break;
		case R.id.tv_clear:
			new MoreClear(this).showClearDialog();
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "清除缓存");
			break;

		// Cached content opens at once. Otherwise a loading indicator is shown, the flag is set
		// and the settings are fetched; case 8209 then opens the page.
		case R.id.tv_problem:
			if (!TextUtils.isEmpty(commonQuestion)) {
				showDetailPage("常见问题", commonQuestion);
			} else {
				showRandomLoading();
				isReqQuestionContent = true;
				requestSetting();
			}
			break;
			
		case R.id.tv_jieshao:
			if (!TextUtils.isEmpty(functionIntro)) {
				showDetailPage("功能介绍", functionIntro);
			} else {
				showRandomLoading();
				isReqIntroContent = true;
				requestSetting();
			}
			break;
			
		// The loading indicator is dismissed in case 0 when no update dialog is opened, and in
		// case 8210.
		case R.id.tv_version_update:
			showRandomLoading();
			checkVersionUpdate();
			break;
			
		case R.id.tv_lichenb:
			intent = new Intent(this, MoreVersionCourse.class);
			startActivity(intent);
			break;
			
		case R.id.tv_relaship:
			intent = new Intent(this, ContactUsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.title_bar_layout_style3_11_left_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void showLoginDialog() {
		// The button labels and listeners match by index: cancel only dismisses, and login
		// dismisses and then starts the login screen. The listeners read the dialog field when
		// clicked, so they act on whichever dialog is stored there at that time.
		dialog = new MessageDialog(true, this, "温馨提示",
				FloorNavigator.loginHint, new String[] { "取消", "登录" }, new View.OnClickListener[] {
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (dialog != null && dialog.isShowing())
									dialog.dismiss();
							}
						},
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (dialog != null && dialog.isShowing())
									dialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(SettingActivity.this,
										LoginActivityWithShortMessage.class);
								startActivity(intent);
							}
						} });
		dialog.show();
	}

	// 检测版本更新
	private void checkVersionUpdate() {
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(this);
		helper.setSync(true);
		String url = null;
		try {
			url = this.getResources().getString(R.string.updata);
			String params = CommonUtils.buildDeviceJson(this);
			helper.post(url, params, new SettingVersionCallback(this));
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The switch state is read from the visible circle, not from stored preferences.
	 */
	final boolean isPushOn() {
		return circle_on.getVisibility() == View.VISIBLE;
	}

	/**
	 * Updates only the icons, a toast and, through a HomeActivity context, the aoiSdk state. This
	 * method does not stop or resume JPush.
	 */
	void updatePushSwitch(boolean isOn) {
		if (isOn) {
			circle_on.setVisibility(View.VISIBLE);
			circle_off.setVisibility(View.GONE);
			tuo_img.setImageResource(R.drawable.tuo_on);
			MessageUtil.showToast(this, "推送已打开！", 1);
			if (context instanceof HomeActivity) {
				((HomeActivity) context).aoiSdk.setPushState("YOUR_AOI_APP_ID", 1);
			}
		} else {
			circle_on.setVisibility(View.GONE);
			circle_off.setVisibility(View.VISIBLE);
			tuo_img.setImageResource(R.drawable.tuo_off);
			MessageUtil.showToast(this, "推送已关闭！", 1);
			if (context instanceof HomeActivity) {
				((HomeActivity) context).aoiSdk.setPushState("YOUR_AOI_APP_ID", 0);
			}
		}
	}

	private void initPushSetting() {
		// The p_r_p preferences and their editor are kept in fields. The local prefs declared
		// below hides the field inside this method.
		prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		SharedPreferences prefs = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
		// Defaults to true, so push starts as on when the key has never been written.
		boolean bl = prefs.getBoolean("pull_sign", true);
		if(!bl){
			circle_on.setVisibility(View.GONE);
			circle_off.setVisibility(View.VISIBLE);
			// 显示开关关闭状态.
			tuo_img.setImageResource(R.drawable.tuo_off);
			// When the flag is off, JPush is stopped and aoiSdk gets state 0. When it is on, JPush
			// is initialised and resumed and aoiSdk gets state 1.
			JPushInterface.stopPush(this);
			if (context instanceof HomeActivity) {
				((HomeActivity) context).aoiSdk.setPushState("YOUR_AOI_APP_ID", 0);
			}
		}else if(bl){
			circle_on.setVisibility(View.VISIBLE);
			circle_off.setVisibility(View.GONE);
			tuo_img.setImageResource(R.drawable.tuo_on);
			JPushInterface.init(this);  
			JPushInterface.resumePush(this);
			if (context instanceof HomeActivity) {
				((HomeActivity) context).aoiSdk.setPushState("YOUR_AOI_APP_ID", 1);
			}
		}
	}

	/**
	 * 消息处理.
	 */
	@Override
	public void onMessage(Message msg) {
		JSONObject data;
		JSONObject status;
		
		switch (msg.what) {
		// 版本更新
		case 0:
			// An update dialog is shown only when forceUpdate is true. A null version and a
			// non-forced version both get the "没有新的版本" toast.
			Version version = (Version) msg.obj;
			if (version != null) {
				if (version.forceUpdate) {
					new UpdateDialogHelper(SettingActivity.this).checkUpdate(version);
				} else {
					MessageUtil.showToast(this, "没有新的版本", 1);
					dismissLoading();
				}
			} else {
				MessageUtil.showToast(this, "没有新的版本", 1);
				dismissLoading();
			}
			break;
		case 100: // 查询版本是否更新中的信息
			try {
				if (jb != null && jb.optJSONObject("data") != null
						&& jb.optJSONObject("data").optJSONObject(
								"appVersion") != null) {
					String newTvsion = jb.optJSONObject("data").optJSONObject(
							"appVersion").optString("version");
					// Versions are compared as integers with the dots removed: server "4.3.0"
					// gives 430 and installed "4.2.9" gives 429, so the badge is shown. A part
					// that is not a number throws NumberFormatException, which is caught and
					// leaves the badge unchanged.
					newTvsion = newTvsion.replace(".", "").trim();

					PackageManager pm = getPackageManager();
					PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
					String oldTvsion = packageInfo.versionName;
					oldTvsion = oldTvsion.replace(".", "").trim();
					
					if (Integer.parseInt(newTvsion) > Integer.parseInt(oldTvsion)) {
						int intrinsicWidth = drawable.getMinimumWidth();
						int intrinsicHeight = drawable.getMinimumHeight();
						drawable.setBounds(0, 0, intrinsicWidth,
								intrinsicHeight);
						tv_show.setCompoundDrawables(drawable, null, null, null);
					} else {
						tv_show.setCompoundDrawables(null, null, null, null);
					}
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();;
			}
			break;

		// Sets the label to "0KB" without recomputing folder sizes.
		case 10001:
			tv_show_cache.setText("0KB");
			break;
			
		case 8208:
			// msg.obj is used as the message text. Confirm starts ExitAppErrorDialog with period
			// "4" and an empty ticket.
			dialog = new MessageDialog(true, this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (dialog != null && dialog.isShowing())
										dialog.dismiss();
								}
							},
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (dialog != null && dialog.isShowing())
										dialog.dismiss();
									Intent intent = new Intent();
									intent.setClass(SettingActivity.this, ExitAppErrorDialog.class);
									intent.putExtra("period", "4");
									intent.putExtra("ticket", "");
									startActivity(intent);
								}
							} });
			dialog.show();
			break;
			
		case failProblem:
			dismissLoading();
			if (jbStatus != null && jbStatus.optJSONObject("status") != null) {
				MessageUtil.showToast(this, jbStatus.optJSONObject("status").optString("msg"), 0);
			}
			break;
			
		case problem: // 问题反馈页面
			dismissLoading();
			// When data is present but html is empty, status.msg is shown and the break leaves the
			// switch without starting ProblemActivity. When data is absent, only the loading
			// indicator is dismissed.
			if (jbStatus != null && jbStatus.optJSONObject("data") != null) {
				Intent intent = new Intent(SettingActivity.this, ProblemActivity.class);
				String html = jbStatus.optJSONObject("data").optString("html");
				if (TextUtils.isEmpty(html)) {
					MessageUtil.showToast(this, jbStatus.optJSONObject("status").optString("msg"), 0);
					break;
				}
				intent.putExtra("problem", html);
				startActivity(intent);
			}
			break;
			
		case 8210: // 检查更新失败
			MessageUtil.showToast(this, "检查更新失败", 2);
			dismissLoading();
			break;
			
		case 8209: // 获取设置信息成功
			data = (JSONObject) msg.obj;
			if (data != null) {
				status = data.optJSONObject("status");
				data = data.optJSONObject("data");
				// A code of "0" with data present overwrites both caches, even with empty strings.
				// One page opens per reply, and the intro branch wins when both flags are set.
				if ("0".equals(status.optString("code")) && data != null) {
					functionIntro = data.optString("fctIntro");
					commonQuestion = data.optString("question");
					if (!TextUtils.isEmpty(functionIntro) && isReqIntroContent) {
						isReqIntroContent = false;
						dismissLoading();
						showDetailPage("功能介绍", functionIntro);
					} else if (!TextUtils.isEmpty(commonQuestion) && isReqQuestionContent) {
						isReqQuestionContent = false;
						dismissLoading();
						showDetailPage("常见问题", commonQuestion);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the fingerprint row follows the device's current support.
		if(FingerprintUtils.isFingerprintSupported(this)) {
			mFingerPrintView.setVisibility(View.VISIBLE);
		} else {
			mFingerPrintView.setVisibility(View.GONE);
		}
	}
	
	private void requestSetting() {
		CommonRequester cr = CommonRequester.getInstance();
		String params = CommonUtils.buildDeviceJson(this);
		// The reply goes to the static handler with what 8209, which onMessage handles.
		cr.sendOfferRequest(this, "/ui/getSetting", handler, params, 8209);
	}
	
	private void showDetailPage(String title, String content) {
		// Empty content opens nothing. The content is used as the item's web URL and launched
		// through FloorNavigator.launchFloorItemWithLogin.
		if (!TextUtils.isEmpty(content)) {
			FloorItemBean item = new FloorItemBean();
			item.setFlag("1");
			item.setWebUrl(content);
			item.setShareDesc("007");
			item.setController("8002");
			item.setTitle(title);
			
			FloorNavigator.launchFloorItemWithLogin(this, item);
		}
	}
}
