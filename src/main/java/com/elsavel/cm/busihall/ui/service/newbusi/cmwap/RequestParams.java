/*
 * Mutable holder of request fields read by both connections; create returns this same instance.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

public class RequestParams {
    public String url;
    public String patch;
    public String offerId;
    public String mobileNo;
    public String encoding;
    public boolean isPost = true;


    public RequestParams create(){
        return this;
    }
}
