/*
 * Handles the tap on the QZone entry (share code 102). It goes through the same QQShareHelper path
 * as the QQ entry. Then it logs the share to the server, tracks the click as "QQ空间" and finishes
 * the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class QZoneClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    QZoneClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // With share code 102, buildParams sets value 1 in shareFlags and puts cflag 1 in the
        // bundle, which separates this share from a plain QQ one.
        adapter.qqShareHelper.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems.get(position).title, adapter.shareItems.get(position).content, adapter.shareItems
                .get(position).targetUrl, adapter.shareItems.get(position).imageUrl, adapter.shareItems.get(position).shareCode,
                adapter.shareItems.get(position).shareType, adapter.shareItems
                        .get(position).extra, adapter.shareItems.get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems.get(position).itemId,
                adapter.shareItems.get(position).category, adapter.shareItems
                        .get(position).type, adapter.shareItems.get(position).offerId);
        adapter.shareToQQ(adapter.
                shareItems.get(position).activity, adapter.shareItems
                .get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId
        );
        adapter.logShareClick(ShareDemoActivity.sharedText, "QQ空间");
        adapter.activity.finish();
    }
}
