/*
 * Event subclass carrying raw message bytes and an AOEMessage payload.
 */
package com.cmcc.aoe.event;

import com.cmcc.aoe.statemachine.message.AOEMessage;

public class AOEMsgEvent extends AOEEvent {
    public byte[] aMsgContent;
    public AOEMessage aMsgSendContent;
}
