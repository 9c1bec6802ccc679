package com.elsavel.cm.busihall.ui.v3.home;

import android.os.CountDownTimer;

/**
 * Each tick redraws the resend hint with the seconds left. onFinish is empty, so the last text
 * stays.
 */
class ResendCountdownTimer extends CountDownTimer {
	final AddAccountActivity activity;
	ResendCountdownTimer(AddAccountActivity activity, long millisInFuture,
                         long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Plain-text copy, used only to locate where the refresh prompt starts. It leaves out the
		// closing bracket because highlightLink adds one to the start for it.
		String text = AddAccountActivity.sendMsgFail + "（" + activity.randomCode + "发送至" + activity.port
				+ "有效时间还剩" + millisUntilFinished / 1000 + "秒。点击刷新" + AddAccountActivity.sendMsgFailTip;

		String source = AddAccountActivity.sendMsgFail + "（" + "<strong><font color=\"#000000\">"
				+ activity.randomCode + "</font></strong>"
				+ "）" + "发送至" + "<strong><font color=\"#000000\">"
				+ activity.port + "</font></strong>" + "有效时间还剩"
				+ millisUntilFinished / 1000 + "秒。<font color=\"#3390e8\">点击刷新</font><br/>"
				+ AddAccountActivity.sendMsgFailTip;
		int linkStart = text.indexOf("点击刷新");
		activity.highlightLink(source, linkStart, linkStart
				+ 5);
	}

}
