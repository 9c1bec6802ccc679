/*
 * Logs the back click under the click prefix plus the activity's static title, labelled "返回", then
 * finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class Grade4GBackListener implements View.OnClickListener{

	final ServiceBusinessGrade4GSelectionActivity act;
	
	Grade4GBackListener(ServiceBusinessGrade4GSelectionActivity act){
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		// Logging runs before finish, so the click is recorded before the activity closes.
		WebtrendsUtil.logError(WebtrendsUtil.clickPrefix+ServiceBusinessGrade4GSelectionActivity.title, "返回");
		act.finish();
	}

}
