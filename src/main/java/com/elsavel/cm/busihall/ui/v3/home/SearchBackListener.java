/*
 * Click handler whose only effect is SearchActivity.dismissDialog; it neither navigates nor
 * finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchBackListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
