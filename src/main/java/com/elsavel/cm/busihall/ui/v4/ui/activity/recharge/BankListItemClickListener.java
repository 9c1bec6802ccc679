/*
 * Item-click handler that returns the tapped bank to the caller. It stores the position and a
 * typeCard of 1 on the activity and packs both, with the matching codeOneBanks entry, into a
 * result Intent. It then sets result code 12290 and finishes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

    final BankInformationActivity activity;

    BankListItemClickListener(BankInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.position = position;
        activity.typeCard = 1;
        Intent intent = new Intent();
        intent.putExtra("position", activity.position);
        intent.putExtra("typeCard", activity.typeCard);
        // The entry is cast to Serializable so the Intent can carry it, and the cast fails at
        // runtime if the element does not implement that interface.
        intent.putExtra("bankList", (Serializable) activity.codeOneBanks.get(position));
        activity.setResult(12290, intent);
        activity.finish();
    }
}
