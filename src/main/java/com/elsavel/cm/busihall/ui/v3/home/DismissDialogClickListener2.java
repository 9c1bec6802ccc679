/*
 * Click handler on the search result screen that only calls dismiss on the activity's loginDialog
 * field.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/** 关闭对话框点击事件监听器 */
class DismissDialogClickListener2 implements View.OnClickListener {

    final SearchResultActivity activity;

    DismissDialogClickListener2(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginDialog.dismiss();
    }
}
