/*
 * Handles a tap on an offer row. It records the tapped offer's id on the activity and shows up to
 * two check boxes labelled with the offer's required items. It then marks the row as selected,
 * both in the adapter and in the static ServiceFeeDetailBill.selectedIndex.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailBill;

import org.json.JSONException;

class TogetherShoppingItemClickListener implements AdapterView.OnItemClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingItemClickListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's template offers list directly, so the rows must be shown
		// in that list's order.
		OfferInfo.Offer offer = activity.offersAdapter.template.offers.get(position);
		activity.offerId = offer.offerId;
		
		// show one check box per required item (at most two)
		if (offer.mustDoItems != null) {
			// With exactly two items, both boxes are made visible before their text is set, so a
			// getString failure leaves them visible with their old labels.
			if (offer.mustDoItems.length() == 2) {
				activity.firstCheckBox.setVisibility(View.VISIBLE);
				activity.secondCheckBox.setVisibility(View.VISIBLE);
				try {
					activity.firstCheckBox.setText(offer.mustDoItems.getString(0));
					activity.secondCheckBox.setText(offer.mustDoItems.getString(1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} else if (offer.mustDoItems.length() == 1) {
				activity.firstCheckBox.setVisibility(View.VISIBLE);
				activity.secondCheckBox.setVisibility(View.GONE);
				try {
					activity.firstCheckBox.setText(offer.mustDoItems.getString(0));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} else {
				// An empty array, or one with three or more items, hides both boxes.
				activity.firstCheckBox.setVisibility(View.GONE);
				activity.secondCheckBox.setVisibility(View.GONE);
			}
		} else  {
			activity.firstCheckBox.setVisibility(View.GONE);
			activity.secondCheckBox.setVisibility(View.GONE);
		}
		
		// The static index is shared, so the most recent tap on any instance is the one it holds.
		ServiceFeeDetailBill.selectedIndex = position;
		activity.offersAdapter.select(position);
		activity.offersAdapter.notifyDataSetChanged();
	}
}
