/*
 * Fetches three traffic-package endpoints one after another, DLYGPRS then MNTGPRS then RECBIZS,
 * and starts each request only when the previous one succeeds. Every success hands the data's JSON
 * text and its request path to SepatareFinish.finish, so the listener is called up to three times.
 * The first failure reports its status msg through fial and ends the chain.
 */
package com.elsavel.cm.busihall.separate;

import android.content.Context;

import com.elsavel.cm.busihall.ElsaVelApplication;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 流量拆分流程数据解析类
 * 目前有三个请求，待定正在进行的包裹，待处理的包裹，历史包裹
 */
public class FlowSeparate {
	
	private InterfaceSeparate interfaceSeparate;
	private SepatareFinish sepatareFinish;

	public FlowSeparate(ElsaVelApplication aplication,SepatareFinish f){
		
		interfaceSeparate = new InterfaceSeparate(aplication, null);
		sepatareFinish = f;
	}
	
	public void sendFlowSeparate(){
		interfaceSeparate.send(new MySeparate(InterfaceSeparate.DLYGPRS));
	}
	
	private class MySeparate extends AbsProcessSeparate{

		public MySeparate(String requestPath) {
			super(requestPath);
		}

		@Override
		public void processSuccess(JSONObject dataJson) {
			Lock lock = new ReentrantLock();
			lock.lock();
			try {
				// A null data object is passed on as null text; after RECBIZS no further request
				// is sent.
				sepatareFinish.finish(dataJson == null ? null : dataJson.toString(), requestPath);
				if(requestPath.equals(InterfaceSeparate.DLYGPRS)){
					interfaceSeparate.send(new MySeparate(InterfaceSeparate.MNTGPRS));
				}else if(requestPath.equals(InterfaceSeparate.MNTGPRS)){
					interfaceSeparate.send(new MySeparate(InterfaceSeparate.RECBIZS));
				}
			} finally{
				lock.unlock();
			}
			
        }

		@Override
		public void processFail(int type, JSONObject status) {
			String temp = null;
			if (status != null) {
				temp = status.optString("msg");
			}
			sepatareFinish.fial(temp);
		}
		
		@Override
		public boolean chechRight(Context context, JSONObject jb) {
			return false;
		}
	}
	
	public interface SepatareFinish {
		void finish(String s,String requestPath);

		void fial(String s);
	}
	
}
