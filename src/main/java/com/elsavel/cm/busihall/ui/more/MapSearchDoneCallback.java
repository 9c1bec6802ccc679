/*
 * ErrorCallback for MapSearchActivity whose onError is empty, so errors reported through it cause
 * no action.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MapSearchDoneCallback implements ErrorCallback {
    final MapSearchActivity activity;

    MapSearchDoneCallback(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }
}
