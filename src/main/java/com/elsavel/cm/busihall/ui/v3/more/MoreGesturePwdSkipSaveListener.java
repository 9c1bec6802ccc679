/*
 * Skip button that remembers the choice. A preference keyed skip-<login number> is committed with
 * the same text as its value (for example, skip-123 for login 123). The service query page is then
 * notified with message 2000 and this page closes.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.search.ServiceQueryActivity;

class MoreGesturePwdSkipSaveListener implements View.OnClickListener {

	final MoreGesturePwdActivity activity;

	MoreGesturePwdSkipSaveListener(MoreGesturePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the skip flag is stored before the page finishes.
		activity.prefs.edit().putString("skip-"
					+ activity.loginNumber,
				"skip-"
							+ activity.loginNumber)
				.commit();

		if (ServiceQueryActivity.handler != null) ServiceQueryActivity.handler
					.sendEmptyMessage(2000);
		activity.finish();

	}

}
