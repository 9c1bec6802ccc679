/*
 * Runnable that starts MainFrame from LunachADActivity and then finishes the launch activity, so
 * back navigation from MainFrame does not return to it.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;

class OpenMainFrameTask implements Runnable {
    final LunachADActivity activity;

    OpenMainFrameTask(LunachADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, MainFrame.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
