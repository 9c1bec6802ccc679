/*
 * Downloads a URL's body as text with a blocking request and returns null on most failures. fetch
 * installs a fresh TLS socket factory as the process-wide default. It opens an HTTPS connection
 * with the delegating hostname verifier, or a plain HTTP one for other URLs, and reads the
 * response line by line. Errors are printed and swallowed, and the finally block closes the reader
 * and disconnects.
 */
package com.elsavel.cm.busihall.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsFetcher {

	/**
	 * Shared by every HTTPS connection this class opens.
	 */
	static final HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

	public static String fetch(String url) {
		URL urlObj = null;
		BufferedReader rd = null;
		HttpURLConnection con = null;
		StringBuilder sb = null;

		try {
			urlObj = new URL(url);
			try {
				// Called on every fetch, so each call replaces the default factory for all
				// HttpsURLConnection users in the process.
				initDefaultSslContext();
				String protocol = urlObj.getProtocol();
				if (protocol.toLowerCase().equals("https")) {
					HttpsURLConnection httpsConnection = (HttpsURLConnection) urlObj
							.openConnection();
					httpsConnection.setHostnameVerifier(hostnameVerifier);
					con = httpsConnection;
				} else {
					// Other schemes such as ftp fail this cast; the generic catch below takes the
					// exception and the method returns null.
					con = (HttpURLConnection) urlObj.openConnection();
				}
				rd = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				sb = new StringBuilder();
				String line;
				while ((line = rd.readLine()) != null) {
					// Each line gets a newline, including the last, so a body "a\r\nb" comes back
					// as "a\nb\n".
					sb.append(line).append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		// Null when the failure came before reading started; a read error partway through returns
		// the lines gathered so far.
		return sb == null ? null : sb.toString();
	}

	private static void initDefaultSslContext() {
		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			// null trust managers select the platform's default certificate checks
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
