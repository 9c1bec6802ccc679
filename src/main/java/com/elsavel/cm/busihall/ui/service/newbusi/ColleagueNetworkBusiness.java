/*
 * Form for the colleague network business. getContentView inflates the layout, finds the button
 * and edit field, and makes a tap call the inherited sendRequest. getReqParams builds the request
 * JSON from the session login number, the offer id, the business code and the typed number.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同事网业务办理，JRTSW提交主号码，其余提交被邀请号码
 */
public class ColleagueNetworkBusiness extends NewBusinessBaseView {

	private View currentView;
	
	private Context context;

	private EditText editText;

	private Button btn;
	public ColleagueNetworkBusiness(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public View getContentView() {

		currentView = layoutInflater.inflate(R.layout.new_business_colleague_network_business_layout, null);

		findView();
		
		setListener();
		
		return currentView;
	}
	
	private void setListener(){
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest();
			}
		});
	}

	/**
	 * Wraps all fields in a "body" object. A JSONException only prints a stack trace, and the
	 * string is still returned, possibly without some fields.
	 */
	@Override
	protected String getReqParams() {
		JSONObject rootJson = new JSONObject();
		JSONObject child = new JSONObject();
		try {
			child.put("mobileNo", application.getSession().get("currentLoginNumber"));
			child.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			child.put("type", getBusinessCode().getBusiCode());
			String contentStr = editText.getText().toString().trim();
			// Code JRTSW sends the trimmed number as mainNumber; every other code sends it as
			// invitedNumber.
			if(getBusinessCode().getBusiCode().equals("JRTSW")){
				child.put("mainNumber", contentStr);
			}else{
				child.put("invitedNumber", contentStr);
			}
			rootJson.put("body", child);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson.toString();
	}

	private void findView() {
		btn = (Button) currentView.findViewById(R.id.new_business_colleague_btn);
		editText = (EditText) currentView.findViewById(R.id.new_business_colleague_edit);
	}

}
