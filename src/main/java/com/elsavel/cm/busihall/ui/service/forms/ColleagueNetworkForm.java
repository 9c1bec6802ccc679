/*
 * Builds a one-number form whose submit button calls confirmSubmit through
 * ColleagueSubmitListener, and supplies the JSON for it through buildRequestBody. The body carries
 * the logged-in number from session data, the offer id from detailInfo, the service type, and the
 * typed phone under one of two keys chosen by type. createView must run first, because
 * buildRequestBody reads phoneEdit.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同事网业务办理界面
 */
public class ColleagueNetworkForm extends BaseBusinessView {

	private Context context;
	private View contentView;
	private Button submitButton;
	private EditText phoneEdit;

	public ColleagueNetworkForm(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createView() {
		contentView = inflater.inflate(R.layout.new_business_colleague_network_business_layout, null);
		initViews();
		sendRequest();
		return contentView;
	}

	private void sendRequest() {
		submitButton.setOnClickListener(new ColleagueSubmitListener(this));
	}

	/**
	 * Fields are nested under "body". A JSONException only prints its stack trace, so a failure
	 * before the last put returns "{}".
	 */
	@Override
	protected String buildRequestBody() {
		JSONObject requestBean = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			Object userNumber = app.getSessionData().get("currentLoginNumber");
			body.put("mobileNo", userNumber);
			body.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			body.put("type", getServiceInfo().getFirst());
			String phone = phoneEdit.getText().toString().trim();
			// Type JRTSW sends the trimmed phone as mainNumber; every other type sends it as
			// invitedNumber.
			if (getServiceInfo().getFirst().equals("JRTSW")) {// 根据业务类型决定填写主号码或被邀请号码
				body.put("mainNumber", phone);
			} else {
				body.put("invitedNumber", phone);
			}
			requestBean.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBean.toString();
	}

	private void initViews() {
		submitButton = (Button) contentView.findViewById(R.id.new_business_colleague_btn);
		phoneEdit = (EditText) contentView.findViewById(R.id.new_business_colleague_edit);
	}
}
