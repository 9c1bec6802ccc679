/*
 * Click handler that opens the activity's aboutItem through the navigator's login-aware launch and
 * then logs the navigation.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarkConvertDetailClickListener implements View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertDetailClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View view) {
		FloorNavigator.launchFloorItemWithLogin(activity, activity.aboutItem);
		// aboutItem is read at tap time, so it must be non-null by then; the label is pageTitle,
		// "_", then the title.
		WebtrendsUtil.trackNavigation(SerivceMarkConvert20170608Activity.pageTitle
				+ "_" + activity.aboutItem.getTitle(), activity.aboutItem.getTitle());
	}
	
}
