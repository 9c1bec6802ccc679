/*
 * Handles the tap on the WeChat friend entry (share code 100). It builds a new WeChatSharer for
 * the item's activity and passes it every field of the bound ShareItem. Then it logs the share to
 * the server, tracks the click as "微信" and finishes the activity.
 */
package com.elsavel.cm.busihall.util.share;

import android.view.View;

class WeChatClickListener implements View.OnClickListener {
    private final int position;
    final ShareAdapter adapter;

    WeChatClickListener(ShareAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    public void onClick(View v) {
        // Storing the sharer in adapter.qzoneShare keeps it referenced after this method returns,
        // and replaces one left by an earlier WeChat, Moments or favorite click.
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
        adapter.logShareClick(ShareDemoActivity.sharedText, "微信");
        adapter.activity.finish();
    }
}
