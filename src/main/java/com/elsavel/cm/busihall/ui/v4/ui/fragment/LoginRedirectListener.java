/*
 * Click handler that dismisses the fragment's tipDialog if it is showing. Whether or not a dialog
 * was open, it then opens LoginActivityWithShortMessage from the host activity and finishes that
 * activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {

	final LifeFragment lifeFragment;

	LoginRedirectListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public void onClick(View v) {

		if (lifeFragment.tipDialog != null && lifeFragment.tipDialog.isShowing()) {

			lifeFragment.tipDialog.dismiss();
		}

		Intent intent = new Intent();
		intent.setClass(lifeFragment.activity, LoginActivityWithShortMessage.class);
		lifeFragment.activity.startActivity(intent);
		// Finishing after startActivity leaves the login screen in place of the host activity.
		lifeFragment.activity.finish();
	}
}
