package com.draromex.bean.net.request;

/**
 * Promotion: user check (request code 26) and promotion code (request code 27).
 */
public class ChectUserExistRequest extends Request {

	public void setId(String id) {
		put("id", id);
	}
}
