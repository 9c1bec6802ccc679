package com.draromex.bean.net.request;

/**
 * Current terms (request code 13) or latest draws (request code 14) of all lotteries.
 */
public class BetHistoryRequest extends Request {
}
