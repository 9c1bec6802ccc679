/*
 * Shows the app version and links the about screen to update checking and two info pages.
 * enterNextItem dispatches on the clicked view's id. The update check posts device data, and the
 * result comes back through onMessage as message 0 with a Version, or message 1 on failure.
 * onMessage also handles navigation, payload prompts and the login dialog, and dismisses the
 * loading indicator after every message.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.HappyGodActivte;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.UpdateDialogHelper;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

public class MoreAbout extends BaseActivity {
	public static final String CLASS_NAME = MoreAbout.class.getName();
	private TextView versionText;
	private TitleBar titleBar;

	public static HandlerManager.CallbackHandler handler;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_about);
		// The handler is static, so it always refers to the most recently created instance's
		// handler.
		handler = handlerManager.getHandler(this);
		// onRefresh must run before the version text is set, because it looks up versionText.
		onRefresh();
		versionText.setText("版本: " + CommonUtils.getAppVersion((Context) this));
	}

	private void onRefresh() {
		versionText = (TextView) findViewById(R.id.more_about_version_txt);
		titleBar = (TitleBar) findViewById(R.id.more_about_title);
		titleBar.setArrowBackButtonListener(new MoreAboutClickListener2(this));

	}

	public void enterNextItem(View v) {
		switch (v.getId()) {
		case R.id.more_about_check_update:
			// Loading shown here is cleared at the end of onMessage when the result arrives.
			showRandomLoading();
			onInitPage();
			break;

		case R.id.more_about_function_introduction:
			FloorNavigator.startActivityByClassName(this, null,
					MoreFunctionIntroductionActivity.CLASS_NAME);
			break;

		case R.id.more_about_version_milepost:
			FloorNavigator.startActivityByClassName(this, null,
					MoreVersionCourse.className);
			break;

		default:
			break;
		}
	}

	public void onInitPage() {

		RequestHelper requestHelper = RequestHelper.getInstance();

		requestHelper.init(this);

		requestHelper.setSync(true);

		try {
			requestHelper.post(getResources().getString(R.string.updata),
					CommonUtils.buildDeviceJson(this),
					new VersionCheckCallback(this));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	private ResultCallback dialogCallback = new MoreAboutCallback(this);

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Version version = (Version) msg.obj;
			// Only a non-null Version with forceUpdate set opens the update dialog; anything else
			// reports that there is no new version.
			if (version != null && version.forceUpdate) {
				new UpdateDialogHelper(this).checkUpdate(version);
			} else {
				MessageUtil.showToast(this, "没有新的版本", 1);
			}

			break;

		case 1:
			MessageUtil.showToast(this, "检查更新失败", 2);
			dismissLoading();
			break;

		// 0x0011 (17) opens the lottery screen and passes the login number as the phoneNum extra.
		case 0x0011:
			Intent intent = new Intent();
			intent.setClass(MoreAbout.this, LotteryTabfragment.class);
			String phoneNum = getLoginNumber();
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			break;

		case 0x0111:
			FloorNavigator.startActivityByClassName(this, null,
					HappyGodActivte.class.getName());
			break;

		// Codes 4352 and 4369 are handled the same way.
		case 4352:
			handleAtPayload((String) msg.obj);
			break;

		case 4369:
			handleAtPayload((String) msg.obj);
			break;

		case 4370:
			if (!TextUtils.isEmpty((String) msg.obj)) {
				showWarning(msg.obj.toString());
			} else {
				MessageUtil.showToast(this,
						getString(R.string.exception_data_is_null), 2);
			}
			break;

		case 8193:
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new DialogCloseFinishListener(this),
							new LoginRedirectListener(this) });
			dialog.show();
			break;

		default:
			break;
		}
		// Runs after every case, including codes not listed, so any loading shown earlier is
		// dismissed.
		dismissLoading();
	}

	/**
	 * 解析 "提示内容@参数" 格式的消息并弹出确认框
	 */
	private void handleAtPayload(String htmlPayload) {
		String message = "";
		String pkgId = "";
		// Acts only when the payload splits into exactly two parts: "Renew?@P100" gives message
		// "Renew?" and pkgId "P100". Payloads that are empty, have no "@", have more than one, or
		// end in "@" are ignored without feedback; split drops the trailing empty part, so "abc@"
		// has length 1.
		if (!TextUtils.isEmpty(htmlPayload)
				&& (htmlPayload.split("@").length == 2)) {
			try {
				message = htmlPayload.split("@")[0];
				pkgId = htmlPayload.split("@")[1];
			} catch (Exception e) {
				MessageUtil.showToast(this,
						getString(R.string.exception_json_parse), 2);
				return;
			}

			// Only the first listener passed receives pkgId.
			showOkCancelDialog(
					this,
					message,
					new PkgDetailClickListener(this, pkgId),
					new MoreAboutClickListener(this));
		}
	}
}
