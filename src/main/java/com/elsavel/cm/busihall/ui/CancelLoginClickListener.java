/*
 * Handles the cancel button of the SMS login screen: it returns result code 4002 with an empty
 * Intent, finishes the activity and stops its timer.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class CancelLoginClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    CancelLoginClickListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent();
        this.owner.setResult(4002, intent);
        this.owner.finish();
        // Nulling the field after cancel keeps a later click from cancelling the same timer again;
        // a null timer skips this block entirely.
        if(this.owner.timer != null) {
            try {
                this.owner.timer.cancel();
                this.owner.timer = null;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
