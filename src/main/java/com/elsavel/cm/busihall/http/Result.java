/*
 * Plain holder a request hands to its LoadCallback: a SUCCESS or FAIL code plus the raw response
 * data.
 */
package com.elsavel.cm.busihall.http;

import com.elsavel.cm.busihall.riinterface.LoadCallback;

/***
 * 请求结果
 * 
 */
public class Result {

	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	
	/***
	 * 请求的结果
	 */
	public int resultCode;
	
	/***
	 * 回调方法
	 */
	public LoadCallback loadCallback;
	
	/***
	 * 返回数据
	 */
	public Object data;
}
