/*
 * One click handler shared by several views on GestureStartActivityCheck and chosen by view id. It
 * covers login, the forgotten-password screen, the random code request and clearing the phone
 * field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.sh.cm.busihall.R;

class GestureStartLoginClickListener implements android.view.View.OnClickListener {
	final GestureStartActivityCheck check;

	GestureStartLoginClickListener(GestureStartActivityCheck check) {
		this.check = check;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addAccount_login: {
			// Each action runs only after its own validation method returns true. Login shows
			// progressDialog and then posts 1 to callbackHandler.
			if (check.validateLoginInput()) {
				check.progressDialog.show();
				check.callbackHandler.sendEmptyMessage(1);
			}
		}
			break;

		case R.id.addAccount_forgePassword: {
			if (check.validateAccountInput()) {
				Intent intent = new Intent();
				// The number comes from the static phoneNumber field and is sent under the key
				// moblieNo.
				intent.putExtra("moblieNo", GestureStartActivityCheck.phoneNumber);
				intent.setClass(check, ForgetPasswordAcivity.class);
				check.startActivity(intent);
			}
		}
			break;

		case R.id.login_short_msg_get_randomcode: {
			if (check.validatePhoneNumber()) {
				check.showRandomLoading();
				// The code request posts 8194 only after showRandomLoading has run.
				check.callbackHandler.sendEmptyMessage(8194);
			}
		}
			break;

		case R.id.iv_delete: {
			check.phoneEdit.setText("");
		}
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}
}
