/*
 * Swallows the Enter key on the login screen. Enter is reported as consumed and nothing else is
 * done, so the view never handles it; every other key returns false. The action is not checked, so
 * both the down and up events of Enter match.
 */
package com.elsavel.cm.busihall.ui;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final LoginActivityWithShortMessage owner;

    EnterKeyListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean consumed = false;
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            consumed = true;
        }
        return consumed;
    }
}
