/*
 * Runnable that shares a title, text, link, image URL and share image through ShareData when run.
 * The interface's context is cast to Activity, so it must be one.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;

import com.elsavel.cm.busihall.util.share.ShareData;

class DemoShareTextWithChannelTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;
    private final String shareImage;

    DemoShareTextWithChannelTask(DemoJavaScriptInterface javaScriptInterface, String title, String content, String url, String imageUrl, String shareImage) {
        this.javaScriptInterface = javaScriptInterface;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.shareImage = shareImage;
    }

    @Override
    public void run() {
        // Unlike DemoShareTextTask, this call fills the sixth argument with shareImage and the
        // eleventh with "3"; every other extra argument stays null.
        new ShareData().shareWithTargets(((Activity)javaScriptInterface.context), title, content, url, imageUrl, shareImage, null, null, null, null, "3", null);
    }
}
