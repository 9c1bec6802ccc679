package com.draromex.network;

/**
 * Receiver of a lottery server reply.
 */
public interface NetResult {
	public void setResult(RequestObject requestObject);

	public RequestObject getResut();
}
