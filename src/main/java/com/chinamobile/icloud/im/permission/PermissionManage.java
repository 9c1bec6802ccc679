package com.chinamobile.icloud.im.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which of the needed permissions are not granted and hands them to a check callback,
 * which decides whether to go on (return) or stop (throw).
 */
public class PermissionManage {

	public interface ICheckPermission {
		void result(String[] permissions) throws Exception;
	}

	public static void checkPermission(Context ctx, String[] needed, ICheckPermission check) throws Exception {
		List<String> missing = new ArrayList<String>();
		for (String permission : needed) {
			if (ctx.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		check.result(missing.toArray(new String[missing.size()]));
	}
}
