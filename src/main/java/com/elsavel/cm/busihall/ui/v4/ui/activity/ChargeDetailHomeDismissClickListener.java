/*
 * Click handler that dismisses simpleDialog when one exists and then always finishes
 * ChargeDetailHome.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailHomeDismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// The null check lets a tap still finish the screen when no dialog was built.
		if(home.simpleDialog!=null){
			home.simpleDialog.dismiss();
		}
		home.finish();
	}
	
	final ChargeDetailHome home;
	ChargeDetailHomeDismissClickListener(ChargeDetailHome home) {
		this.home = home;
	}
}
