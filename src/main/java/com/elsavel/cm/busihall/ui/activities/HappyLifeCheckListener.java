/*
 * Enables the next-step button only when the agreement box is checked or hidden. A visible,
 * unchecked box disables the button, switches it to the inactive style and shows a toast.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class HappyLifeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HappyLifeActivities activity;

    HappyLifeCheckListener(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An invisible box never blocks. This matches HappyLifeItemClickListener, which hides the
        // box when activity.isChecked is true.
        if (buttonView.getVisibility() == View.VISIBLE && !isChecked) {
            activity.nextStepButton.setClickable(false);
            activity.nextStepButton.setBackgroundResource(R.drawable.common_main_btn_b_false_style);
            MessageUtil.showToast(activity, "参加活动请选择开通此业务", 2);
        } else {
            this.activity.nextStepButton.setClickable(true);
            this.activity.nextStepButton.setBackgroundResource(R.drawable.common_main_btn_b_style);
        }
    }

}
