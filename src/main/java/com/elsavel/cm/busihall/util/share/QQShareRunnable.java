/*
 * Shares a prepared Bundle through QQShareHelper's static Tencent instance, reporting to the
 * activity's qqListener. It does nothing until some helper has created that instance.
 */
package com.elsavel.cm.busihall.util.share;

import android.os.Bundle;

class QQShareRunnable implements Runnable {
    private final Bundle bundle;
    final ShareDemoActivity activity;

    QQShareRunnable(ShareDemoActivity a, Bundle b) {
        this.activity = a;
        this.bundle = b;
    }

    public void run() {
        if (QQShareHelper.tencent != null) {
            QQShareHelper.tencent.shareToQQ(activity, bundle, activity.qqListener);
        }
    }
}
