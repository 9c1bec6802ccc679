package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ResultMessageCallback implements ErrorCallback
{
    final SearchActivity20160803 activity;
    
    ResultMessageCallback(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    /**
     * Every error becomes message 1021 on handler, and that handler decides the reaction.
     */
    @Override
    public void onError()
    {
        activity.handler.sendEmptyMessage(1021);
    }
}
