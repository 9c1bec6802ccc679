/*
 * Handles the submit click of BasisOptionalPackage. Once validateInput passes, it puts the offer
 * id, price and name from ServiceBusinessDetail.detailInfo and the typed count into a map, hides
 * the soft keyboard, and opens ServiceGroupBusiAction through FloorNavigator with that map.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceGroupBusiAction;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class BasisSubmitListener implements View.OnClickListener {

	final BasisOptionalPackage form;

	BasisSubmitListener(BasisOptionalPackage form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		if (form.validateInput()) {
			Map<String, String> args = new HashMap<String, String>();
			args.put("serviceId", ServiceBusinessDetail.detailInfo.get("offerId"));
			args.put("optionalNum", form.optionalNumEdit.getText().toString());
			args.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
			args.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
			// The position key is added only when the service info's second value is non-empty, so
			// the map may lack it.
			if (!TextUtils.isEmpty(form.getServiceInfo().getSecond())) {
				args.put("position", form.getServiceInfo().getSecond());
			}
			InputMethodManager imm = (InputMethodManager) form.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The clicked view's window token is used to close the keyboard before the next screen
			// opens.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			MainFrame activity = (MainFrame) form.app.getSessionData().get("mainActivity");
			FloorNavigator.startActivityByClassName(form.context, args, ServiceGroupBusiAction.CLASS_NAME);
		}
	}

}
