/*
 * Opens the second floor item of a list through a HomeFloorRenderer. The panel attaches it to the
 * satisfaction button.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

class SecondFloorClickListener implements View.OnClickListener {
    final ServiceActivityPanel panel;
    private final HomeFloorRenderer renderer;
    private final List items;

    SecondFloorClickListener(ServiceActivityPanel serviceActivityPanel, HomeFloorRenderer homeFloorRenderer, List list) {
        this.panel = serviceActivityPanel;
        this.renderer = homeFloorRenderer;
        this.items = list;
    }

    @Override
    public void onClick(View view) {
        // Requires at least two items in the list. The panel only attaches this listener when two
        // or more floor items arrive.
        this.renderer.openFloorItem((FloorItemBean) this.items.get(1));
    }
}
