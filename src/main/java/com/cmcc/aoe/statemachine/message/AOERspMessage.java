package com.cmcc.aoe.statemachine.message;

/**
 * An answer carrying the status code of its status text ("200 OK").
 */
public class AOERspMessage extends AOEMessage {
    public int mRspCode;
}
