/*
 * Opens the detail screen for a tapped tariff row. The JSON object at the row position in items is
 * stored in the static field MoreHATTariff.tariffData before navigating to the class named by
 * MoreHATTariffDetail.TAG; a position with no object stores null.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.FloorNavigator;

class TariffItemClickListener implements AdapterView.OnItemClickListener{

    private final MoreHATTariff tariff;
    TariffItemClickListener(MoreHATTariff tariff){
        this.tariff = tariff;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoreHATTariff.tariffData = tariff.items.optJSONObject(position);
        FloorNavigator.startActivityByClassName(tariff, null, MoreHATTariffDetail.TAG);
    }
}
