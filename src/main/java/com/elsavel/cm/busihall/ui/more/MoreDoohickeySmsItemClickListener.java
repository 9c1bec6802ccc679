/*
 * Opens an SMS composer for a tapped row, addressed to the entry at that position in
 * owner.numberList, with the entry at the same position in owner.smsList as the body.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MoreDoohickeySmsItemClickListener implements AdapterView.OnItemClickListener {
    final MoreDoohickey owner;

    MoreDoohickeySmsItemClickListener(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long id) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        // Both lists are indexed by the row position, so each must have at least as many entries
        // as the list shows rows.
        intent.setData(Uri.parse("smsto:" + this.owner.numberList.get(position)));
        intent.putExtra("sms_body", this.owner.smsList.get(position));
        this.owner.startActivity(intent);
    }
}
