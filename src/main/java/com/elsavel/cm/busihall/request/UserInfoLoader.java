/*
 * Refreshes the user's account details through four chained requests, info, credit level, package
 * and VIP level, each sent from the success of the one before. Every step writes into the detail
 * object of the "homeData" entry in the application's global data, and two steps post data to
 * fragment handlers for display. After the last step the detail is stored back, and the listener
 * told, only if all its public fields are non-null. A failed step reports its message and ends the
 * chain.
 */
package com.elsavel.cm.busihall.request;

import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoLoader {

	private RequestSender sender;

	private UserInfoListener listener;
	private ElsaVelApplication app;
	private BalanceMessage info;
	private MenuItem2 homeData;
	/**
	 * Holds values for the brand-refresh message; it is cleared at the start of every callback.
	 */
	private Map<String, String> cache = new HashMap<String, String>();

	public UserInfoLoader(ElsaVelApplication app,
			UserInfoListener listener) {
		// "homeData" must be present as a MenuItem2; info is its detail object, so each step
		// changes the globally held instance in place, before saveInfoIfComplete runs.
		homeData = (MenuItem2) app.getGlobalData().get("homeData");
		info = homeData.detail;
		this.sender = new RequestSender(app, null);
		this.listener = listener;
		this.app = app;
	}

	public void load() {
		sender.send(new UserInfoCallback("/user/getInfo"));
	}

	public interface UserInfoListener {
		public void onLoaded();

		public void onError(String msg);
	}

	public class UserInfoCallback extends BaseJsonCallback {

		public UserInfoCallback(String path) {
			super(path);
		}

		@Override
		public void onSuccess(JSONObject data) {
			cache.clear();
			if (path.equals("/user/getInfo")) {
				// An empty or absent realFee becomes "0"; other absent string fields become ""
				// because optString returns an empty string.
				info.realFee = TextUtils.isEmpty(data.optString("realFee"))?"0":data.optString("realFee");
				cache.put("realFee", info.realFee);
				info.usableBalance = data.optString("usableBalance");
				cache.put("usableBalance", info.usableBalance);
				info.creditLevel = data.optInt("creditLevel");
				// starLevel keeps this step's credit level, since creditLevel is overwritten by
				// the VIP level in the last step.
				info.starLevel = info.creditLevel;
				cache.put("creditLevel",info.creditLevel+"");
				info.countGprs = data.optString("count_gprs");
				cache.put("count_gprs", info.countGprs);
				info.score=data.optString("score");
				
				// The next request goes out before the two display messages below, and each
				// message is posted only when its static handler is non-null.
				sender.send(new UserInfoCallback("/user/crdtLvl"));
				
				//获得余额信息后，刷新界面
				if(info!=null&&MineFragment20160204.mainHandler!=null){
					Message msg=Message.obtain();
					msg.what=521;
					msg.obj=info;
					MineFragment20160204.mainHandler.sendMessage(msg);
				}
				//接入信息刷新
				if(info!=null&&HomeFragment.handler!=null){
					Message msg=Message.obtain();
					msg.what=521;
					msg.obj=info;
					HomeFragment.handler.sendMessage(msg);
				}
				
			} else if (path.equals("/user/crdtLvl")) {
				info.crdtLevel = data.optInt("creditLevel");
				sender.send(new UserInfoCallback("/user/pkgInfo"));
			} else if (path.equals("/user/pkgInfo")) {
				info.brandNextName = data.optString("brandNextName");
				info.brandNextOfferId = data.optString("brandNextOfferId");
				info.brandName = data.optString("brandName");
				cache.put("brandName", info.brandName);
				info.brandOfferId = data.optString("brandOfferId");
				
				//刷新品牌信息
				if(cache!=null&&cache.containsKey("brandName")&&MineFragment20160204.mainHandler!=null){
					Message msg=Message.obtain();
					msg.what=66338;
					// Since cache was cleared on entry, this copy holds only brandName; copying
					// keeps later clears from changing the posted map.
					msg.obj=new HashMap<String, String>(cache);
					MineFragment20160204.mainHandler.sendMessage(msg);
				}
				sender.send(new UserInfoCallback("/user/vipLvl"));
				
			} else {
				// Any path other than the three above is handled as the VIP-level response.
				info.creditLevel = data.optInt("vipLevel");
				try {
					// If a field is still null, or reflection throws, onLoaded is not called and
					// the detail is not written back.
					if (saveInfoIfComplete()) {
						listener.onLoaded();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(int code, JSONObject data) {
			String msg = null;
			if (null != data) {
				msg = data.optString("msg");
			}
			listener.onError(msg);
		}

	}

	private boolean saveInfoIfComplete() throws Exception {
		// getFields lists public fields, inherited ones included; primitive fields come back boxed
		// and never null, so only object fields such as strings can fail the check.
		Field[] fields = info.getClass().getFields();
		for (Field field : fields) {
			if (null == field.get(info)) {
				return false;
			}
		}
		homeData.detail = info;
		// Stores the same object under the same key, so later readers see the completed detail.
		app.getGlobalData().put("homeData", homeData);
		return true;
	}

}
