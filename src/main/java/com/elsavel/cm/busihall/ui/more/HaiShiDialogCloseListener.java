/*
 * Close button of the HaiShi warning dialog: when the dialog exists and is showing, it dismisses
 * it and finishes the activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class HaiShiDialogCloseListener implements View.OnClickListener{

    private final MoreHaiShiActivity activity;
    HaiShiDialogCloseListener(MoreHaiShiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.warningDialog!=null && activity.warningDialog.isShowing()){
            activity.warningDialog.dismiss();
            activity.finish();
        }
    }

}
