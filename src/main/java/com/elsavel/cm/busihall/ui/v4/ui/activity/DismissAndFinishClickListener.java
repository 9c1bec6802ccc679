package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭弹窗并结束当前页面
 *
 */
class DismissAndFinishClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    DismissAndFinishClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only if the warning dialog exists and is showing. Otherwise the
        // click does nothing.
        if (null != activity.warningDialog
                && activity.warningDialog.isShowing()) {
            activity.warningDialog.dismiss();
            activity.finish();
        }
    }
}
