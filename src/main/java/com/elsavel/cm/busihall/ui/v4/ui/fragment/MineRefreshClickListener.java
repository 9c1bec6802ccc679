package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

/**
 * Click handler that reloads the Mine page through loadData.
 */
class MineRefreshClickListener implements View.OnClickListener {
    final MineFragment20160204 fragment;

    MineRefreshClickListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
