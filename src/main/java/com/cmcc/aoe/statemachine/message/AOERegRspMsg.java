package com.cmcc.aoe.statemachine.message;

/**
 * REG_RSP: the tokens ("(appid,token)" joined by ';'), the version URL and the heartbeat period
 * in seconds; mRegAppid is the app ids the REG was for.
 */
public class AOERegRspMsg extends AOERspMessage {
    public String mToken;
    public String mVerUrl;
    public String mHB;
    public String mRegAppid;
}
