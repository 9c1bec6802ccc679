/*
 * Back button handler for the simpler exchange screen: it finishes the activity, then logs code
 * "-20" with the static floorItemBean's title, which must already be set.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class SimpleMarkConvertBackListener implements android.view.View.OnClickListener {
	final SerivceMarkConvertActivity activity;
	
	SimpleMarkConvertBackListener(SerivceMarkConvertActivity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		//上传点
		activity.finish();
		WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvertActivity.floorItemBean.getTitle(), null,
				"-20", null, null);
	}
}
