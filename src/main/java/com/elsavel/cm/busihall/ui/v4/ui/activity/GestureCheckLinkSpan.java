/*
 * Clickable span for SettingGestureCheck text; a tap calls requestRandomCode with 4003.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class GestureCheckLinkSpan extends ClickableSpan {
    final SettingGestureCheck gestureCheck;

    GestureCheckLinkSpan(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        gestureCheck.requestRandomCode(4003);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // This opaque colour matches the #3390e8 used in the countdown HTML, and the underline is
        // switched off after the base styling is applied.
        textPaint.setColor(0xFF3390E8);
        textPaint.setUnderlineText(false);
    }
}
