/*
 * Callback contract for passing an Android Message to an implementer for handling.
 */
package com.elsavel.cm.busihall.riinterface;

import android.os.Message;

public interface HandlerInterface {
	public void obtainMsg(Message msg);
}
