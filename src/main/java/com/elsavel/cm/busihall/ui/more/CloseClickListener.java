/*
 * Closes the QRCodeResult screen when the attached view is clicked, by calling finish on the
 * activity passed to the constructor.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final QRCodeResult result;

    CloseClickListener(QRCodeResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View arg0) {
        result.finish();
    }
}
