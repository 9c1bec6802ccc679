/*
 * Opens the sub-number picker, filled from the page's sub-number list, whenever its view is
 * clicked.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

 class SelectListClickListener implements View.OnClickListener {
    final MyActivityServiceView activity;

	    SelectListClickListener(MyActivityServiceView activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        activity.showSubNumberList(activity.subNumberList);
    }
}
