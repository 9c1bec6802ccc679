/*
 * First-button handler of the tariff session-expiry dialog. It dismisses the dialog and finishes
 * the screen, and only does so while the dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

class TariffDialogDismissListener implements View.OnClickListener{
	final InternationTariffDetailActivity activity;
	TariffDialogDismissListener(InternationTariffDetailActivity inOfCtor){activity = inOfCtor;}
	@Override
	public void onClick(View v) {
		if(activity.dialog!=null&&activity.dialog.isShowing()){
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
