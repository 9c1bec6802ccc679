/*
 * Fragment with one button that checks the current phone number with the server and opens
 * MyBuyLottery when the check succeeds. onCreateView inflates the layout and binds the button; the
 * click sends an identity request, and a result that comes back at once goes to setResult, which
 * starts the activity or shows an error toast.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draromex.MResource;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.Identity;
import com.draromex.bean.net.response.IndetityResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import org.json.JSONException;

public class Person extends Fragment implements NetResult{
	private View view;
	private Activity context;
	private NetResult result;
	/**
	 * Passed to Logo.HTTPMANAGER with each request.
	 */
	private Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	public static Person newInstance() { 
		return new Person();  
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(MResource.getIdByName(getActivity().getApplication(), "layout", "activity_person"), container, false);
		context = getActivity();
		result = this;
		bindMyBuyLottery();
		return view;
	}
	
	private void bindMyBuyLottery() {
		Button button = (Button) view.findViewById(MResource.getIdByName(getActivity().getApplication(), "id", "button_mylottery_mybuylottery"));;
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = PhoneInfo.getPhoneNum();
				// The phone number goes through ShangHaiMobile.getRequestUserPhone and is sent
				// with an empty password.
				RequestObject result = validateUserPhoneAndPasswordFromNet(ShangHaiMobile.getRequestUserPhone(phone), "");
				// Only a result returned at once is handled here.
				if(result != null) {
					setResult(result);
				}
			}
		});
	}
	/*我的彩票通知服务器*/
	public RequestObject validateUserPhoneAndPasswordFromNet(String phone, String password) {
		Identity identity = new Identity();
		identity.setId(phone);
		identity.setPassword(password);
		String address = NetMessage.getAddress(0, identity);
		RequestObject request = new RequestObject(2, address, this);
		RequestObject reqObj = Logo.HTTPMANAGER.process(request, handler); // process a request to httpmanager.
		return reqObj;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setResult(RequestObject object) {
		// object must be non-null; the only caller shown checks this first.
		IndetityResponse indetityResponse = new IndetityResponse(object.getJsonobject());
		try {
			indetityResponse.process(context);
			// Success opens the bet history; a failure or unreadable JSON shows a toast and stays
			// on this screen.
			if(indetityResponse.isSuccessed()) {
				Intent intent = new Intent();
				intent.setClass(context, MyBuyLottery.class);
				startActivity(intent);
			} else 
				DialogTool.createToast(context, "请重新确认是否开通彩票！");
		} catch (JSONException e) {
			DialogTool.createToast(context, "服务器数据出错，请重试！");
		}
	}
	@Override
	public RequestObject getResut() {
		return null;
	}
}
