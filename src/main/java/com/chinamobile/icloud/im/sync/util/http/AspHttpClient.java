/*
 * Sends one POST over HTTP or HTTPS and returns the whole response body as a byte array. post sets
 * fixed headers, then the caller's headers and timeouts, connects, and attaches a ConnObserver
 * built from the connection to the caller's ConnObservable. It then streams the ContentProducer
 * body and reads the reply through copy into memory, gunzipping it only when the server sends
 * Compress equal to gzip. The finally block closes streams, detaches the observer and disconnects,
 * whether the call succeeds or fails.
 */
package com.chinamobile.icloud.im.sync.util.http;

import android.content.Context;
import android.util.Log;

import com.chinamobile.icloud.im.sync.platform.SyncContactJsonProducer;
import com.chinamobile.icloud.im.sync.util.ConnObservable;
import com.chinamobile.icloud.im.sync.util.http.entity.ContentProducer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class AspHttpClient {
    private static final int IO_BUFFER_SIZE = 4 * 1024;
    public static final int HTTP_REQUEST_TIMEOUT_MS = 60 * 1000;

    public static final int SO_TIMEOUT_MS = 120 * 1000;

    /**
     * Pumps in to out until read returns -1 and writes only the bytes each read filled, so a 10
     * 000-byte body moves in reads of at most 4096, such as 4096, 4096 and 1808. Neither stream is
     * closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[IO_BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Any failure to parse or open url is printed and becomes a null return, so callers must check
     * for null.
     */
    private static URLConnection getURLConnection(Context context, String url) {
        URLConnection connection = null;
        try {
            URL mURL = new URL(url);
            connection = mURL.openConnection();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return connection;
    }

    public byte[] post(Context context, final String url, ConnObservable connObserver,
                                   ContentProducer contentProducer,
                                   boolean isGip,
                                   HashMap<String, String> header) throws IOException, Exception {
        ByteArrayOutputStream outstream;
        BufferedOutputStream bufferedOutput = null;
        OutputStream ostream = null;
        InputStream instream = null;

        byte[] data = null;
        String compress;
        HttpURLConnection httpUrlConnection;
        // The prefix test is case-sensitive; either branch yields an HttpURLConnection, the https
        // one through a cast to HttpsURLConnection.
        if (url.startsWith("https")) {
            URL mURL = new URL(url);
            URLConnection connection = mURL.openConnection();
            httpUrlConnection = (HttpsURLConnection) connection;
        } else {
            httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
        }
        // Built before the try so the finally block can always reach it for detach.
        ConnObserver observer = new ConnObserver(httpUrlConnection);

        try {
            httpUrlConnection.setDoInput(true);
            // 允许输出输出流
            httpUrlConnection.setDoOutput(true);
            // 使用POST请求
            httpUrlConnection.setRequestMethod("POST");

            // Defaults go in before the caller's map, so a map entry with the same key, such as
            // content-type, replaces them through setRequestProperty.
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Charset", "GB2312");
            httpUrlConnection.setRequestProperty("content-type", "text/html");
            if (header != null) {
                Iterator<String> it = header.keySet().iterator();
                String strKey;

                while (it.hasNext()) {
                    strKey = it.next();
                    httpUrlConnection.setRequestProperty(strKey, header.get(strKey));
                }
            }

            // Connect and read each wait up to 60 000 ms.
            httpUrlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            httpUrlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
            // Asks for a compressed reply through a custom Compress header rather than
            // Accept-Encoding; the reply's own header is checked separately below.
            if (isGip) {
                httpUrlConnection.setRequestProperty("Compress", "gzip");
            }
            // The observer is attached only after connect returns, so a failed connect never
            // reaches attach.
            httpUrlConnection.connect();

            connObserver.attach(observer);
            ostream = httpUrlConnection.getOutputStream();

            // With a null producer nothing is written and the POST carries an empty body; a
            // SyncContactJsonProducer is closed right after it writes.
            if (contentProducer != null) {
                contentProducer.writeTo(ostream);

                if (contentProducer instanceof SyncContactJsonProducer) {
                    ((SyncContactJsonProducer)contentProducer).close();
                }
            }
            // getInputStream completes the request and throws IOException for error statuses, so a
            // 4xx or 5xx reply surfaces as an exception rather than data; the response code read
            // next is not kept.
            instream = httpUrlConnection.getInputStream();
            httpUrlConnection
                    .getResponseCode();
            compress = httpUrlConnection.getHeaderField("Compress");
            boolean isGzip = false;
            // The match is exact and case-sensitive, so GZIP or "gzip, deflate" leaves the body
            // undecoded.
            if (compress != null && compress.equals("gzip")) {
                isGzip = true;
                Log.e("ContactManager", "Compress:" + compress);
            }

            if (isGzip && instream != null) {
                GZIPInputStream gzipStream = null;
                gzipStream = new GZIPInputStream(new BufferedInputStream(instream));

                outstream = new ByteArrayOutputStream();
                bufferedOutput = new BufferedOutputStream(outstream,
                        IO_BUFFER_SIZE);
                copy(gzipStream, bufferedOutput);
                bufferedOutput.flush();

                data = outstream.toByteArray();
                gzipStream.close();
            } else {
                outstream = new ByteArrayOutputStream();
                bufferedOutput = new BufferedOutputStream(outstream,
                        IO_BUFFER_SIZE);
                copy(instream, bufferedOutput);
                bufferedOutput.flush();

                data = outstream.toByteArray();
                // Nulled so finally skips it; the gzip branch instead leaves bufferedOutput for
                // finally to close.
                bufferedOutput = null;
            }

        } finally {
            // Runs on every path, including exceptions, so a failed request still releases
            // streams, detaches the observer and drops the connection.
            if (instream != null) {
                instream.close();
            }
            if (bufferedOutput != null) {
                bufferedOutput.close();
            }
            if (ostream != null) {
                ostream.close();
            }
            if (observer != null)
            {
                connObserver.detach(observer);
            }
            if (httpUrlConnection != null)
            {
                httpUrlConnection.disconnect();
            }
        }
        return data;
    }

}
