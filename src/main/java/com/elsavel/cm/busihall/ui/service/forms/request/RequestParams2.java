/*
 * Carries the inputs that request senders read, such as the endpoint, service id, mobile number
 * and optional baseUrl.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

/**
 * <b>请求参数</b>
 * 
 */
public class RequestParams2 {
	/**
	 * 分支接口请求url
	 */
	public String endpoint;
	
	/**
	 * 服务id。分支接口需要。
	 */
	public String serviceId;
	
	/**
	 * 手机号。手机业务需要。
	 */
	public String mobileNo;
	
	//是否允许缓存。
	public boolean cacheable = true;

	/**
	 * 附加参数，用于特殊业务需要
	 */
	
	public String extraParam;
	
	/**
	 * When not empty, PagedRequester posts through postEncrypted with this base URL.
	 */
	public String baseUrl;
}
