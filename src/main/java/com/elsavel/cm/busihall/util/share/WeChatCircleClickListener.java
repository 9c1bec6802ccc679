/*
 * Handles the tap on the WeChat Moments entry (share code 101). It builds a new WeChatSharer and
 * hands it every field of the bound ShareItem through shareWithScene. Then it logs the share to
 * the server, tracks the click as "朋友圈" and finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class WeChatCircleClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    WeChatCircleClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // This call is built exactly like those of the friend and favorite entries; only the
        // item's shareCode, 101 here, tells them apart. The new sharer also replaces any earlier
        // one in adapter.qzoneShare.
        adapter.qzoneShare = new WeChatSharer(adapter.shareItems.get(position).activity);
        adapter.qzoneShare.shareWithScene(adapter.shareItems
                .get(position).activity, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).content, adapter.shareItems.get(position).targetUrl, adapter.shareItems.get(position).imageUrl, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).shareType, adapter.shareItems
                .get(position).extra, adapter.shareItems.get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId);
        adapter.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems.get(position).surfaceCode, adapter.shareItems
                .get(position).floorId, adapter.shareItems.get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId);
        adapter.logShareClick(ShareDemoActivity.sharedText, "朋友圈");
        adapter.activity.finish();
    }
}
