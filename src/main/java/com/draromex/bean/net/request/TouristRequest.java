package com.draromex.bean.net.request;

/**
 * Phone binding of a tourist (request code 29).
 */
public class TouristRequest extends Request {
}
