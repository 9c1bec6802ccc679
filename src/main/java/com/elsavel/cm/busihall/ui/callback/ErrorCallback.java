/*
 * One-method callback; ErrorCallbackAdapter implements onError by posting message 1.
 */
package com.elsavel.cm.busihall.ui.callback;

public interface ErrorCallback {
	public void onError();
}
