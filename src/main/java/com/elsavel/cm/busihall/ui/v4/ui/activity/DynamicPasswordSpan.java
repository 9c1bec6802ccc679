/*
 * Clickable text span that calls requestSmsCode(4003) on the activity when tapped, the same
 * request the hint listener makes. It is drawn in the opaque colour 0xff3390e8 with its underline
 * turned off.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 点击后请求动态密码的文字
 *
 */
class DynamicPasswordSpan extends ClickableSpan {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    DynamicPasswordSpan(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.requestSmsCode(4003);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xff3390e8);
        ds.setUnderlineText(false);
    }
}
