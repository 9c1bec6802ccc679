/*
 * Runnable posted on a user-info load error. It toasts the message, or the exception_data_is_null
 * string when the message is null, and then calls finishAfterError.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ShowErrorRunnable implements Runnable{
	
	final RequestCallback callback;
	
	private final String message;
	
	ShowErrorRunnable(RequestCallback callback, String message){
		this.callback = callback;
		this.message = message;
	}
	
	@Override
	public void run() {
		MessageUtil.showToast(callback.activity.context, message == null ? callback.activity.context.
				getString(R.string.exception_data_is_null) : message, 
				2);
		callback.activity.finishAfterError();
	}
}
