/*
 * On error, posts message 4 to MoreBranch's handler, the same code its response handler posts for
 * every failed query.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MoreBranchRefreshCallback implements ErrorCallback {
    final MoreBranch owner;

    MoreBranchRefreshCallback(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onError() {
        this.owner.handler.sendEmptyMessage(4);
    }
}
