/*
 * Handles a tap on a category row by storing the tapped BusinessItem and its code and title on the
 * fragment, marking the row selected, redrawing the list, and then asking the fragment to load
 * services for that code. The item must be stored first because code and title are read from it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类点击监听器
 */
class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessHanding20170214Fragment fragment;

    BusinessItemClickListener(BusinessHanding20170214Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedItem = (BusinessItem) fragment.adapter.getItem(position);
        fragment.selectedCode = fragment.selectedItem.code;
        fragment.selectedTitle = fragment.selectedItem.title;

        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();
        fragment.requestServices(fragment.selectedCode);
    }
}
