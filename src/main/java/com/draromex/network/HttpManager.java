/*
 * Single-method contract: take a request and an optional Handler, and return a result or null.
 */
package com.draromex.network;

import android.os.Handler;

public interface HttpManager {
	public RequestObject process(RequestObject requestObject, Handler handler);
}
