package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Downloads started in the business web page are handed to the browser.
 */
class BusinessDownloadListener implements DownloadListener {
	final BusinessWebBase page;

	BusinessDownloadListener(BusinessWebBase page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		page.pageContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
