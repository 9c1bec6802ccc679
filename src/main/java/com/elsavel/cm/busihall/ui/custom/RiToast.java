/*
 * Shows a short toast with a custom layout of an icon and a message. It spans the screen width at
 * the bottom, 80 px above the edge.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.cm.busihall.R;

/**
 * 自定义Toast
 */
public class RiToast {

	public static final int SUCCESS = 1;
	public static final int FAIL = 2;

	/**
	 * @param type 标记 1：成功 2：失败
	 */
	public static void showToast(Context context, String msg, int type) {
		// 设置Toast布局
		View layout = LayoutInflater.from(context).inflate(
				R.layout.custom_toast_layout, null);
		Toast toast = new Toast(context);
		toast.setView(layout);
		TextView tv = (TextView) layout.findViewById(R.id.custom_toast_text);
		ImageView img = (ImageView) layout.findViewById(R.id.custom_toast_img);

		// Only SUCCESS picks the success icon; FAIL and any other value show the failure icon.
		if (type == SUCCESS) {
			img.setImageResource(R.drawable.toast_suc);
		} else {
			img.setImageResource(R.drawable.toast_fail);
		}
		// The padding is in raw pixels, so the spacing varies with screen density.
		tv.setPadding(30, 30, 30, 30);
		toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		tv.setText(msg);
		toast.show();
	}
}
