package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/*
 * 回调时向页面发送 1021 消息
 */
class SearchMessageCallback implements ErrorCallback
{
    final SearchActivity activity;
    
    SearchMessageCallback(SearchActivity activity)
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
