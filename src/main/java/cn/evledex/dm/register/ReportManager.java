package cn.evledex.dm.register;

import android.content.Context;

/**
 * 上报入口：由SdkService在线程池中调用
 */
public class ReportManager {
	private static ReportManager instance;
	private final Context context;

	private ReportManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ReportManager(context);
		}
		return instance;
	}

	public void report() {
		RegisterMsgReporter.getInstance(context).sendRegisterMsg();
	}
}
