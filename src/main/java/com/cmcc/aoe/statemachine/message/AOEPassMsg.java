package com.cmcc.aoe.statemachine.message;

public class AOEPassMsg extends AOEMessage {
    public String mLid;
    public String mIMSI;
    public boolean mHasPhoneCard;
}
