package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEError;

/**
 * Result codes the state machine reports to the service.
 */
public class AOIErrorCode {
    public static final int ERROR_CODE_REQUEST_TIME_OUT = AOEError.AOE_ERROR_TIME_OUT;
}
