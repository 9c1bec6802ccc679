/*
 * Click handler that opens the activity's detailItem through the navigator's login-aware launch,
 * then logs a navigation event for it.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarkConvertDetailAltClickListener implements View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertDetailAltClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View view) {
		FloorNavigator.launchFloorItemWithLogin(activity, activity.detailItem);
		// The label joins pageTitle and the item title with an underscore; for example, page
		// "Points" and item "Rules" give "Points_Rules".
		WebtrendsUtil.trackNavigation(SerivceMarkConvert20170608Activity.pageTitle
				+ "_" + activity.detailItem.getTitle(), activity.detailItem.getTitle());
	}
	
}
