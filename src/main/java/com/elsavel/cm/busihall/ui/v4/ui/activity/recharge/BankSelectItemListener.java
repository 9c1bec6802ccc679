/*
 * Handles a tap on a bank row in BankInformationActivity. It stores the position and cardType 2 on
 * the activity, returns them with the matching otherBanks entry as the result with code 12290,
 * then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BankSelectItemListener implements AdapterView.OnItemClickListener {
    final BankInformationActivity activity;

    BankSelectItemListener(BankInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 记录列表位置、类型
        activity.selectedPosition = position;
        activity.cardType = 2;
        Intent intent = new Intent();
        intent.putExtra("position", this.activity.selectedPosition);
        intent.putExtra("typeCard", this.activity.cardType);
        // The cast to Serializable selects that putExtra overload. The tapped position indexes
        // otherBanks directly.
        intent.putExtra("bankList", (Serializable) this.activity.otherBanks.get(position));
        activity.setResult(12290, intent);
        activity.finish();
    }
}
