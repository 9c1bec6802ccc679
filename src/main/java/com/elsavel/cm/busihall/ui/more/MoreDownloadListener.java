package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link on the app-store page is handed to whatever handles ACTION_VIEW for it (the browser). */
class MoreDownloadListener implements DownloadListener {
	final MoreDownload activity;

	MoreDownloadListener(MoreDownload activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
