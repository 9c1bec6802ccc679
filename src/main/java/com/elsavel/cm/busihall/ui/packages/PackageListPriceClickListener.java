/*
 * Price click on a package list row that opens the same offer detail as the row's other buttons,
 * using defaultMode.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class PackageListPriceClickListener implements View.OnClickListener {
    final PhonePackageListActivity activity;

    PackageListPriceClickListener(PhonePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must contain textview_03, whose text is passed on as the offer key;
        // without it findViewById returns null.
        activity.openOfferDetail(activity.defaultMode,
                ((TextView) v.findViewById(R.id.textview_03)).getText().toString());
    }
}
