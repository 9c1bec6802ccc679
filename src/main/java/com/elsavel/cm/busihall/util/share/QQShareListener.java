/*
 * IUiListener that only writes a verbose log line, tagged ShareDemoActivity, for cancel,
 * completion and error. It never touches the held activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {
    final ShareDemoActivity activity;

    QQShareListener(ShareDemoActivity a) {
        this.activity = a;
    }

    public void onCancel() {
        Log.v("ShareDemoActivity", "QQ onCancel");
    }

    public void onComplete(Object o) {
        Log.v("ShareDemoActivity", "QQ onComplete: " + o.toString());
    }

    public void onError(UiError e) {
        Log.v("ShareDemoActivity", "QQ onError: " + e.errorMessage);
    }
}
