package com.cmcc.aoe.statemachine.message;

/**
 * PUSHSTATE; mPushState lists "(appid,YES|NO)" joined by ';'.
 */
public class AOEPushStateMsg extends AOEMessage {
    public String mAppId;
    public String mPushState;
}
