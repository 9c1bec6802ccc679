package com.cmcc.aoe.event;

/**
 * An event for the state machine; mEventType selects its handling (AOEEventHandleCenter.handleEvent).
 */
public class AOEEvent {
    public int mEventType;
}
