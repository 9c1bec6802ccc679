/*
 * Click handler for one bill row's icon that flips that row's selection flag, named visible, in
 * the adapter's shared list and reports the new state to the adapter's listener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class BillItemClickListener implements View.OnClickListener {
    final BillSelectAdapter adapter;
    private final int position;

    BillItemClickListener(BillSelectAdapter billSelectAdapter, int position2) {
        this.adapter = billSelectAdapter;
        this.position=position2;
    }

    @Override
    public void onClick(View v) {
        int  position= (Integer) v.getTag();
        // Reads and writes the item at the position fixed when the row was bound.
        adapter.items.get(this.position).visible=!adapter.items.get(this.position).visible;
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(this.position,adapter.items.get(this.position).visible);
        }
        // Redraws the rows so the icon shows the new state.
        adapter.notifyDataSetChanged();
    }
}
