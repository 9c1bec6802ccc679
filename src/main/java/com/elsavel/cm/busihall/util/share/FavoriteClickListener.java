/*
 * Handles the tap on the favorite entry (share code 10000). It builds a fresh WeChatSharer for the
 * item's activity and passes it every field of the ShareItem at the bound position. Then it posts
 * the share log, tracks the click and finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    FavoriteClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // A new sharer is created on each click and stored in adapter.qzoneShare, replacing
        // whatever an earlier WeChat, Moments or favorite click left there.
        adapter.qzoneShare = new WeChatSharer(adapter.shareItems.get(position).activity);
        adapter.qzoneShare.shareWithScene(adapter.shareItems
                .get(position).activity, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).content, adapter.shareItems.get(position).targetUrl, adapter.shareItems.get(position).imageUrl, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).shareType, adapter.shareItems
                .get(position).extra, adapter.shareItems.get(position).surfaceCode, adapter.shareItems.get(position).floorId, adapter.shareItems
                .get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId);
        // Reports the share to the server through the adapter. The item's shareCode goes into the
        // shareItem slot of the log body.
        adapter.shareToQQ(adapter.shareItems.get(position).activity, adapter.shareItems.get(position).surfaceCode, adapter.shareItems
                .get(position).floorId, adapter.shareItems.get(position).itemId, adapter.shareItems.get(position).category, adapter.shareItems
                .get(position).shareCode, adapter.shareItems.get(position).title, adapter.shareItems
                .get(position).type, adapter.shareItems.get(position).offerId);
        adapter.logShareClick(ShareDemoActivity.sharedText, "微信收藏");
        adapter.activity.finish();
    }
}
