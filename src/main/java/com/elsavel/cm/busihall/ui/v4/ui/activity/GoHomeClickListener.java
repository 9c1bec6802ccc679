/*
 * Leaves the check page for HomeActivity, copying any extras from the incoming intent. After
 * starting it, the number typed in phoneEdit is used to delete that number's stored gesture
 * password, turn off its auto-login and save an empty login value, and then the activity finishes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 进入主页并保存输入的号码
 *
 */
class GoHomeClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    GoHomeClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // 进入主页
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.gesturePwdStore.deleteByPhone(activity.phoneEdit.getText()
                                              .toString());
        activity.accountDao.setAutoLogin(activity.phoneEdit.getText().toString(), false);
        activity.accountDao.saveLogin(activity.phoneEdit.getText().toString(), "");
        activity.finish();
    }
}
