/*
 * On click, builds an explicit Intent for familyBroadbandActivity2 from the activity's application
 * context and starts it through the BroadBandActivity. No extras or flags are added.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.activities.familyBroadbandActivity2;

class BroadBandFamilyClickListener implements View.OnClickListener {
    final BroadBandActivity activity;

    BroadBandFamilyClickListener(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent familyIntent = new Intent(activity.getApplicationContext(), familyBroadbandActivity2.class);
        activity.startActivity(familyIntent);
    }
}
