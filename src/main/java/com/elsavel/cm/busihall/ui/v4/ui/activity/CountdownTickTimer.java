package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.CountDownTimer;

/**
 * 有效时间倒计时，每秒刷新提示文字
 *
 */
class CountdownTickTimer extends CountDownTimer {
    final GestureStartActivityCheck activity;

    CountdownTickTimer(GestureStartActivityCheck activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * The plain string exists only to find the offset of "点击刷新". HTML tags would shift indexOf, so
     * this text must match the rendered text up to that point, less the closing bracket, which
     * setClickableLinkSpan makes up for by starting the span at start + 1.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // 纯文本仅用于定位“点击刷新”的位置
        String unMethodString = GestureStartActivityCheck.failPrefix + "（" + activity.randomCode
                + "发送至" + activity.port + "有效时间还剩" + millisUntilFinished / 1000 + "秒。点击刷新"
                + GestureStartActivityCheck.failSuffix;
        // millisUntilFinished / 1000 truncates, so 29,999 ms remaining shows as 29 seconds.
        String htmlString = GestureStartActivityCheck.failPrefix + "（"
                + "<strong><font color=\"#000000\">"
                + activity.randomCode + "</font></strong>"
                + "）" + "发送至" + "<strong><font color=\"#000000\">"
                + activity.port + "</font></strong>"
                + "有效时间还剩"
                + millisUntilFinished / 1000
                + "秒。<font color=\"#3390e8\">点击刷新</font><br/>"
                + GestureStartActivityCheck.failSuffix;
        int start = unMethodString.indexOf("点击刷新");
        activity.setClickableLinkSpan(htmlString, start,
                start + 5);
    }

    /**
     * Nothing happens on finish, so the last shown countdown text stays on screen.
     */
    @Override
    public void onFinish() {
    }
}
