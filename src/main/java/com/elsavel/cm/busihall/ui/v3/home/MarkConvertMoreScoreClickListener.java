/*
 * Click handler for a fixed-label entry that opens the floor item given at construction and logs a
 * navigation event labelled with the page title.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarkConvertMoreScoreClickListener implements android.view.View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	/**
	 * This is supplied by the caller rather than read from activity fields at tap time, so the
	 * target stays fixed for this listener's life.
	 */
	private final FloorItemBean bean;
	
	MarkConvertMoreScoreClickListener(SerivceMarkConvert20170608Activity activity, FloorItemBean bean){
		this.activity=activity;
		this.bean=bean;
	}
	
	@Override
	public void onClick(View view) {
		FloorNavigator.launchFloorItemWithLogin(activity, bean);
		// The label is pageTitle, an underscore and the fixed entry text.
		WebtrendsUtil.trackNavigation(
				SerivceMarkConvert20170608Activity.pageTitle + "_"
				+ "更多积分兑换",
				"更多积分兑换");
	}
}
