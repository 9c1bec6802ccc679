/*
 * Starts DeputyPhoneBillsActivity for a tapped entry in the deputy account list, passing that
 * entry's name and the month page now shown.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.service.BillDetails;

class BillItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneBillsActivity activity;

    BillItemClickListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, DeputyPhoneBillsActivity.class);
        // The list position indexes activity.deputyAccounts directly, so that list must be in the
        // same order as the rows on screen; the entry's name travels under the extra key "p_n".
        intent.putExtra("p_n", ((BillDetails.BillTag) this.activity.deputyAccounts.get(position)).name);
        // currentPage is updated by the month page listener whenever a page is selected, so the
        // new screen receives the month the user is looking at.
        intent.putExtra("position", this.activity.currentPage);
        this.activity.startActivity(intent);
    }
}
