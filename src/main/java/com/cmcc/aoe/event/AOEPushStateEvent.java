package com.cmcc.aoe.event;

/**
 * Result of a PUSHSTATE for the service; mPushState lists "(appid,YES|NO)" joined by ';'.
 */
public class AOEPushStateEvent extends AOEEvent {
    public int mError;
    public String mPushState;
}
