/*
 * Clickable span in AddAccountActivity text; a tap calls requestSmsCode(4003).
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class OpenLinkSpan extends ClickableSpan {

    final AddAccountActivity activity;

    OpenLinkSpan(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.requestSmsCode(4003);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, so the color and underline set below override its defaults.
        super.updateDrawState(ds);
        // Alpha 0xff makes the blue fully opaque.
        ds.setColor(0xff3390e8);
        ds.setUnderlineText(false);
    }

}
