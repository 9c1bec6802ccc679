/*
 * Click on a package list entry. The self-selected package row opens the option screen, and any
 * other row opens its offer detail through the list activity's openOfferDetail.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

class PackageListEntryClickListener implements View.OnClickListener {
    final PhonePackageListActivity activity;

    PackageListEntryClickListener(PhonePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv01 = (TextView) v.findViewById(R.id.textview_01);
        // The row type is decided only by textview_01 matching the fixed self-selected package
        // label; every other label falls to the detail branch.
        if (tv01.getText().equals("自选套餐")) {
            // The option screen is started by class name, with null as the second argument.
            FloorNavigator.startActivityByClassName(activity,
                    null, PhonePackageOptionActivity.TAG);
        } else {
            TextView tv03 = (TextView) v.findViewById(R.id.textview_03);
            activity.openOfferDetail(
                    activity.defaultMode, tv03.getText().toString());
        }
    }
}
