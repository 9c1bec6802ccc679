/*
 * Error listener that ignores errors; LoginRequester installs it on its request.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NoopCallback implements ErrorCallback {
    @Override
    public void onError() {
        // Nothing to do.
    }
}
