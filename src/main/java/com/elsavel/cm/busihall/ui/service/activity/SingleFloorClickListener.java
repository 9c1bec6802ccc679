/*
 * Opens the first floor item of a list through a HomeFloorRenderer. The panel attaches it to the
 * activity button when two or more items arrive, pairing it with SecondFloorClickListener.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

class SingleFloorClickListener implements View.OnClickListener {
    final ServiceActivityPanel panel;
    private final HomeFloorRenderer renderer;
    private final List items;

    SingleFloorClickListener(ServiceActivityPanel serviceActivityPanel, HomeFloorRenderer homeFloorRenderer, List list) {
        this.panel = serviceActivityPanel;
        this.renderer = homeFloorRenderer;
        this.items = list;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is read at click time from the list reference held since construction, so the
        // list must not be empty.
        this.renderer.openFloorItem((FloorItemBean) this.items.get(0));
    }
}
