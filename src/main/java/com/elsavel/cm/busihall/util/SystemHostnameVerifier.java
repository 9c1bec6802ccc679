/*
 * Hostname check that passes each call to whatever HttpsURLConnection's default verifier is at
 * that moment, so it follows later changes to that default.
 */
package com.elsavel.cm.busihall.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier{
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
