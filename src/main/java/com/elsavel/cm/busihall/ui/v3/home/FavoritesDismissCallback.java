package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误回调
 */
class FavoritesDismissCallback implements ErrorCallback {

    final FavoritesActivity activity;

    FavoritesDismissCallback(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Hides loading, then posts 1021 to handler. The HTML5 callback only posts.
        activity.dismissLoading();
        activity.handler.sendEmptyMessage(1021);
    }
}
