/*
 * Click handler that dismisses the fragment's tipDialog and finishes the host activity, but only
 * while that dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final LifeFragment lifeFragment;

	DialogDismissListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public void onClick(View v) {

		if (lifeFragment.tipDialog != null && lifeFragment.tipDialog.isShowing()) {

			lifeFragment.tipDialog.dismiss();
			lifeFragment.activity.finish();
		}
	}
}
