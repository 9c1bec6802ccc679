/*
 * Posts an optional text body to a URL and returns the whole reply as a String. It returns null
 * when the URL is empty or any step throws. HTTPS targets get a fresh TLS context built on
 * DomainTrustManager plus SystemHostnameVerifier, while plain HTTP uses the default connection.
 * After connecting, the body is written, then the reply is copied through copyStream into memory.
 * The connection is disconnected in the outer finally whenever one was opened.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpUtil {

    /**
     * params[0] is the URL and params[1], when present, the request body; any further elements are
     * ignored.
     */
    public static String postRequest(Context context, String... params) {
        String response = null;
        if (!TextUtils.isEmpty(params[0])) {
            HttpURLConnection urlConnection = null;
            try {
                // The prefix test is case-sensitive, so only a lowercase "https" URL takes the TLS
                // branch.
                if (params[0].startsWith("https")) {//https请求
                    urlConnection = (HttpsURLConnection) new URL(params[0]).openConnection();
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // A null key manager array means no client certificate is offered; only the
                    // server chain is checked.
                    sslContext.init(null, new TrustManager[]{new DomainTrustManager()}, new SecureRandom());
                    ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                    ((HttpsURLConnection) urlConnection).setHostnameVerifier(new SystemHostnameVerifier());
                } else {//http请求
                    urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                }
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                urlConnection.setRequestProperty("Charset", "GB2312");
                urlConnection.setRequestProperty("content-type", "text/html");
                urlConnection.setConnectTimeout(60 * 1000);
                urlConnection.setReadTimeout(60 * 1000);
                urlConnection.connect();// 连接，从上述至此的配置必须要在connect之前完成
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    if (params.length > 1) {
                        // Closing the writer flushes and ends the body, which has to happen before
                        // getInputStream reads the reply.
                        OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
                        out.write(params[1]);// 向服务器发送参数
                        out.close();
                    }
                    inputStream = urlConnection.getInputStream();
                    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                    outputStream = new BufferedOutputStream(
                            byteOutputStream, 4096);
                    copyStream(inputStream, outputStream);
                    outputStream.flush();
                    byteOutputStream.toByteArray();
                    // Decoded with the platform default charset; the buffered stream was flushed
                    // first, so no tail bytes are missing from the array.
                    response = new String(byteOutputStream.toByteArray());
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return response;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; it neither flushes nor closes either
     * stream, so the caller owns both.
     */
    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        final byte[] buf = new byte[4096];
        int count;
        while ((count = is.read(buf)) != -1) {
            os.write(buf, 0, count);
        }
        return;
    }
}
