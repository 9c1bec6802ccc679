/*
 * Back-button handler that hands off to MoreSetting.finishWithRedirect and ignores which view was
 * clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreSettingBackListener implements View.OnClickListener {
    MoreSetting setting;

    MoreSettingBackListener(MoreSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.finishWithRedirect();
    }
}
