package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ShareMemberDetailRefreshCallback implements ErrorCallback {

	final ShareMemberDetail activity;
	
	ShareMemberDetailRefreshCallback(ShareMemberDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError() {
		// Posts message 1 on handler, the same message a non-zero result code posts.
		activity.handler.sendEmptyMessage(1);
	}
}
