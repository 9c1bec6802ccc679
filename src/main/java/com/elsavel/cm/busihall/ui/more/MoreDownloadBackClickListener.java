/*
 * A tap on the back control finishes the owning MoreDownload screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreDownloadBackClickListener implements View.OnClickListener {
    final MoreDownload owner;

    MoreDownloadBackClickListener(MoreDownload download) {
        this.owner = download;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
