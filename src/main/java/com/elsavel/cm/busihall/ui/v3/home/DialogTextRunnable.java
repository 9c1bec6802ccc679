/*
 * Shows a fixed text through the activity's single toast field, replacing whatever text that toast
 * held before.
 */
package com.elsavel.cm.busihall.ui.v3.home;

/**
 * 显示提示文字
 */
class DialogTextRunnable implements Runnable {
	final SearchResultActivity20160727 activity;
	private final String text;

	DialogTextRunnable(SearchResultActivity20160727 activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.toast.setText(text);
		activity.toast.show();
	}
}
