package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SatisfactionDoneCallback implements ErrorCallback {
    final Satisfaction satisfaction;

    SatisfactionDoneCallback(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    /**
     * Posts message 1 to Satisfaction's handler, whose onMessage decides what that means.
     */
    @Override
    public void onError() {
        satisfaction.handler.sendEmptyMessage(1);
    }
}
