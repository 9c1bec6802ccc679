package com.draromex.bean.net.request;

/**
 * Client update check (request code 21).
 */
public class UpdateRequest extends Request {
}
