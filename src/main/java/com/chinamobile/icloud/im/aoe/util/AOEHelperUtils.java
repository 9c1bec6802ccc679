package com.chinamobile.icloud.im.aoe.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.chinamobile.contacts.sdk.utils.HttpUtil;
import com.chinamobile.contacts.sdk.utils.ServerConfig;
import com.chinamobile.contacts.sdk.utils.TimeMachineUtils;
import com.chinamobile.icloud.im.permission.PermissionManage;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Device id of this installation and its registration with the contacts server.
 */
public class AOEHelperUtils {
	private static final String FILE = "contact_sync_device";

	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** The saved device id; the first call makes one from ANDROID_ID (or a random UUID) and saves it. */
	public static synchronized String getAndSaveDevice_id(Context ctx) {
		String id = sp(ctx).getString("device_id", null);
		if (TextUtils.isEmpty(id)) {
			String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
			sp(ctx).edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static boolean is_reg_success(Context ctx) {
		return sp(ctx).getBoolean("reg_success", false);
	}

	/**
	 * Registers the device (channel name, app version) in the background. The permission check
	 * may stop it by throwing.
	 */
	public static void doRegister(final Context ctx, final String name, final String nickname,
			PermissionManage.ICheckPermission cp) {
		try {
			PermissionManage.checkPermission(ctx, new String[] {Manifest.permission.READ_CONTACTS,
					Manifest.permission.WRITE_CONTACTS}, cp);
		} catch (Exception e) {
			return;
		}
		final Context app = ctx.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = HttpUtil.postRequest(app, ServerConfig.jsonRpcUrl, TimeMachineUtils.request("device/register",
						"device_id", getAndSaveDevice_id(app), "channel", name, "version", nickname));
				try {
					if (reply != null && new JSONObject(reply).optJSONObject("result") != null) {
						sp(app).edit().putBoolean("reg_success", true).commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "contact-register").start();
	}
}
