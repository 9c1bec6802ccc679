/*
 * Switches the favorites list between viewing and editing, using the title-bar button's current
 * text as the mode flag.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.FavoritesAdapter;
import com.sh.cm.busihall.R;

class FavoritesEditClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesEditClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the text equals the edit string, the list enters edit mode: the button text changes,
        // the bottom bar appears, and a new adapter over the same favorites is built with mode 0.
        // Otherwise it leaves edit mode using mode 1.
        if (activity.titleBar.getBtnName().equals(activity.getResources().getString(R.string.edit))) {
            activity.titleBar.setBtnName(activity.getResources().getString(R.string.reset_right_btn_text));
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.adapter = new FavoritesAdapter(activity.favorites, activity, 0);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.titleBar.setBtnName(activity.getResources().getString(R.string.edit));
            activity.bottomLayout.setVisibility(View.GONE);
            activity.adapter = new FavoritesAdapter(activity.favorites, activity, 1);
            activity.listView.setAdapter(activity.adapter);
            // Leaving edit mode clears the selection count and restores the plain delete label, so
            // the next edit starts with nothing selected.
            activity.selectedCount = 0;
            activity.deleteButton.setText(activity.getResources().getString(R.string.delete));
        }
    }
}
