/*
 * Lets callers start a detail load through either connection class interchangeably.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

import com.elsavel.cm.busihall.data.RequestHelper;

/**
 * 两种不同的网络请求
 */
public interface Parser4BusiDetailByCmwap{
    void sendRequestToServer(RequestHelper helper, RequestParams params);
}
