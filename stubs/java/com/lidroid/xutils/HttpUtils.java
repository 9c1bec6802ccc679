// Stand-in for xUtils HttpUtils: sends the request with HttpURLConnection on a background thread (fields as a
// form, or multipart/form-data when a file is among them) and calls the callback's onSuccess with the body
// text for a 2xx answer, else onFailure, on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    private final int timeoutMillis;

    public HttpUtils(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Runnable outcome;
                try {
                    Map<String, Object> body = params.body();
                    boolean multipart = hasFile(body);
                    String boundary = "----xutils" + System.nanoTime();
                    String form = multipart ? null : encode(body);
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            method == HttpRequest.HttpMethod.GET && form != null && !form.isEmpty() ? url + (url.contains("?") ? "&" : "?") + form : url)
                            .openConnection();
                    connection.setConnectTimeout(timeoutMillis);
                    connection.setReadTimeout(timeoutMillis * 15);
                    connection.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", multipart
                                ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        if (multipart) {
                            writeMultipart(out, body, boundary);
                        } else {
                            out.write(form.getBytes("UTF-8"));
                        }
                        out.close();
                    }
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final String text = in == null ? "" : read(in);
                    final int code = status;
                    if (code / 100 == 2) {
                        outcome = new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<T>(code, (T) text));
                            }
                        };
                    } else {
                        outcome = failure(callBack, new HttpException(code, connection.getResponseMessage(), null), text);
                    }
                } catch (Exception e) {
                    outcome = failure(callBack, new HttpException(status, e.toString(), e), e.toString());
                }
                new Handler(Looper.getMainLooper()).post(outcome);
            }
        }).start();
    }

    private static Runnable failure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        };
    }

    private static boolean hasFile(Map<String, Object> body) {
        for (Object value : body.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static String encode(Map<String, Object> body) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
        }
        return form.toString();
    }

    private static void writeMultipart(OutputStream out, Map<String, Object> body, String boundary) throws Exception {
        for (Map.Entry<String, Object> e : body.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(e.getKey()).append('"');
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } else {
                head.append("\r\n\r\n").append(e.getValue() == null ? "" : e.getValue());
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
