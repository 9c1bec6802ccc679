package com.draromex.bean.net.request;

/**
 * Past draws of one lottery (request code 19).
 */
public class BetTermInfoRequest extends Request {

	public void setId(String id) {
		put("id", id);
	}

	public void setSize(String size) {
		put("size", size);
	}
}
