/*
 * Shares the stored JSON through ShareHelper. javaScriptInterface.context is cast to Activity both
 * for the helper and for the call, so that context must be an Activity. Every other argument is
 * null except the fixed string "3".
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;

import com.elsavel.cm.busihall.util.share.ShareHelper;

import org.json.JSONObject;

class DemoShareJsonTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final JSONObject shareData;

    DemoShareJsonTask(DemoJavaScriptInterface javaScriptInterface, JSONObject shareData) {
        this.javaScriptInterface = javaScriptInterface;
        this.shareData = shareData;
    }

    @Override
    public void run() {
        new ShareHelper(((Activity)javaScriptInterface.context)).shareFromJson(((Activity)javaScriptInterface.context), shareData, null, null, null, null, "3", null);
    }
}
