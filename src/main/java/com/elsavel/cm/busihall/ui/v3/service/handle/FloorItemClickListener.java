/*
 * Launches the floor item bound at construction through FloorNavigator, then closes the grade
 * screen only if its prompt dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class FloorItemClickListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	private final FloorItemBean item;

	FloorItemClickListener(ServiceBusinessGradeActivity activity,
			FloorItemBean item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		FloorNavigator.launchFloorItemWithPrompt(activity, this.item, false);

		// When the prompt dialog was never created or is hidden, the activity stays open after the
		// launch.
		if (activity.promptDialog != null && activity.promptDialog.isShowing()) {
			activity.promptDialog.dismiss();
			activity.finish();
		}

	}

}
