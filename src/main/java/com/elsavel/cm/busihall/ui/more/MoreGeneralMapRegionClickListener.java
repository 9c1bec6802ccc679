package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreGeneralMapRegionClickListener implements View.OnClickListener {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapRegionClickListener(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // State is reset before the popup closes.
        this.owner.syncSelectedIndex();
        this.owner.popupWindow.dismiss();
        // areaMode is static on the activity, so the chosen mode outlives this popup. The label is
        // set to match it.
        MoreGeneralMapActivity20160303.areaMode = 7;
        this.owner.nearbyView.setText("黄浦");
    }
}
