/*
 * Parses a home-configuration reply and copies its sections into the activity's splashData, then
 * stores that object in the application cache under "splash_data" and in BeanHolder. onResult
 * calls verifyResponse first. When the session checker reports the reply as expired, the status
 * message goes to AccountSwitchActivity's static main handler as message 8193 and nothing is
 * stored. A reply updates splashData only when the result code is 0, the status code is 0 and
 * splashData is non-null; other results and JSON parse errors change nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页数据回调接口
 *
 */
class AccountSwitchCallback implements ResultCallback{
	final AccountSwitchActivity activity;
	
	AccountSwitchCallback(AccountSwitchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			
			try {
				JSONObject response = new JSONObject(result.data.toString());
				if (verifyResponse(activity, response)) {
					Message msg = AccountSwitchActivity.mainHandler.obtainMessage();
					msg.obj = response.optJSONObject("status").optString("msg");
					msg.what = 8193;
					AccountSwitchActivity.mainHandler.sendMessage(msg);
					return;
				}
				
				JSONObject status = response.optJSONObject("status");
				JSONObject data = response.optJSONObject("data");
				
				int code = status.optInt("code");
				if(code == 0 && activity.splashData != null){
					
					// The three lists are built through inner-class instances of splashData, which
					// the check above keeps non-null. The "adsUnlogin" list later becomes services
					// and the "adsLogin" list becomes placeholders.
					List<HomeConfig.ServiceItem> topServices = activity.splashData.new ServiceItem().parseServices(data.optJSONArray("adsUnlogin"));
					List<HomeConfig.EmptyItem> bottomServices = activity.splashData.new EmptyItem().parseEmpty(data.optJSONArray("adsLogin"));
					List<HomeConfig.TabItem> tabItems = activity.splashData.new TabItem().parseTabs(data.optJSONArray("offers"));
					
					activity.splashData.pageIndex = data.optInt("newFirstNums");
					// Each flag is true only when its key holds exactly 1; a missing key reads as
					// 0 through optInt and gives false.
					activity.splashData.enableSearch = data.optInt("lefantianON_OFF") == 1;
					activity.splashData.showTabs = data.optInt("4gON_OFF") == 1;
					activity.splashData.loaded = data.optInt("mobileLottery") == 1;
					activity.splashData.initialized = data.optInt("tarento4g") == 1;
					activity.splashData.refreshing = data.optInt("internationalTariff") == 1;
					activity.splashData.enableCache = data.optInt("hfGouWu") == 1;
					activity.splashData.hasMore = data.optInt("selectMyActivitiesON_OFF") == 1;
					
					
					activity.splashData.placeholders = bottomServices;
					activity.splashData.services = topServices;
					activity.splashData.tabs = tabItems;
					activity.splashData.parseAddresses(data.optJSONObject("ipAddrs"));
					activity.splashData.extraJson = data.optJSONObject("llcz");
					activity.splashData.moreUrl = data.optString("androidShareUrl");

					// Both stores are written because SerivceMarkConvertActivity reads the cache
					// first and falls back to BeanHolder when the cache has no splash_data.
					activity.app.getCache().put("splash_data", activity.splashData);
					BeanHolder.setBean(activity.splashData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean verifyResponse(Context context, JSONObject jsonObject){
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonObject);
	}
}
