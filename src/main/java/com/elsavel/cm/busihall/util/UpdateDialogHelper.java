/*
 * Shows a non-cancelable update dialog for a Version and wires its buttons to download and dismiss
 * listeners, which reach back through the package-private context and dismissDialog.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;

public class UpdateDialogHelper {
	Context context;
	private MessageDialog dialog;
	/**
	 * Static, so every helper shares one flag; DownloadClickListener sets it to block repeat
	 * downloads.
	 */
	static boolean downloading = false;
	
	public UpdateDialogHelper(Context context) {
		this.context = context;
	}
	
	public void showDialog(String alert, String message, String[] buttons, View.OnClickListener... listeners){
		dialog = new MessageDialog(context, alert, message, buttons, listeners);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	public void dismissDialog(){
		// dialog is set only by showDialog, so this has to follow a showDialog call.
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public void checkUpdate(Version data) {
		// Nothing is shown unless forceUpdate is set; versionCode then picks between one download
		// button and an update-now and cancel pair, with the listeners given in button order.
		if (data != null && data.forceUpdate) {
			if (data.versionCode == 1)// 1为强制升级
			{
				showDialog("更新", data.updateDesc,
						new String[]{"更新"},
						new DownloadClickListener(this, data));
			} else {
				showDialog("更新", data.updateDesc,
						new String[]{"立即更新", "取消"},
						new UpdateNowClickListener(this, data),
						new DismissClickListener(this));
			}
		}
	}
}
