package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FourGOptional20160112ErrorCallback implements ErrorCallback {
    final FourGOptional20160112Activity activity;

    FourGOptional20160112ErrorCallback(FourGOptional20160112Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts what 1 to the static handler, not to a field of the activity.
     */
    @Override
    public void onError() {
        FourGOptional20160112Activity.handler
                .sendEmptyMessage(1);
    }
}
