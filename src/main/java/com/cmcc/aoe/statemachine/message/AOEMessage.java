package com.cmcc.aoe.statemachine.message;

import java.util.Timer;

/**
 * An AOP message: its type (frame type byte), its sequence number, the result of parsing it and
 * the timer that waits for its answer.
 */
public class AOEMessage {
    public int mMsgType;
    public int mMSEQ;
    public int mErrorCode = 200;
    public Timer mTimer = new Timer(true);
}
