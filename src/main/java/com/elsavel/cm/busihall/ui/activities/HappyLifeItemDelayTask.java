/*
 * Posted by HappyLifeItemClickListener to reset the agreement box to unchecked and put the
 * next-step button into its disabled, unclickable style.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.sh.cm.busihall.R;

class HappyLifeItemDelayTask implements Runnable {

    final HappyLifeItemClickListener parent;

    HappyLifeItemDelayTask(HappyLifeItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.agreeCheckBox.setChecked(false);
        this.parent.activity.nextStepButton.setClickable(false);
        this.parent.activity.nextStepButton.setBackgroundResource(R.drawable.common_main_btn_b_false_style);
    }

}
