package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SearchRefreshListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog; no data is reloaded here.
        activity.dismissDialog();
    }
}
