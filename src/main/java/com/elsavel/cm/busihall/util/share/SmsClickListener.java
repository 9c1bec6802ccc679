/*
 * Handles the tap on the SMS entry (share code 105). It opens the messaging app with the item's
 * target URL as the message body. Then it logs the share to the server, tracks the click as "短信"
 * and finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class SmsClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    SmsClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // Only targetUrl becomes the message body; the item's title and content are not included.
        adapter.shareBySms(adapter.shareItems.get(position).targetUrl);
        adapter.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems
                .get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId
                );
        adapter.logShareClick(ShareDemoActivity.sharedText,
                "短信");
        adapter.activity.finish();
    }
}
