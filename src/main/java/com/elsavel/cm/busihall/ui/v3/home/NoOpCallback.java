/*
 * ErrorCallback for SearchActivity20170411 whose onError does nothing, so errors routed here cause
 * no visible reaction.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NoOpCallback implements ErrorCallback {
    
    final SearchActivity20170411 activity;
    
    NoOpCallback(SearchActivity20170411 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onError()
    {
    }
}
