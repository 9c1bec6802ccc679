/*
 * Check-change handler for the floating-window switch. It mirrors the state onto switchCheck,
 * saves it under float_switch with a synchronous commit, and then starts or stops the float
 * service through the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.widget.CompoundButton;

class FloatSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ServiceFlowSwitchSetup my;

    FloatSwitchCheckListener(ServiceFlowSwitchSetup activity) {
        my = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        my.switchCheck.setChecked(isChecked);
        // 保存开关状态
        my.prefs.edit().putBoolean("float_switch", isChecked).commit();
        // 浮窗开关
        my.toggleFloatService(isChecked);
    }
}
