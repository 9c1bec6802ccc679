/*
 * Service view whose message, click and prohibit callbacks do nothing and whose getServiceView
 * returns null, so it supplies no content to show.
 */
package com.elsavel.cm.busihall.ui.activities.view;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.ui.service.BaseServiceView;

public class NewChoiceView extends BaseServiceView implements View.OnClickListener{

	public NewChoiceView(Context context) {
		super(context);
	}

	@Override
	public void obtainMsg(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public View getServiceView() {
		return null;
	}

	@Override
	public void prohibitEvent() {
		
	}

}
