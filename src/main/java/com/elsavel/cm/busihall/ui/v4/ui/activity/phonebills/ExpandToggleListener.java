/*
 * Toggles a collapsible list section. The arrow image's tag records the state, and each click
 * flips the tag, swaps the arrow drawable, and shows or hides the list.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sh.cm.busihall.R;

class ExpandToggleListener implements View.OnClickListener {
    final PhoneBillsActivity activity;
    /**
     * The arrow doubles as the state holder: its tag is "1" once expanded and "0" once collapsed.
     */
    private final ImageView arrowView;
    private final ListView listView;

    ExpandToggleListener(PhoneBillsActivity activity, ImageView imageView, ListView listView) {
        this.activity = activity;
        this.arrowView = imageView;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Tag "0" means collapsed. Any other tag, including null, is treated as expanded and
        // collapses.
        if ("0".equals(this.arrowView.getTag())) {
            this.arrowView.setTag("1");
            this.arrowView.setImageResource(R.drawable.item_activity_phone_bills_up);
            this.listView.setVisibility(View.VISIBLE);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden list takes up no layout space.
        this.arrowView.setTag("0");
        this.arrowView.setImageResource(R.drawable.item_activity_phone_bills_down);
        this.listView.setVisibility(View.GONE);
    }
}
