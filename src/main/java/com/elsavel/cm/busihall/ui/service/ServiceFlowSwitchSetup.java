/*
 * Toggles the floating window on or off and shows the saved choice. The checkbox starts from the
 * float_switch flag in the private float_switch preferences, and its change listener works with
 * toggleFloatService, which starts FloatWindowService or hides both windows and stops it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.sh.cm.busihall.R;

/**
 * 悬浮窗开关设置页
 */
public class ServiceFlowSwitchSetup extends BaseActivity {
    CheckBox switchCheck;
    SharedPreferences prefs;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefs=getSharedPreferences("float_switch",Context.MODE_PRIVATE);
        setContentView(R.layout.service_flow_switch_setup_layout);

        onInitPage();

        onRefresh();

        // setChecked runs after onRefresh has attached the listener, so a saved state that differs
        // from the layout's initial state fires that listener.
        switchCheck.setChecked(prefs.getBoolean("float_switch",false));

    }

    private void onInitPage() {

        switchCheck = (CheckBox) findViewById(R.id.service_flow_switch_setup_check);

        titleBar = (TitleBar) findViewById(R.id.service_flow_switch_setp_titlebar);

    }

    private void onRefresh() {
        titleBar.setArrowBackButtonListener(new ConfirmClickListener(this));
        switchCheck.setOnCheckedChangeListener(new FloatSwitchCheckListener(this));
    }

    void toggleFloatService(boolean isChecked){

        Intent intent = new Intent(this, FloatWindowService.class);

        if(isChecked) {

            startService(intent);

        } else {

            // Both windows are hidden before the service stops, so no window is left on screen.
            FloatWindowManager.hideBigWindow(this);
            FloatWindowManager.hideSmallWindow(this);
            stopService(intent);

        }

    }

}
