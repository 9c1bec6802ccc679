/*
 * Builds Android dialogs from the Context passed to the constructor. Each createExitDialog
 * overload calls the builderExitDialog with the same listener arguments, which sets the shared
 * title and buttons; the overload then adds the message and calls create().
 * createCustomDialogNoTitle instead puts a layout resource into a plain Dialog with no title bar.
 * Returned dialogs are not yet shown, so callers must call show().
 */
package com.elsavel.cm.busihall.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * 对话框 弹出工具类
 * 
 */
public class DialogUtil {

	private Context context;

	public DialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * 产生确定和取消按钮的提示信息，两个按钮分别由传入的listener控制
	 */
	public Dialog createExitDialog(String message, DialogInterface.OnClickListener lsnComfirm,
			DialogInterface.OnClickListener lsnCancel) {
		return builderExitDialog(lsnComfirm, lsnCancel).setMessage(message)
				.create();
	}

	/**
	 * 试用产生确定和取消按钮的提示信息 由传过来的listener控制
	 */
	public Dialog createExitDialog(String message, DialogInterface.OnClickListener lsn) {
		// Only the confirm action comes from the caller; the cancel button just cancels the
		// dialog.
		return builderExitDialog(lsn).setMessage(message).create();
	}

	/**
	 * 仅仅创建确定的对话框
	 */
	public Dialog createExitDialog(String message) {
		return builderExitDialog().setMessage(message).create();
	}

	private AlertDialog.Builder builderExitDialog(DialogInterface.OnClickListener lsnComfirm,
			DialogInterface.OnClickListener lsnCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("提示\u02be")
				.setPositiveButton("确认", lsnComfirm)
				.setNegativeButton("取消", lsnCancel);
		return builder;
	}

	private AlertDialog.Builder builderExitDialog(DialogInterface.OnClickListener lsn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("提示\u02be")
				.setPositiveButton("确认", lsn)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
		return builder;
	}

	/**
	 * The only button uses the negative slot and just cancels the dialog when tapped.
	 */
	private AlertDialog.Builder builderExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("提示\u02be")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
		return builder;
	}

	public Dialog createCustomDialogNoTitle(int rid) {
		Dialog dialog = new Dialog(context);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rid);
		return dialog;
	}

}
