/*
 * Sends the user from MoreDoohickey to the SMS login screen: it dismisses the dialog if one is
 * showing, starts LoginActivityWithShortMessage, then finishes MoreDoohickey.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MoreDoohickeyLoginClickListener implements View.OnClickListener {
    final MoreDoohickey owner;

    MoreDoohickeyLoginClickListener(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.owner, LoginActivityWithShortMessage.class);
        this.owner.startActivity(intent);
        // Finishing after startActivity leaves the login screen in MoreDoohickey's place.
        this.owner.finish();
    }
}
