package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.sh.cm.busihall.R;

/**
 * 加载中对话框：一个转圈的进度条，关闭时通知 DismissListener
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

	/**
	 * 对话框关闭（无论成功与否）时回调
	 */
	public interface DismissListener {
		void onDismiss();
	}

	private DismissListener dismissListener;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_theme);
		setContentView(new ProgressBar(context));
		setOnDismissListener(this);
	}

	public void setDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
}
