/*
 * Title-bar arrow handler that calls finishWithRedirect on the records activity on every click,
 * ignoring the view.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.view.View;

/**
 * 返回按钮
 *
 */
class ScratchRecordsBackListener implements View.OnClickListener {
    final MoreNewScratchRecords activity;

    ScratchRecordsBackListener(MoreNewScratchRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finishWithRedirect();
    }
}
