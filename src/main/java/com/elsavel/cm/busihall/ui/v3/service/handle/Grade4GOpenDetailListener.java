/*
 * On a tap of the 4G detail entry, records a tracking event. It then either opens the
 * optional-package screen or asks the user to log in, depending on FloorState.selectedIndex.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class Grade4GOpenDetailListener implements View.OnClickListener{
	
	final ServiceBusinessGrade4GSelectionActivity act;
	
	Grade4GOpenDetailListener(ServiceBusinessGrade4GSelectionActivity act){
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, null,"21", null);
		// Only selectedIndex 2 or 3 navigates to the screen. Any other value, such as 0 or 1,
		// shows the login prompt instead.
		if (FloorState.selectedIndex == 2 || FloorState.selectedIndex == 3) {
			// serviceId, iosLink and the static title are passed as string parameters to the
			// screen started by its TAG.
			Map<String, String> params = new HashMap<String, String>();
			params.put("serviceId", act.serviceId);
			params.put("iosLink", act.iosLink);
			params.put("title", ServiceBusinessGrade4GSelectionActivity.title);
			FloorNavigator.startActivityByClassName(act, params, FourGOptional20160112Activity.TAG);
		} else {
			act.showLoginPromptWithContext(act);
		}
	}
	
}
