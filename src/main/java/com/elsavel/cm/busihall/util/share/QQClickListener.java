/*
 * Handles the tap on the QQ entry (share code 104). It hands the item's fields to the adapter's
 * QQShareHelper, which builds the SDK parameter bundle and posts the share to the main handler.
 * Then it logs the share to the server, tracks the click as "QQ" and finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class QQClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    QQClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // With share code 104, buildParams clears the lowest bit of shareFlags and sets cflag to
        // 2.
        adapter.qqShareHelper.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems.get(position).title, adapter.shareItems.get(position).content, adapter.shareItems
                .get(position).targetUrl, adapter.shareItems.get(position).imageUrl, adapter.shareItems.get(position).shareCode,
                adapter.shareItems.get(position).shareType, adapter.shareItems
                        .get(position).extra, adapter.shareItems.get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems.get(position).itemId,
                adapter.shareItems.get(position).category, adapter.shareItems
                        .get(position).type, adapter.shareItems.get(position).offerId);
        // This log request is sent whatever the QQ share's outcome; the SDK result only reaches
        // QQUiListener.
        adapter.shareToQQ(adapter.
                shareItems.get(position).activity, adapter.shareItems
                .get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId
        );
        adapter.logShareClick(ShareDemoActivity.sharedText, "QQ");
        adapter.activity.finish();
    }
}
