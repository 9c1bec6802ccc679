/*
 * A tap on the close control finishes the owning MoreDownload screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreDownloadCloseClickListener implements View.OnClickListener {
    final MoreDownload owner;

    MoreDownloadCloseClickListener(MoreDownload download) {
        this.owner = download;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
