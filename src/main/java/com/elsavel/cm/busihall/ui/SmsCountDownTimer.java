package com.elsavel.cm.busihall.ui;

import android.os.CountDownTimer;

/**
 * Refreshes the SMS-code hint on each tick.
 */
class SmsCountDownTimer extends CountDownTimer {
    final LoginActivityWithShortMessage owner;

    SmsCountDownTimer(final LoginActivityWithShortMessage activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = activity;
    }

    /**
     * Nothing happens when the countdown ends, so the last tick's text stays on screen.
     */
    public void onFinish() {
    }

    public void onTick(final long millisUntilFinished) {
        // This text exists only to find where "点击刷新" starts. The offset is taken from this plain
        // layout, not from the HTML string. It leaves out the closing bracket, which highlightSpan
        // makes up for by starting the span at start + 1.
        final String plainText = LoginActivityWithShortMessage.sendMsgFailHead + "（" + this.owner.randomCode + "发送至" + this.owner.randomPort + "有效时间还剩" + millisUntilFinished / 1000L + "秒。点击刷新" + LoginActivityWithShortMessage.sendMsgFailTail;
        // HTML version of the hint with the remaining seconds
        final String html = LoginActivityWithShortMessage.sendMsgFailHead + "（" + "<strong><font color=\"#000000\">" + this.owner.randomCode + "</font></strong>" + "）" + "发送至" + "<strong><font color=\"#000000\">" + this.owner.randomPort + "</font></strong>" + "有效时间还剩" + millisUntilFinished / 1000L + "秒。<font color=\"#3390e8\">点击刷新</font><br/>" + LoginActivityWithShortMessage.sendMsgFailTail;
        final int start = plainText.indexOf("点击刷新");
        this.owner.highlightSpan(html, start, start + 5);
    }
}
