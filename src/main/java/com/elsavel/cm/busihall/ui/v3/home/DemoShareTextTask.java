/*
 * When run, shares a title, text, link and image URL through ShareData, using the interface's
 * context, which must be an Activity for the cast to succeed.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;

import com.elsavel.cm.busihall.util.share.ShareData;

/**
 * 分享文字
 */
class DemoShareTextTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    DemoShareTextTask(DemoJavaScriptInterface javaScriptInterface, String title, String content, String url, String imageUrl) {
        this.javaScriptInterface = javaScriptInterface;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // Only the first four values are supplied and every remaining argument is null, unlike
        // DemoShareTextWithChannelTask, which also passes a share image and "3".
        new ShareData().shareWithTargets(((Activity)javaScriptInterface.context), title, content, url, imageUrl, null, null, null, null, null, null, null);
    }
}
