package com.draromex.bean.net.request;

/**
 * Identity check of a phone number (request codes 0 and 2).
 */
public class Identity extends Request {

	public void setId(String id) {
		put("id", id);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
