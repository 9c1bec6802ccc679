package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailBill;

class RechargeOfferItemClickListener
implements AdapterView.OnItemClickListener
{

	final RechargeActivities activity;

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// count holds max_data_flow from RechargeResponseCallback. For example, count 50 and
		// offerLimit 100 show the box checked with 100 in its text.
		int j = activity.offerAdapter.template.count;
		OfferInfo.Offer offer = activity.offerAdapter.template.offers.get(i);
		activity.title = offer.offerName;
		activity.subTitle = offer.offerSubTitle;
		activity.offerId = offer.offerId;
		activity.offerPrice = offer.offerPrice;
		// offer exceeds the current limit: offer to open the data package along with it
		if (offer.offerLimit > j)
		{
			activity.checkBox.setVisibility(View.VISIBLE);
			activity.checkBox.setChecked(true);
			activity.checkBox.setText(String.format("\u5F00\u901A%s\u5143\u79FB\u52A8\u6570\u636E\u6D41\u91CF\u5957\u9910", new Object[] {
				(new StringBuilder(String.valueOf(offer.offerLimit))).toString()
			}));
		} else
		{
			// INVISIBLE, so the box keeps its space. An offerLimit equal to count also
			// hides it.
			activity.checkBox.setVisibility(View.INVISIBLE);
		}
		// selectedIndex is a static field, so the selection outlives this activity.
		ServiceFeeDetailBill.selectedIndex = i;
		activity.offerAdapter.select(i);
		activity.offerAdapter.notifyDataSetChanged();
	}

	RechargeOfferItemClickListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
