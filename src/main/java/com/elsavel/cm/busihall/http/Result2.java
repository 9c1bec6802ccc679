/*
 * Holds one request outcome: code 0 with the body, or 1 with an error code.
 */
package com.elsavel.cm.busihall.http;

public class Result2 {
	public int code;
	public Object data;
}
