/*
 * Background thread that builds a BusinessListAdapter over the shared
 * ServiceChoicenessView.serviceList. It posts the adapter as what 1010 to the page's presenter
 * handler, and ServiceAllBusinessView sets it on the list view on that handler's thread.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.ui.adapter.BusinessListAdapter;

class ServiceAllBusinessLoader extends Thread {

    final ServiceAllBusinessView page;

    ServiceAllBusinessLoader(ServiceAllBusinessView page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        BusinessListAdapter adapter = new BusinessListAdapter(page.activity2,
                ServiceChoicenessView.serviceList, page.listView, 0);

        Message msg = page.getPresenter().obtainMessage();
        msg.what = 1010;
        msg.obj = adapter;
        page.getPresenter().sendMessage(msg);
    }
}
