/*
 * On error, posts message 1 to MoreDoohickey's handler, the same code its response handler posts
 * when a reply fails.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MoreDoohickeyRefreshCallback implements ErrorCallback {
    final MoreDoohickey owner;

    MoreDoohickeyRefreshCallback(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onError() {
        this.owner.handler.sendEmptyMessage(1);
    }
}
