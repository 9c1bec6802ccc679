/*
 * Countdown that, on each tick, rebuilds the SettingGestureCheck prompt showing randomCode, port
 * and the seconds left, then hands the HTML string and a clickable range to setClickableSpan.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.CountDownTimer;

class GestureCheckCountDownTimer extends CountDownTimer {
    final SettingGestureCheck gestureCheck;

    GestureCheckCountDownTimer(SettingGestureCheck gestureCheck, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // plain-text version, only used to locate the clickable range
        String text = SettingGestureCheck.sendMsgFailPrefix + "（"
                + gestureCheck.randomCode
                + "发送至" + gestureCheck.port
                + "有效时间还剩" + millisUntilFinished / 1000 + "秒。点击刷新"
                + SettingGestureCheck.sendMsgFailSuffix;
        // Seconds come from integer division, so 59500 ms left shows 59. text1 carries the same
        // parts wrapped in HTML bold and colour tags.
        String text1 = SettingGestureCheck.sendMsgFailPrefix + "（"
                + "<strong><font color=\"#000000\">" + gestureCheck.randomCode + "</font></strong>"
                + "）发送至"
                + "<strong><font color=\"#000000\">" + gestureCheck.port + "</font></strong>"
                + "有效时间还剩" + millisUntilFinished / 1000 + "秒。"
                + "<font color=\"#3390e8\">点击刷新</font><br/>"
                + SettingGestureCheck.sendMsgFailSuffix;
        // The phrase is a literal inside text, so indexOf never returns -1. The end passed is
        // startIndex plus 5.
        int startIndex = text.indexOf("点击刷新");
        gestureCheck.setClickableSpan(text1, startIndex, startIndex + 5);
    }

    /**
     * Nothing is done when the countdown ends, so the text from the last tick stays on screen.
     */
    @Override
    public void onFinish() { }
}
