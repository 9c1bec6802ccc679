/*
 * Adapter item-click listener tied to a TitleBar; its handler takes no action for any position.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class TitleBarItemClickListener implements AdapterView.OnItemClickListener {

    final TitleBar titleBar;

    TitleBarItemClickListener(TitleBar view) {
        this.titleBar = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
