/*
 * Shows a login prompt on the residue screen when a session broadcast arrives. The prompt uses the
 * broadcast's msg extra, or a fixed default text when that extra is empty. A null intent is
 * ignored.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageDialog;

class ResidueSessionReceiver extends BroadcastReceiver {
    final ServicePackageResidueActivity residueActivity;

    ResidueSessionReceiver(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String message = intent.getStringExtra("msg");
            if (TextUtils.isEmpty(message)) {
                message = "您未登录或登录已失效，请重新登录";
            }
            // Only a resumed activity reacts, and resumed is cleared at once. Repeated broadcasts
            // therefore cannot stack dialogs until resumed is set true again.
            if (residueActivity.resumed) {
                residueActivity.resumed = false;
                if (residueActivity.dialog != null && residueActivity.dialog.isShowing()) {
                    residueActivity.dialog.dismiss();
                }
                // Any showing dialog is replaced by a one-button MessageDialog whose button leads
                // to login through ResidueSessionDialogListener.
                residueActivity.dialog = new MessageDialog(residueActivity, "温馨提示", message,
                        new String[]{"确定"}, new View.OnClickListener[]{new ResidueSessionDialogListener(this)});
                residueActivity.dialog.show();
            }
        }
    }
}
