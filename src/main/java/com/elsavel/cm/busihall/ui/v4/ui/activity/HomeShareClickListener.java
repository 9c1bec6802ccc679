/*
 * Parses the JSON given at construction into a floor item with HomeFloorRenderer and opens it
 * through a new renderer instead of the activity's shared one, then dismisses the home dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import org.json.JSONObject;

class HomeShareClickListener implements View.OnClickListener {
    final HomeActivity activity;
    private final JSONObject json;

    HomeShareClickListener(HomeActivity homeActivity, JSONObject jsonObject) {
        this.activity = homeActivity;
        this.json = jsonObject;
    }

    @Override
    public void onClick(View v) {
        new HomeFloorRenderer(this.activity).openFloorItem(HomeFloorRenderer.parseFloorItemJson(this.json));
        this.activity.dismissDialog();
    }
}
