/*
 * Dismisses the dialog of SearchActivity on click, with no null or showing check, so the dialog
 * must be set first.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭弹框
 */
class CloseDialogListener implements View.OnClickListener{
    
    final SearchActivity activity;

    CloseDialogListener(SearchActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
