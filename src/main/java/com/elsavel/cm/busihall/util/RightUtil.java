/*
 * Reacts to server replies that signal a lost login and offers dialogs that lead to the
 * short-message login screen. goToLoginActivityWithShortMessage inspects the reply's status object
 * and broadcasts a re-login action. The two dialog methods build a two-button CustomDialog through
 * crateDialog and close it through disMissDialog. The constructor writes a static field, so every
 * instance and getContext share the most recently supplied context.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;

import org.json.JSONObject;

public class RightUtil {

	private static Context context;
	/**
	 * Static, so it holds the status message of the last reply inspected by any instance.
	 */
	public static String msg = "";
	/**
	 * Holds only the dialog made by the latest crateDialog call. Calling crateDialog again
	 * replaces it, and disMissDialog can no longer reach the earlier one.
	 */
	private CustomDialog customDialog;

	public static Context getContext() {
		return context;
	}

	public RightUtil(Context context) {
		this.context = context;
	}


	/**
	 * Returns true only when the reply has a status object with a non-empty msg, after sending the
	 * broadcast. A false result lets SendRequestUtil deliver the reply normally.
	 */
	public boolean goToLoginActivityWithShortMessage(JSONObject jsonObject) {
		boolean result = false;

		if (jsonObject.optJSONObject("status") != null
				&& jsonObject.optJSONObject("status").optString("code") != null
				&& jsonObject.optJSONObject("status").optString("code")
						.contains("")) {

			msg = jsonObject.optJSONObject("status").optString("msg");

			if (!TextUtils.isEmpty(msg)) {
				Intent intent = new Intent();
				intent.setAction("com.elsavel.cm.logagain");
				context.sendBroadcast(intent);

				result = true;
			}

		}
		return result;
	}

	/**
	 * The first button only closes the dialog. The second opens the login screen with
	 * isFromUnloginHomeItemClick true and isFromActivities false, then closes the dialog.
	 */
	public void gotoLoginActivityAlertDialogForRight(String msg) {
		crateDialog("", msg, new String[] { "", "" }, false,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disMissDialog();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LoginActivityWithShortMessage.class);
						intent.putExtra("isFromUnloginHomeItemClick", true);
						intent.putExtra("isFromActivities", false);
						context.startActivity(intent);
						disMissDialog();
					}
				});
	}

	public void crateDialog(String title, String content, String[] btnNames,
			boolean bole, View.OnClickListener... onClickListener) {
		customDialog = new CustomDialog(context, title, content, btnNames,
				onClickListener, bole);
		customDialog.show();
	}

	public void disMissDialog() {
		if (customDialog != null) {
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}
		}
	}

	/**
	 * Both buttons dismiss the dialog and leave the current screen. The second button then starts
	 * the login screen from that same context.
	 */
	public void gotoLoginActivityAlertDialogForRight2(String msg) {
		crateDialog("", msg, new String[] { "", "" }, false,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disMissDialog();
						// BaseActivity is tested first so that its own back handling is used ahead
						// of a plain finish.
						if (context instanceof BaseActivity) {
							BaseActivity baseActivity = (BaseActivity) context;
							baseActivity.onBackPressed();
						} else if (context instanceof Activity) {
							Activity activity = (Activity) context;
							activity.finish();
						}
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disMissDialog();
						if (context instanceof BaseActivity) {
							BaseActivity baseActivity = (BaseActivity) context;
							baseActivity.onBackPressed();
						} else if (context instanceof Activity) {
							Activity activity = (Activity) context;
							activity.finish();
						}
						Intent intent = new Intent(context,
								LoginActivityWithShortMessage.class);
						context.startActivity(intent);
					}
				});
	}

}
