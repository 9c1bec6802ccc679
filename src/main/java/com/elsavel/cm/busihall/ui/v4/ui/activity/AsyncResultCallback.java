/*
 * Relays user-info loading results back to GestureStartActivityCheck by posting runnables to its
 * callbackHandler: PostLoginRunnable on success, or ErrorToastRunnable carrying the error text on
 * failure.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.request.UserInfoLoader;

class AsyncResultCallback implements UserInfoLoader.UserInfoListener {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    AsyncResultCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.callbackHandler.post(new PostLoginRunnable(this));
    }

    @Override
    public void onError(final String errorMsg) {
        activity.callbackHandler.post(new ErrorToastRunnable(this, errorMsg));
    }
}
