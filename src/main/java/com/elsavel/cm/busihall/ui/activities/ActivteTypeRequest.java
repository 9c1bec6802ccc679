/*
 * Builds activity-related requests on top of the recharge request base. The constructor reads the
 * activity server address from the session's splash data once and caches it in a static field
 * shared by every instance. sendSeparate sends each request code to the matching call on the
 * inherited request object, along with that address and the inherited callback.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeRequest;

import java.util.Map;

/**
 * 活动请求
 * */
public class ActivteTypeRequest extends RechargeRequest {
	public static final int GET_ACT_CONFIG = 4368; // 营销活动首页
	public static final int OPERATE = 4370; // 开启活动
	public static final int DONATION = 4371; // 赠送活动
	public static final int MIGUMUSIC = 4372; // 咪咕音乐
	
	private static String activeUrl;
	
	public ActivteTypeRequest(ElsaVelApplication application,
			SepatareFinish mySeparate) {
		super(application, mySeparate);
		
		// The lookup runs only while the cached address is empty. If the splash data, its address
		// map or the activeAddr key is missing, the address stays unset.
		if(TextUtils.isEmpty(activeUrl)){
			SplashBean sb=(SplashBean) application.getSession().get("splash_data");
			if(sb!=null){
				Map<String, String> map = sb.ipAddrs;
				if (map != null&&map.size()!=0) {
					if (map.containsKey("activeAddr"))
						activeUrl=map.get("activeAddr");
				}
			}
		}
	}
	
	@Override
	public void sendSeparate(int which, String... params) {
		
		switch (which) {
		case GET_ACT_CONFIG:
			request.getActConfig(activeUrl, mySeparate);
			break;
		case OPERATE:
			request.operate(activeUrl, mySeparate);
			break;
		case DONATION:
			// DONATION needs at least three params, otherwise indexing throws
			// ArrayIndexOutOfBoundsException. Unknown codes fall to default and send nothing.
			request.donation(activeUrl, mySeparate, params[0],params[1],params[2]);
			break;
		case MIGUMUSIC:
			request.miguMusic(mySeparate);
			break;

		default:
			break;
		}
	}
	
	
}
