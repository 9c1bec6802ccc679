/*
 * Reacts to a choice in the map activity's option picker. Index 1 runs a keyword search with a
 * null first argument and an empty keyword. Index 0 searches near the current location, or shows a
 * notice dialog when there is no location or its type is not 161. Any other index searches by the
 * area string at that position in areaList.
 */
package com.elsavel.cm.busihall.ui.more;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class LocationDialogListener implements OptionPickerPopup.OnItemSelectedListener{

    /**
     * Left package-visible so that LocationErrorOkListener can reach the activity through this
     * listener.
     */
    final MoreGeneralMapActivity20160303 activity;
    LocationDialogListener(MoreGeneralMapActivity20160303 activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 1) {
            activity.searchKeyword(null, "");
        } else if (index == 0) {
            if (MoreGeneralMapActivity20160303.location == null || MoreGeneralMapActivity20160303.location.getLocType() != 161) {
                activity.showDialogDeprecated(
                        "温馨提示",
                        "尊敬的客户，当前无法定位，请检查您的定位功能是否开启",
                        new String[] { "确定" }, new LocationErrorOkListener(this));
            } else {
                activity.searchNearby(MoreGeneralMapActivity20160303.location.getLatitude(), MoreGeneralMapActivity20160303.location.getLongitude());
            }
        } else {
            // The picker index is used directly as the areaList position, and an empty entry there
            // triggers no search.
            if (!TextUtils.isEmpty(activity.areaList.get(index))) {
                activity.searchByArea(activity.areaList.get(index));
            }
        }
    }
};
