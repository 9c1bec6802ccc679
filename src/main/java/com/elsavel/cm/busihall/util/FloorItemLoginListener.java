/*
 * Click handler that closes FloorNavigator's shared dialog if it is showing, then opens
 * LoginActivityWithShortMessage and passes along the floor item.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

class FloorItemLoginListener implements View.OnClickListener {
	private final FloorItemBean bean;
	private final Context context;

	FloorItemLoginListener(FloorItemBean bean, Context context){
		this.bean = bean;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (FloorNavigator.dialog != null && FloorNavigator.dialog.isShowing()) {
			FloorNavigator.dialog.dismiss();
		}
		Intent _Intent = new Intent();
		// The extra, keyed floorItemBean, carries the bean given at construction, which stays the
		// same for this listener's whole lifetime.
		_Intent.putExtra("floorItemBean", bean);
		_Intent.setClass(context, LoginActivityWithShortMessage.class);
		context.startActivity(_Intent);
	}
}
