/*
 * Keeps the self and gift check boxes exclusive and records the chosen mode on the activity: 4096
 * for self and 4097 for gift.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.sh.cm.busihall.R;

class HappyGodDonationCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HappyGodDonation activity;

    HappyGodDonationCheckListener(HappyGodDonation donation) {
        this.activity = donation;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.happy_god_donation_self_check:
            if (isChecked) {
                activity.mode = 4096;
                // !isChecked is false here, so this clears the gift box; unchecking a box leaves
                // mode unchanged.
                activity.giftCheck.setChecked(!isChecked);
            }
            break;
        case R.id.happy_god_donation_gift_check:
            if (isChecked) {
                activity.mode = 4097;
                activity.selfCheck.setChecked(!isChecked);
                // The edit layout is shown only while the gift box is checked.
                activity.editLayout.setVisibility(View.VISIBLE);
            } else {
                activity.editLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

}
