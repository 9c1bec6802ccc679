/*
 * Dismisses the service's dialog if it is showing, then starts LoginActivityWithShortMessage and
 * finishes the service; unlike the close listener, it navigates even when no dialog is shown.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginClickListener implements View.OnClickListener {

	final UpGrade4GService service;

	LoginClickListener(UpGrade4GService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (service.dialog != null && service.dialog.isShowing()) {
			service.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(service, LoginActivityWithShortMessage.class);
		service.startActivity(intent);
		service.finish();
	}
}
