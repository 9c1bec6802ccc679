/*
 * Handles the donation screen's back button, which finishes with a redirect, and its next button,
 * which calls submit; other ids do nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.sh.cm.busihall.R;

class HappyGodDonationClickListener implements View.OnClickListener {

    final HappyGodDonation activity;

    HappyGodDonationClickListener(HappyGodDonation donation) {
        this.activity = donation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_arrow_back_icon:
            activity.finishWithRedirect();
            break;
        case R.id.happy_god_donation_next_btn:
            activity.submit();
            break;
        }
    }

}
