/*
 * Switches the card-activation form between two input layouts when the radio selection changes,
 * and records the choice in act.x.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class CardActivationTypeListener implements RadioGroup.OnCheckedChangeListener {

	final ServiceCardActivationActivity act;

	CardActivationTypeListener(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) act.findViewById(radioButtonId);
		// Only a button labelled "短信验证" shows lay04 and sets x to "1". Any other label shows lay05
		// and sets x to "2".
		if ("短信验证".equals(rb.getText())) {
			act.lay04.setVisibility(View.VISIBLE);
			act.lay05.setVisibility(View.GONE);
			act.x = "1";
		} else {
			act.lay04.setVisibility(View.GONE);
			act.lay05.setVisibility(View.VISIBLE);
			act.x = "2";
		}
	}

}
