/*
 * Runnable that QQShareHelper.doShare posts. When run, it sends the bundle through the static
 * Tencent instance with the helper's QQUiListener, and skips silently if that instance is null.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;
import android.os.Bundle;

class QQShareTask implements Runnable {
	private final Activity activity;
	private final Bundle bundle;
	final QQShareHelper helper;

	QQShareTask(QQShareHelper a, Activity acty, Bundle b) {
		this.helper = a;
		this.activity = acty;
		this.bundle = b;
	}

	public void run() {
		if (QQShareHelper.tencent != null)
			QQShareHelper.tencent.shareToQQ(this.activity, this.bundle,
					this.helper.listener);
	}
}
