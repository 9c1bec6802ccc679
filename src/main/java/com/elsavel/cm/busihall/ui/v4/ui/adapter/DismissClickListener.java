/*
 * Closes the MarkAdapter's current detail dialog when the dialog's button is clicked, reading the
 * adapter's field at click time.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final MarkAdapter adapter;

    DismissClickListener(MarkAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.detailDialog.dismiss();
    }
}
