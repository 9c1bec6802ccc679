/*
 * Result callback for the ChargeDetailHome detail request. On success the parsed body goes to
 * detailResponse and message 768 is posted to the static handler. On any failure message 1 is
 * posted and the failure is tracked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ChargeDetailHomeDetailHandler implements ResultCallback {
	

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				// The body is set before 768 is posted, so the handler reads the new body.
				home.detailResponse = new JSONObject(result.data.toString());
				ChargeDetailHome.handler.sendEmptyMessage(768);

			} catch (JSONException e) {
				// A parse error posts message 1 and is tracked under IQ_XDCX with code -99.
				e.printStackTrace();
				ChargeDetailHome.handler.sendEmptyMessage(1);
				WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", home.getResources().getString(R.string.exception_data_is_null));
			}
				
		}else {
			// A non-zero result code is tracked exactly like a parse error, with the same IQ_XDCX
			// code and message.
			ChargeDetailHome.handler.sendEmptyMessage(1);
			WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", home.getResources().getString(R.string.exception_data_is_null));
		}
		
		
	}
final ChargeDetailHome home;
	
	ChargeDetailHomeDetailHandler(ChargeDetailHome home) {
	this.home = home;
}
}
