/*
 * Back button handler for the points-exchange screen: it finishes the activity, then logs a
 * tracking event with code "-20" and the static exchangeFloorItem's title, which must already be
 * set.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarkConvertBackClickListener implements View.OnClickListener {
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertBackClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		//上传点
		activity.finish();
		WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getTitle(), null,
				"-20", null, null);
	}
}
