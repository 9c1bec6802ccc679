/*
 * Keeps a logged-in session checked on a five-minute timer. Messages arrive through a callback
 * handler registered with HandlerManager. Code 8961 is the timer tick, which requests a token
 * check and reschedules itself. Code 8962 carries the check response. Code 8963 carries a response
 * whose data "key" is saved as home data for the account's phone number. The loop starts only when
 * the last stored account has auto-login enabled. It stops when the service is destroyed.
 */
package com.elsavel.cm.busihall.service2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.home.HomeDataUtil;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenService extends Service implements MessageCallback {
	protected HandlerManager handlerManager;
	private ElsaVelApplication application;
	private HandlerManager.CallbackHandler tokenHandler;
	private JSONObject checkResponse;
	private RequestHelper requestHelper;
	private AccountInfo config;
	private AccountDao configStore;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// init must run before scheduleCheck, because scheduleCheck posts to tokenHandler.
		init();
		scheduleCheck();
	}

	@Override
	public void onDestroy() {
		if (tokenHandler != null) {
			// Clears the pending tick before unregistering, so the timer loop cannot fire after
			// destruction.
			tokenHandler.removeMessages(8961);
			handlerManager.removeHandler(this);
		}
		super.onDestroy();
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		case 8961:
			// Each tick sends a request and queues the next tick, so the check repeats every
			// 300000 ms until onDestroy removes it.
			requestCheckToken();
			//此处计次5分 发送定时消息 1000*60*5
			tokenHandler.sendEmptyMessageDelayed(8961, 1000*60*5);
			break;
		case 8962: 
			// The response is kept in checkResponse. The status code is compared with "0", but the
			// result is not used.
			checkResponse = (JSONObject)msg.obj;
			if(checkResponse != null){
				JSONObject status = checkResponse.optJSONObject("status");
				if(status != null ){
					"0".equals(status.optString("code"));
				}
			}
			break;
		case 8963:
			JSONObject response = (JSONObject)msg.obj;
			if(response != null){
				JSONObject status = response.optJSONObject("status");
				JSONObject data = response.optJSONObject("data");
				// The home data is saved only when the status code is "0", data is present and an
				// account was loaded.
				if("0".equals(status.optString("code"))){
					if(data != null){
						String homeData = data.optString("key");
						if(config != null){
							HomeDataUtil.setHomePhone(this, config.phoneNumber, homeData);
						}
					}
				}
			}
			break;
		}
	}
	
	private void scheduleCheck() {
		configStore = new AccountDao(this);
		// The account is loaded once, here, and later 8963 messages reuse it for the phone number.
		config = configStore.getLastAccount();
		//是否自动登陆
		if (config != null &&  config.autoLogin) {
			tokenHandler.sendEmptyMessageDelayed(8961, 1000*60*5);
		}
	}

	private void init() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		tokenHandler = handlerManager.getHandler(this);
		application = (ElsaVelApplication)this.getApplication();
	}

	private void requestCheckToken() {
		// 8962 is the message code under which the reply is expected on tokenHandler.
		CommonRequester.getInstance().sendOfferRequest(this, "/user/checkToken", tokenHandler, buildCheckBody(), 8962);
	}
	/**
	 * Produces {"body":{}}: an empty body object wrapped under the "body" key.
	 */
	public String buildCheckBody(){
		JSONObject body = new JSONObject();
		JSONObject jobRequest = new JSONObject();

		try {
			jobRequest.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobRequest.toString();
	}
}
