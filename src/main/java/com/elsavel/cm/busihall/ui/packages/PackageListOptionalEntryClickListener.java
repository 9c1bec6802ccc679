/*
 * Click on an optional-package list entry. The self-selected package row goes to
 * PhonePackageOptionActivity, and other rows open their offer detail in the activity's
 * defaultMode.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

class PackageListOptionalEntryClickListener implements View.OnClickListener {
    final PhonePackageListActivity activity;

    PackageListOptionalEntryClickListener(PhonePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv01 = (TextView) v.findViewById(R.id.textview_01);
        // Only an exact match of textview_01 with the fixed self-selected package label takes this
        // branch; any other row needs a textview_03 child.
        if (tv01.getText().equals("自选套餐")) {
            FloorNavigator.startActivityByClassName(activity,
                    null, PhonePackageOptionActivity.TAG);
        } else {
            TextView tv03 = (TextView) v.findViewById(R.id.textview_03);
            activity.openOfferDetail(
                    activity.defaultMode, tv03.getText().toString());
        }
    }
}
