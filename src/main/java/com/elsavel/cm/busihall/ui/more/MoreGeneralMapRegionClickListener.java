package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreGeneralMapRegionClickListener implements View.OnClickListener {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapRegionClickListener(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // State is reset before the popup closes: areaMode goes back to the area the label names,
        // which is the area listed.
        this.owner.syncSelectedIndex();
        this.owner.popupWindow.dismiss();
    }
}
