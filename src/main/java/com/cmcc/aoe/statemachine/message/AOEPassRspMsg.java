package com.cmcc.aoe.statemachine.message;

/**
 * PASS answer: the session DES key and the CS address to register at.
 */
public class AOEPassRspMsg extends AOERspMessage {
    public byte[] mDESKey;
    public String mCsAddr;
}
