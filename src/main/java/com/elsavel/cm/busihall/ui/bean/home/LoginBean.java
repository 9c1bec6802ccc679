/*
 * Holds a login result. Every constructor sets code and msg, and each adds either the retry count
 * or the logged-in data; none of them sets success.
 */
package com.elsavel.cm.busihall.ui.bean.home;

/**
 * 
 * 登录返回结果javaBean
 *
 */
public class LoginBean {
	
	public String retryTimes;//校验登录失败次数
	public int code;
	public String msg;
	public LoginedDate loginedDate;
	public boolean success;
	public LoginBean(int code, String msg, String retryTimes){
		this.code = code;
		this.msg = msg;
		this.retryTimes = retryTimes;
	}
	public LoginBean(int code, String msg){
		this.code = code;
		this.msg = msg;
	}
	public LoginBean(int code, String msg, LoginedDate loginedDate){
		this.loginedDate = loginedDate;
		this.code = code;
		this.msg = msg;
	}
}
