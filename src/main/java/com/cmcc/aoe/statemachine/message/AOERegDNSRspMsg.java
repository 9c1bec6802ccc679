package com.cmcc.aoe.statemachine.message;

/**
 * REGRSP of the DNS server: where the AOI server and the log server are.
 */
public class AOERegDNSRspMsg extends AOERspMessage {
    public String mAOIAddr;
    public int mAOIPort = -1;
    public int mSSLPort = -1;
    public String mLogAddr;
}
