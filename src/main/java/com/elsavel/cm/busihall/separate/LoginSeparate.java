/*
 * Refreshes the logged-in user's home data by chaining four requests, GETINFO, CRDTLVL, PKFINFO
 * and VIPLVL, and starts each one only after the previous one succeeds. Each response fills fields
 * of the LoginedDate taken from the session's homeData LoginBean at construction, so the session
 * must already hold a LoginBean there. After the last response, checkObject writes the bean back
 * and SepatareFinish.finish is called. Any failure reports its status msg through fail and stops
 * the chain.
 */
package com.elsavel.cm.busihall.separate;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class LoginSeparate {

	 private SepatareFinish sepatareFinish;  
	 private InterfaceSeparate interfaceSeparate;
	 private LoginedDate loginedData;
	 private LoginBean loginBean;
	 private ElsaVelApplication application;
	 
	 public LoginSeparate( ElsaVelApplication aplication,SepatareFinish f){
		 
		 loginBean = (LoginBean) aplication.getSession().get("homeData");
		 loginedData = loginBean.loginedDate;
		 interfaceSeparate = new InterfaceSeparate(aplication, null);
		 sepatareFinish = f;
		 application = aplication;
	 }
	 
	 public void sendLoginSeparate(){
			 interfaceSeparate.send(new MySeparate(InterfaceSeparate.GETINFO));
	 }
	
	 private class MySeparate extends AbsProcessSeparate{
			
			public MySeparate(String requestPath) {
				super(requestPath);
			}
			
			@Override
			public void processSuccess(JSONObject dataJson){
				if(requestPath.equals(InterfaceSeparate.GETINFO)){
					// An empty or missing realFee becomes "0"; vipLevel set here from creditLevel
					// is replaced later by the VIPLVL response.
					loginedData.realFee = TextUtils.isEmpty(dataJson.optString("realFee"))?"0":dataJson.optString("realFee");
					loginedData.usableBalance = dataJson.optString("usableBalance");
					loginedData.vipLevel = dataJson.optInt("creditLevel");
					loginedData.score = dataJson.optString("score");
					
					interfaceSeparate.send(new MySeparate(InterfaceSeparate.CRDTLVL));
				}else if(requestPath.equals(InterfaceSeparate.CRDTLVL)){
					loginedData.creditLevel = dataJson.optInt("creditLevel");	
					interfaceSeparate.send(new MySeparate(InterfaceSeparate.PKFINFO));
				}else if(requestPath.equals(InterfaceSeparate.PKFINFO)){
					loginedData.nextBrandName = dataJson.optString("brandNextName");
					loginedData.nextbrandOfferId = dataJson.optString("brandNextOfferId");
					loginedData.brandName = dataJson.optString("brandName");
					loginedData.brandOfferId = dataJson.optString("brandOfferId");
					interfaceSeparate.send(new MySeparate(InterfaceSeparate.VIPLVL));
				}else{
					loginedData.vipLevel = dataJson.optInt("vipLevel");
					try {
						// finish is called only when checkObject finds every public field set;
						// otherwise the listener hears nothing, and a reflection exception is only
						// printed.
						if(checkObject())
							sepatareFinish.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void processFail(int type, JSONObject status) {
				String temp = null;
				if (status != null) {
					temp = status.optString("msg");
				}
				sepatareFinish.fail(temp);
			}

		}
		
	/* 所有公开字段都已赋值时才写回session */
	private boolean checkObject() throws Exception{
		boolean flag = false;
		// getFields lists public fields only, inherited ones included; primitive fields box to
		// non-null values, so only reference fields can block the write-back.
		Field[] f = loginedData.getClass().getFields();
		for(Field j:f){
			Object obj = j.get(loginedData);
			if(obj == null) return flag;
		}

		loginBean.loginedDate = loginedData;
		application.getSession().put("homeData", loginBean);
		flag = true;
		return flag;
	}
		
	public interface SepatareFinish {  
		void finish();	       
		void fail(String fai);       
    }  
}
