/*
 * Shows a non-cancelable dialog for a forced update and starts VersionDownLoadService with the
 * Version when the user accepts. checkVersion picks a one-button or two-button dialog,
 * createDialog builds and shows it, and the listeners close it through dismissDialog.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.service2.VersionDownLoadService;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;

public class UpdataUtil {
	/**
	 * Set only by createDialog. dismissDialog reads it without a null check, so it must run after
	 * a dialog exists.
	 */
	private CustomDialog dialog;
	private Context context;

	public UpdataUtil(Context context) {
		this.context = context;
	}

	public void createDialog(String title, String content, String[] btnName,
			View.OnClickListener... onClickListener) {
		dialog = new CustomDialog(context, title, content, btnName,
				onClickListener);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void checkVersion(final Version version) {
		// Nothing is shown unless a Version exists and its forceUpdate flag is set.
		if (version == null || !version.forceUpdate) {
			return;
		}
		// versionCode 1 gets only the download button. Any other value also gets a second button
		// that just closes the dialog.
		if (version.versionCode == 1) {
			this.createDialog("", version.updateDesc, new String[] { "" },
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context,
									VersionDownLoadService.class);
							// The whole Version object goes to the download service as an extra.
							intent.putExtra("updata_version", version);
							context.startService(intent);
							dismissDialog();
						}
					});
		} else {
			this.createDialog("", version.updateDesc, new String[] { "", "" },
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context,
									VersionDownLoadService.class);
							intent.putExtra("updata_version", version);
							context.startService(intent);
							dismissDialog();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismissDialog();
						}
					});
		}
	}

}
