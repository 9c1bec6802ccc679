/*
 * Click handler that does something only when the page's warning dialog exists and is showing: it
 * dismisses the dialog and finishes the page's activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
		final PhoneRechargePage controller;
		
		DismissDialogClickListener(PhoneRechargePage page){
			this.controller = page;
		}
		
		@Override
		public void onClick(View v) {
			if(null != controller.warningDialog && controller.warningDialog.isShowing()) {
				controller.warningDialog.dismiss();
                controller.activity.finish();
			}
		}
	}
