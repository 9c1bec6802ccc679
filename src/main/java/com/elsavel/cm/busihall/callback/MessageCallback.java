/*
 * Receives Android messages that a HandlerManager.CallbackHandler built for it dispatches.
 */
package com.elsavel.cm.busihall.callback;

import android.os.Message;

public interface MessageCallback {
	void onMessage(Message message);
}
