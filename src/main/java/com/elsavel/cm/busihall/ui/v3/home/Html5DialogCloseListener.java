/*
 * Closes the HTML5 page's error dialog and finishes the activity; when the dialog is null or
 * already hidden, a click does nothing at all.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * HTML5错误弹窗 - 关闭按钮监听器
 */
class Html5DialogCloseListener implements View.OnClickListener {

    final HTML5Activity activity;

    Html5DialogCloseListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
