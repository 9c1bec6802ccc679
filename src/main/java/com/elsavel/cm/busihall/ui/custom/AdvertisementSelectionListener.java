/*
 * Keeps an Advertisement's indicator views and title in step with the gallery selection, mapping
 * the endless gallery position onto the real number of slides.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.view.View;
import android.widget.AdapterView;

class AdvertisementSelectionListener implements AdapterView.OnItemSelectedListener {
	final Advertisement advertisement;

	AdvertisementSelectionListener(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// With no indicators the update is skipped, which also avoids a modulo by zero. For
		// example, with 3 indicators position 7 maps to 1, and the selected indicator is the one
		// disabled.
		if (advertisement.indicatorGroup.getChildCount() != 0) {
			advertisement.indicators[advertisement.selectedIndex
					% advertisement.indicatorGroup.getChildCount()]
					.setEnabled(true);
			advertisement.indicators[position
					% advertisement.indicatorGroup.getChildCount()]
					.setEnabled(false);
			advertisement.selectedIndex = position;
			if (advertisement.titleView != null
					&& advertisement.titles != null) {
				advertisement.titleView
						.setText(advertisement.titles.get(advertisement.selectedIndex
								% advertisement.indicatorGroup
										.getChildCount()));
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
