/*
 * Click handler that dismisses the Mine fragment's dialog and finishes the hosting activity when
 * that dialog exists and is showing; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MineDialogDismissListener implements View.OnClickListener {
    final MineFragment20160204 fragment;

    MineDialogDismissListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
            fragment.activity.finish();
        }
    }
}
