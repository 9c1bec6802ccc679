/*
 * On click, hides the soft keyboard and then leaves the screen through Satisfaction's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SatisfactionSubmitListener implements View.OnClickListener {
    final Satisfaction satisfaction;

    SatisfactionSubmitListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onClick(View arg0) {
        InputMethodManager imm = (InputMethodManager) satisfaction.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title bar supplies a window token for the screen. Flag 0 hides the keyboard without
        // the HIDE_NOT_ALWAYS condition.
        imm.hideSoftInputFromWindow(satisfaction.titleBar.getWindowToken(), 0);
        satisfaction.finishWithRedirect();
    }
}
