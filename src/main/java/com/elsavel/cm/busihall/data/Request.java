/*
 * Contract for a business request: one no-argument send method.
 */
package com.elsavel.cm.busihall.data;

/**
 * 一个业务请求接口，如果有新的请求需要创建，则实现该接口
 * 
 */
public interface Request {
	
	public void sendRequest();
	
}
