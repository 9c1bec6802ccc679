/*
 * Sends requests for the user endpoints listed below through the helper returned by
 * RequestHelper.getHelperInstance, with the given AbsProcessSeparate as the response callback. The
 * constructor sets that helper to POST with the given context and network-error callback, and
 * keeps the application's session map for building parameters.
 */
package com.elsavel.cm.busihall.separate;

import android.content.Context;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.GetBaseParams;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;

import java.util.Map;

public class InterfaceSeparate {
	private RequestHelper requestHelper;
	private ElsaVelApplication elsaVelApplication;
	public static final String PKFINFO = "/user/pkgInfo";//套餐信息
	public static final String USRFEE = "/user/usrFee";//当月费用    
	public static final String CRDTLVL = "/user/crdtLvl";//业务办理权限 
	public static final String GETINFO = "/user/getInfo";//用户信息
	public static final String VIPLVL = "/user/vipLvl";//用户等级
	public static final String DLYGPRS = "/user/dlyGprs";//当月包裹   
	public static final String MNTGPRS = "/user/mntGprs";//申请包裹 
	public static final String RECBIZS = "/user/recBizs";//历史包裹

	private Map<String, Object> session;
	
	/**
	 * The context's application must be a ElsaVelApplication, or the cast throws.
	 */
	public InterfaceSeparate(Context aContext, NetConnectionExcptionCallBack inex){
		// Throws ClassCastException if the application object is not an ElsaVelApplication.
		elsaVelApplication = (ElsaVelApplication) aContext.getApplicationContext();
		session  = elsaVelApplication.getSession();
		
		requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setContext(aContext);
		requestHelper.setHandleNet(inex);
		requestHelper.setPost(true);
		
	}
	
	/*发送请求*/
	public void send(AbsProcessSeparate jo){
		// Default parameters are rebuilt on each call from currentLoginNumber in the session map
		// kept since construction.
		requestHelper.clientSendRequest(jo.requestPath,getParams(), jo);
	}
	
	/**
	 * Use this overload when the caller supplies the full parameter string instead of the
	 * login-number default.
	 */
	public void send(AbsProcessSeparate jo, String params){
		requestHelper.clientSendRequest(jo.requestPath,params, jo);
	}
	
	private String getParams(){
		GetBaseParams base = new GetBaseParams(elsaVelApplication);
		return base.getLoginMobileNoParam((String)session.get("currentLoginNumber"));
	}
}
