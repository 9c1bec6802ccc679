/*
 * Dialog button handler for the mark-convert screen. When its message dialog exists and is
 * showing, it dismisses the dialog and finishes the activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class MarkConvertDialogDismissListener2 implements View.OnClickListener
{
    final SerivceMarkConvertActivity activity;

    MarkConvertDialogDismissListener2(SerivceMarkConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }
    }
}
