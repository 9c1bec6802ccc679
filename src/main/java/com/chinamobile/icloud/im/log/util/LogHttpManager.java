package com.chinamobile.icloud.im.log.util;

import android.content.Context;

import com.chinamobile.contacts.sdk.utils.HttpUtil;
import com.chinamobile.contacts.sdk.utils.TimeMachineUtils;
import com.chinamobile.icloud.im.sync.model.Auth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Sends the sync log file to the server ("log/report") and empties it once the server took it.
 */
public class LogHttpManager {
	public static final String LOG_FILE = "contact_sync.log";

	public static File getLogFile(Context ctx) {
		return new File(ctx.getFilesDir(), LOG_FILE);
	}

	/** logPath null means the SDK's own log file. Returns the server reply, or null. */
	public static String report(Context ctx, String url, String logPath, Auth auth) {
		File file = logPath == null ? getLogFile(ctx) : new File(logPath);
		if (!file.isFile() || file.length() == 0) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				HttpUtil.copyStream(in, out);
			} finally {
				in.close();
			}
			String reply = HttpUtil.postRequest(ctx, url, TimeMachineUtils.request("log/report", "session",
					auth == null ? null : auth.getSession(), "device_id", auth == null ? null : auth.getDeviceId(),
					"log", out.toString("UTF-8")));
			if (reply != null && reply.contains("\"result\"")) {
				file.delete();
			}
			return reply;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
