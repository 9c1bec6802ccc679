/*
 * Click handler for a single ad row that BusinessWebAdPage builds. The page and the ServiceItem
 * are fixed when the row is bound, and each click passes the page's context and that item to
 * FloorNavigator to open it.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.util.FloorNavigator;

class BusinessAdItemClickListener implements View.OnClickListener {
    final BusinessWebAdPage page;
    private final ServiceItem item;

    BusinessAdItemClickListener(BusinessWebAdPage businessWebAdPage, ServiceItem serviceItem) {
        this.page = businessWebAdPage;
        this.item = serviceItem;
    }

    /**
     * Opens the item captured at bind time, using the page's context.
     */
    public void onClick(View view) {
        FloorNavigator.launchServiceItem(this.page.pageContext, this.item);
    }
}
