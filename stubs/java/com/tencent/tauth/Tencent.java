// Stand-in for the QQ Connect SDK Tencent. QQ is never installed here: a share ends in the listener's onError
// (code -6, QQ not installed), and any activity result handed back counts as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装",
                        "app " + appId + ", share " + params.getString("title")));
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
