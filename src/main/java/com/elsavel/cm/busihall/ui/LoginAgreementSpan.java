/*
 * Clickable text span on the login screen that triggers a random-code request when tapped and
 * draws its text in a fixed colour with no underline.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字
 *
 */
class LoginAgreementSpan extends ClickableSpan {
    final LoginActivityWithShortMessage activity;

    LoginAgreementSpan(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Tapping the span calls requestRandomCode with 4003.
        activity.requestRandomCode(4003);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the default link colour and underline first. The two lines below
        // must follow it, or it would overwrite them.
        super.updateDrawState(ds);
        // Fully opaque ARGB colour, replacing the theme's link colour.
        ds.setColor(0xff3390e8);
        ds.setUnderlineText(false);
    }
}
