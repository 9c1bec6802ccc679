/*
 * Screen holding the floating-window switch. The stored "float_switch" flag sets which icon shows
 * at start. A tap on the bar always stores false, hides both floating windows, stops
 * FloatWindowService and shows the off icon.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.sh.cm.busihall.R;

public class MoreFlow extends BaseActivity implements View.OnClickListener {
    public static final String CLASS_NAME = MoreFlow.class.getName();

    private TitleBar titleBar;
    private SharedPreferences prefs;

    private LinearLayout switchLayout;
    private ImageView switchOnIcon;
    private ImageView switchOffIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_flow);
        // The preferences file and its key share the name "float_switch"; a flag that was never
        // written reads as false.
        prefs = getSharedPreferences("float_switch", Context.MODE_PRIVATE);

        // onInitPage must run before updateSwitchIcon, because the icon views it toggles are
        // looked up there.
        onRefresh();
        onInitPage();
        boolean on = prefs.getBoolean("float_switch", false);
        updateSwitchIcon(on);

    }

    private void onInitPage() {
        switchLayout = (LinearLayout) findViewById(R.id.more_flow_bar);
        switchOnIcon = (ImageView) findViewById(R.id.more_flow_on);
        switchOffIcon = (ImageView) findViewById(R.id.more_flow_off);
        switchLayout.setOnClickListener(this);
    }

    private void onRefresh() {
        titleBar = (TitleBar) findViewById(R.id.rl_title);
        titleBar.setArrowBackButtonListener(new MoreFlowBackClickListener(this));
    }

    /**
     * Exactly one icon is visible at a time. GONE rather than INVISIBLE lets the visible one take
     * the freed space.
     */
    private void updateSwitchIcon(boolean isOn) {
        if (isOn) {
            switchOnIcon.setVisibility(View.VISIBLE);
            switchOffIcon.setVisibility(View.GONE);
        } else {
            switchOnIcon.setVisibility(View.GONE);
            switchOffIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning on only starts the service. Turning off hides the big and small windows before
     * stopping the service.
     */
    private void toggleFloatWindow(boolean isOn) {
        Intent service = new Intent(MoreFlow.this, FloatWindowService.class);
        if (isOn) {
            startService(service);
        } else {
        	FloatWindowManager.hideBigWindow(this);
            FloatWindowManager.hideSmallWindow(this);
            stopService(service);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // commit writes the flag synchronously, so it is stored before the windows are hidden and
        // the service is stopped. Only switchLayout registers this listener.
        prefs.edit().putBoolean("float_switch", false).commit();
        toggleFloatWindow(false);
        updateSwitchIcon(false);
    }

}
