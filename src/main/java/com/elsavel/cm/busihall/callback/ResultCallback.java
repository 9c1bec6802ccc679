/*
 * Takes a Result2 reply; RequestHelper hands one to each request it sends.
 */
package com.elsavel.cm.busihall.callback;

import com.elsavel.cm.busihall.http.Result2;

public interface ResultCallback {
	void onResult(Result2 result);
}
