package com.cmcc.aoe.statemachine.message;

import com.cmcc.aoe.data.AOECellidLocation;

/**
 * ACT (heartbeat) carrying the device position.
 */
public class AOEActMsg extends AOEMessage {
    public AOECellidLocation mCellLoc = new AOECellidLocation();
}
