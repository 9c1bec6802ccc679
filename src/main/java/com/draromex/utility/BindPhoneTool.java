/*
 * Static helpers for getting and storing the device's phone number. The process-wide fields phone,
 * imsi and isInputPhone are shared between the dialog, the save step and other callers. The dialog
 * asks for the number, savePhone persists it under the imsi key, and sendRequest issues request
 * type 29 through the shared HTTP manager.
 */
package com.draromex.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sh.cm.busihall.R;
import com.draromex.activity.Logo;
import com.draromex.bean.net.request.TouristRequest;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;

public class BindPhoneTool {
	public static String phone = "";
	public static String imsi = "";
	public static SharedPreferences sharedPreferences;
	public static boolean isInputPhone = false;
	public static int from = 1;

	public static Dialog getPhoneUser(SharedPreferences preferences,final Activity activity, Context context, Handler netHandler,
			NetResult netResult) {
		// The dialog is attached to the calling activity's parent, with reset and submit buttons
		// and no content text.
		final Dialog dialog = DialogTool.createDialog(activity.getParent(), -1, DialogTool.DIALOG_INPUT_PHONE, "请输入本机号码",null, "重置", R.drawable.black_btn, "提交", R.drawable.billgobackbtnstyle);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling before isInputPhone is set to true closes the activity that asked for
				// the number.
				if(!isInputPhone){
					activity.finish();
				}
			}
		});
		return dialog;
	}

	public static void savePhone(SharedPreferences preferences) {
		SharedPreferences.Editor edit = preferences.edit();
		// The key is the current imsi and the value the current phone, so both statics must be set
		// before this call.
		edit.putString(imsi, phone);
		edit.commit();
	}

	public static void sendRequest(NetResult netResult, Handler netHandler) {
		// The same type code 29 is used both to build the address and to tag the request object.
		String address = NetMessage.getAddress(29, new TouristRequest());
		Logo.HTTPMANAGER.process(new RequestObject(29, address, netResult),
				netHandler);
	}
}
