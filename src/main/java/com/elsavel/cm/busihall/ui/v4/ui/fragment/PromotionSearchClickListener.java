/*
 * Click handler that opens SearchActivity20170411 from the promotion fragment's activity, leaving
 * the current activity open underneath.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;

class PromotionSearchClickListener implements View.OnClickListener {

    PromotionSearchClickListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.startActivity(new Intent(fragment.activity, SearchActivity20170411.class));
    }

    final PromotionFragment fragment;
}
