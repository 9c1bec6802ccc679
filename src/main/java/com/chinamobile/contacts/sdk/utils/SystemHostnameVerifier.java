/*
 * Checks HTTPS host names by delegating each call to the platform's default HostnameVerifier,
 * fetched anew every time.
 */
package com.chinamobile.contacts.sdk.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Domain name authentication(域名认证类)
 */
public class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
