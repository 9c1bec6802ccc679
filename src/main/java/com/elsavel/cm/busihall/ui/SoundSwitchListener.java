/*
 * Click handler that flips MoreActivity's sound flag, writes the new value under soundSwitch
 * through preferencesEditor and logs the click.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class SoundSwitchListener implements View.OnClickListener {
    final MoreActivity activity;

    SoundSwitchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negated isSoundOn() is turned into text and compared with "true", which yields the
        // negation itself.
        this.activity.setSoundEnabled(
                new StringBuilder(String.valueOf(!this.activity.isSoundOn())).append("").toString().equals("true"));
        // isSoundOn is read after the setter, so the stored value is the new state.
        this.activity.preferencesEditor.putBoolean("soundSwitch", this.activity.isSoundOn()).commit();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "音效设置");
    }
}
