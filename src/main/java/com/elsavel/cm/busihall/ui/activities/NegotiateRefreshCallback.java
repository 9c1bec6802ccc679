package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NegotiateRefreshCallback
    implements ErrorCallback
{

    final NegotiateActivity activity;

    @Override
    public void onError()
    {
        // Posts what 0, the same code that a failed or malformed response produces.
        activity.handler.sendEmptyMessage(0);
    }

    NegotiateRefreshCallback(NegotiateActivity activity)
    {
        this.activity = activity;
    }
}
