package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NegotiateRefreshCallback
    implements ErrorCallback
{

    final NegotiateActivity activity;

    @Override
    public void onError()
    {
        // Posts what 1, the same code that a valid, unexpired response produces.
        activity.handler.sendEmptyMessage(1);
    }

    NegotiateRefreshCallback(NegotiateActivity activity)
    {
        this.activity = activity;
    }
}
