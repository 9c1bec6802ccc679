/*
 * Records the tapped offer's name, subtitle, id and price on the activity, marks the row selected,
 * and sets up the agreement box.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailBill;

class HappyLifeItemClickListener implements AdapterView.OnItemClickListener {

    final HappyLifeActivities activity;

    HappyLifeItemClickListener(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's template offers directly, so the list view and the
        // template must hold the same order.
        OfferInfo.Offer offerData = this.activity.offerAdapter.template.offers.get(position);
        this.activity.offerTitle = offerData.offerName;
        this.activity.offerSubTitle = offerData.offerSubTitle;
        this.activity.offerId = offerData.offerId;
        this.activity.offerPrice = offerData.offerPrice;
        if (!this.activity.isChecked) {
            this.activity.agreeCheckBox.setVisibility(View.VISIBLE);
            // The posted task runs after this click returns; it unchecks the box and disables the
            // next button, so each new pick needs fresh agreement.
            this.activity.agreeCheckBox.post(new HappyLifeItemDelayTask(this));
            this.activity.agreeCheckBox.setText("开通5元移动数据流量套餐");
        } else {
            this.activity.agreeCheckBox.setVisibility(View.INVISIBLE);
        }
        // Writes a static index held by ServiceFeeDetailBill, in addition to this adapter's own
        // selection.
        ServiceFeeDetailBill.selectedIndex = position;
        this.activity.offerAdapter.select(position);
        this.activity.offerAdapter.notifyDataSetChanged();
    }

}
