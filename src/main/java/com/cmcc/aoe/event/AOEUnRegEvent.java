package com.cmcc.aoe.event;

public class AOEUnRegEvent extends AOEEvent {
    public int mError;
    public String mUnRegAppId;
}
