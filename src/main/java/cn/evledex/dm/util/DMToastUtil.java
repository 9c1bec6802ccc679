package cn.evledex.dm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程显示短提示
 */
public class DMToastUtil {

	public static void showToast(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
