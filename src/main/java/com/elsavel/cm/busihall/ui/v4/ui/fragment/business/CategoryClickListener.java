package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类别点击监听器: selects the tapped category and loads its services.
 */
class CategoryClickListener implements AdapterView.OnItemClickListener {
    final BusinessHandingFragment fragment;

    CategoryClickListener(BusinessHandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedCategory = (BusinessItem) fragment.categoryAdapter.getItem(position);
        fragment.selectedCategoryCode = fragment.selectedCategory.code;
        fragment.selectedTitle = fragment.selectedCategory.title;
        fragment.categoryAdapter.setSelectedPosition(position);
        fragment.categoryAdapter.notifyDataSetChanged();
        fragment.requestServices(fragment.selectedCategoryCode);
    }
}
