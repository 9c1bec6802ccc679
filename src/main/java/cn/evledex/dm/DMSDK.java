package cn.evledex.dm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import cn.evledex.dm.service.SdkService;
import cn.evledex.dm.util.DMLog;
import cn.evledex.dm.util.DMToastUtil;
import cn.evledex.dm.util.LogToFile;
import cn.evledex.dm.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DMSDK 描述: 对外接口调用
 */
public class DMSDK {

	public static final int PERMISSION_READ_PHONE_STATE = 1010;
	public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1020;
	public static String TAG = "DMSDK";
	public static RequestQueue queues;
	private static boolean DEBUG_MODE = false;
	private static boolean LOG_MODE = false;

	public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	
	/**
	 * 获取线程池
	 * 
	 * @return
	 */
	public static ExecutorService getExecutor() {
		return singleThreadExecutor;
	}

	/**
	 * 获取请求队列
	 * 
	 * @return
	 */
	public static RequestQueue getQueues() {
		return queues;
	}

	public static void init(final Activity context) {
		if (isCanReport(context)) {
			queues = Volley.newRequestQueue(context);
			LogToFile.init();
			permissionCheck(context);
		}
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

	private static boolean isCanReport(Context context) {
		Date curDate = new Date(System.currentTimeMillis());
		String curTime = dateFormat.format(curDate).substring(0, 10);
		DMLog.i(TAG, "curTime: " + curTime);
		Date lastSuccessDate = new Date(SPUtils.getReportSuccessTime(context));
		String lastSuccessTime = dateFormat.format(lastSuccessDate).substring(0, 10);
		DMLog.i(TAG, "lastSuccessTime: " + lastSuccessTime);
		// 如果不相同，表明不是同一天
		if (!curTime.equals(lastSuccessTime)) {
			return true;
		} else {
			// 今天已经上传成功
			return false;
		}
	}

	public static boolean isDebugMode() {
		return DEBUG_MODE;
	}

	public static boolean isWriteLog() {
		return LOG_MODE;
	}

	/**
	 * 权限检查回调处理
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 * @param context
	 */
	public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults, Activity context) {
		if (requestCode == PERMISSION_READ_PHONE_STATE) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				upLoad(context);
			} else {
				DMToastUtil.showToast(context, "PERMISSION_READ_PHONE_STATE Denied");
			}
		} else if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				DMLog.isHavePermission = true;
			} else {
				DMToastUtil.showToast(context, "PERMISSION_WRITE_EXTERNAL_STORAGE Denied");
			}

		}
	}

	/**
	 * 需要动态权限申请,需特殊处理
	 * 
	 * @param activity
	 */
	private static void permissionCheck(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				DMLog.d(TAG, "WRITE_EXTERNAL_STORAGE check LOG_MODE : " + LOG_MODE);
				if (LOG_MODE && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					DMLog.d(TAG, "WRITE_EXTERNAL_STORAGE check false-> Apply for it");
					activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_WRITE_EXTERNAL_STORAGE);
				} else {
					DMLog.isHavePermission = true;
				}
				DMLog.d(TAG, "READ_PHONE_STATE check");
				if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					DMLog.d(TAG, "READ_PHONE_STATE check false-> Apply for it");
					activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, PERMISSION_READ_PHONE_STATE);
				} else {
					upLoad(activity);
				}
			} else {
				upLoad(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 权限申请通过，执行上传
	 */
	public static void upLoad(final Activity context) {
		DMLog.i(TAG, "Load SdkService");
		context.startService(new Intent(context, SdkService.class));
	}

	/**
	 * 设置debug模式，当前不做任何操作
	 * 
	 * @param mode
	 */
	public static void setDebugMode(boolean mode) {
	}

	public static void setLogMode(boolean mode) {
		LOG_MODE = mode;
		DMLog.init(DEBUG_MODE);
	}

	public static void stopReportService(final Context context) {
		context.stopService(new Intent(context, SdkService.class));
	}
}
