/*
 * Receives the server reply to the share-log request from ShareAdapter.shareToQQ and ignores it;
 * the held adapter is never read.
 */
package com.elsavel.cm.busihall.util.share;

import android.os.Message;

import com.elsavel.cm.busihall.callback.MessageCallback;

class ShareMessageCallback implements MessageCallback {
    final ShareAdapter adapter;

    ShareMessageCallback(ShareAdapter a) {
        this.adapter = a;
    }

    public void onMessage(Message msg) {
    }
}
