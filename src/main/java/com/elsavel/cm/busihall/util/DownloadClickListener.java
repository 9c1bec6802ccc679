/*
 * Handler for the single-button update dialog. The first tap starts VersionDownLoadService with
 * the Version. Later taps do nothing while the shared static downloading flag is set, and the
 * dialog stays open.
 */
package com.elsavel.cm.busihall.util;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.service2.VersionDownLoadService;
import com.elsavel.cm.busihall.ui.bean.Version;

class DownloadClickListener implements View.OnClickListener {
	private final Version version;
	final UpdateDialogHelper owner;

	DownloadClickListener(UpdateDialogHelper owner, Version version) {
		this.owner = owner;
		this.version = version;
	}

	@Override
	public void onClick(View arg0) {
		if (!UpdateDialogHelper.downloading) {
			UpdateDialogHelper.downloading = true;
			Intent intent = new Intent();
			intent.setClass(owner.context, VersionDownLoadService.class);
			intent.putExtra("updata_version", version);
			owner.context.startService(intent);
		}
	}
}
