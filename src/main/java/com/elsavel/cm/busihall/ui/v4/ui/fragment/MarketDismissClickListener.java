/*
 * Click handler that dismisses the market fragment's dialog and finishes the hosting activity, but
 * only when that dialog exists and is showing; other clicks are ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MarketDismissClickListener implements View.OnClickListener {
    final MarketFragment fragment;

    MarketDismissClickListener(MarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
            fragment.activity.finish();
        }
    }
}
