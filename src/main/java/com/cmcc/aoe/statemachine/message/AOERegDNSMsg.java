package com.cmcc.aoe.statemachine.message;

public class AOERegDNSMsg extends AOEMessage {
    public String mLid;
    public String mIMSI;
    public boolean mHasPhoneCard;
}
