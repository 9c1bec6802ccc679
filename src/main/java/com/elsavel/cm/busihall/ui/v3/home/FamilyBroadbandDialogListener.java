/*
 * Opens the family broadband screen by its TAG through FloorNavigator, then dismisses the dialog
 * of SearchActivity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.activities.familyBroadbandActivity2;
import com.elsavel.cm.busihall.util.FloorNavigator;

/**
 * 打开家庭宽带页面并关闭弹框
 */

class FamilyBroadbandDialogListener implements View.OnClickListener{
    
    final SearchActivity activity;

    FamilyBroadbandDialogListener(SearchActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view)
    {
        FloorNavigator.startActivityByClassName(activity, null, familyBroadbandActivity2.TAG);
 	   	// Dismissal follows the start call and has no null check, so the dialog must already
 	   	// exist.
 	   	activity.dialog.dismiss();
       
    }
    
}
