/*
 * Performs blocking HTTP or HTTPS GET and POST requests with JSON headers and a cookie store
 * shared by every instance, returning the body as bytes, text or a decoded Bitmap. requestAsync
 * runs request on a daemon thread through RequestTask, which wraps the outcome in a Result2. On
 * success the Result2 holds the body, decrypted by CryptoHelper when it does not look like a JSON
 * object. On failure it holds the errorCode left by the last failure. Successful bodies also go
 * through handleLogout, which on certain status codes clears the login flag and broadcasts a
 * logout intent.
 */
package com.elsavel.cm.busihall.http;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.codec.CryptoHelper;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager2 {
	
	DebugLog logger = DebugLog.getLogger("HttpManager");
	
	/**
	 * Static, so every instance shares it; the first constructor creates it, and each request
	 * sends its contents and stores any Set-Cookie header it gets back.
	 */
	private static CookieStore2 cookies;
	
	private int timeout = 30000;
	private String lastUrl;
	
	// 1 = timeout, 2 = other network error, 3 = initial value
	private Integer errorCode = 3; 
	private ElsaVelApplication app;
	
	public Context context;
	
	/**
	 * The context's application object must be a ElsaVelApplication, or the cast below throws.
	 */
	public HttpManager2(Context context) {
		if (cookies == null) {
			cookies = new CookieStore2();
		}
		
		this.context = context;
		app = (ElsaVelApplication) context.getApplicationContext();
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Returns at once; onResult is later called on the new worker thread, not on the caller's
	 * thread.
	 */
	public void requestAsync(String url, String text, boolean post, String charset, ResultCallback callback) {
		Thread t = new Thread(new RequestTask(url, text, post, charset, callback, 1));
		t.setDaemon(true);
		t.start();
	}
	
	/**
	 * Blocks until done; returns null when requestBytes fails or the charset name is not
	 * supported.
	 */
	public String request(String url, String text, boolean post, String charset) {
		String result = null;
		try {
			byte[] data = requestBytes(url, text, post, charset);
			if (data != null) {
				result = new String(data, charset);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
	
	
	/**
	 * Returns null on any failure, after setting errorCode to 1 for a connect or read timeout and
	 * to 2 for anything else. A url starting with "https" or "Https" takes the TLS branch; any
	 * other url takes the plain branch, even null, where new URL(null) throws
	 * MalformedURLException and gives errorCode 2.
	 */
	public byte[] requestBytes(String url, String text, boolean post, String charset) {
		if(url != null && (url.startsWith("https") || url.startsWith("Https"))){
			byte[] data = null;
			HttpsURLConnection conn = null;
			InputStream in = null;
			try {  
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, null, new SecureRandom()); 
				// This replaces the process-wide default factory, so it affects every
				// HttpsURLConnection opened afterwards.
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory()); 
				
				conn = (HttpsURLConnection) new URL(url).openConnection();
				
				
				conn.setReadTimeout(timeout);
				conn.setConnectTimeout(timeout);
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				conn.setRequestProperty("Accept", "application/json");
				conn.setRequestProperty("Cookie", cookies.toString());
				
				if (post) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					// A POST writes its body after connecting; a GET sends no body and goes
					// straight to the response code.
					conn.connect();
					OutputStream out = null;
					try {
						out = conn.getOutputStream();
						out.write(text.getBytes());
						out.flush();
					} finally {
						if (out != null) {
							out.close();
						}
					}
				}
				
				// Any status other than 200, such as 404 or 500, becomes a SocketException so the
				// catch below sets errorCode 2.
				if ((conn.getResponseCode() != HttpURLConnection.HTTP_OK)){
					throw new SocketException("connection refused");
				}
				in = conn.getInputStream();
				// Reads 1024-byte chunks into a growing buffer, so a 5000-byte body needs at least
				// five reads before read returns -1.
				byte[] buf = new byte[1024];
				ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(2048);
				int count;
				while ((count = in.read(buf)) != -1) {
					byteArrayBuffer.append(buf, 0, count);
				}
				data = byteArrayBuffer.toByteArray();
				
			} catch (SocketException e) {
				errorCode = 2;
			} catch (MalformedURLException e) {
				errorCode = 2;
			} catch (IOException e) {
				// Other IOExceptions count as an other network error.
				if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
					errorCode = 1;
				} else {
					errorCode = 2;
				}
			} catch (Exception e) {
				errorCode = 2;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					// Runs even after a failure, so cookies from error responses are kept too, as
					// long as the connection was opened.
					cookies.addCookie(conn.getHeaderField("Set-Cookie"));
					lastUrl = url;
					conn.disconnect();
				}
			}

			return data;
		}else{
			byte[] data = null;
			HttpURLConnection conn = null;
			InputStream in = null;
			
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setReadTimeout(timeout);
				conn.setConnectTimeout(timeout);
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				conn.setRequestProperty("Accept", "application/json");
				conn.setRequestProperty("Cookie", cookies.toString());
				
				if (post) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.connect();
					OutputStream out = null;
					try {
						out = conn.getOutputStream();
						out.write(text.getBytes());
						out.flush();
					} finally {
						if (out != null) {
							out.close();
						}
					}
				}
				
				if ((conn.getResponseCode() != HttpURLConnection.HTTP_OK)){
					throw new SocketException("connection refused");
				}
				in = conn.getInputStream();
				byte[] buf = new byte[1024];
				ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(2048);
				int count;
				while ((count = in.read(buf)) != -1) {
					byteArrayBuffer.append(buf, 0, count);
				}
				data = byteArrayBuffer.toByteArray();
				
			} catch (SocketException e) {
				errorCode = 2;
			} catch (MalformedURLException e) {
				errorCode = 2;
			} catch (IOException e) {
				if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
					errorCode = 1;
				} else {
					errorCode = 2;
				}
			} catch (Exception e) {
				errorCode = 2;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					cookies.addCookie(conn.getHeaderField("Set-Cookie"));
					lastUrl = url;
					conn.disconnect();
				}
			}

			return data;
		}
	}

	

	
	
	public static class AllowAllHostnameVerifier implements HostnameVerifier {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}   
   }

	
	/**
	 * Returns null when the download fails or when BitmapFactory cannot decode the bytes.
	 */
	public Bitmap loadBitmap(String url) {
		byte[] data = requestBytes(url, null, false, null);
		if (data == null) {
			return null;
		}
		Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
		return result;
	}

	/**
	 * Performs one request on a worker thread and reports a Result2. Mode 1 fetches text and mode
	 * 2 fetches a Bitmap; any other mode leaves data null, which is reported as a failure.
	 */
	private class RequestTask implements Runnable {
		
		private String url;
		private String text;
		private boolean post;
		private String charset;
		private ResultCallback callback;
		private int mode;
		
		public RequestTask(String url, String text, boolean post, 
				String charset, ResultCallback callback, int mode) {
			this.url = url;
			this.text = text;
			this.post = post;
			this.charset = charset;
			this.callback = callback;
			this.mode = mode;
		}

		@Override
		public void run() {
			Object data = null;
			
			switch (mode) {
			case 1:
				data = request(url, text, post, charset);
				break;
			case 2:
				data = loadBitmap(url);
				break;
			}
			
			// Locking on the callback stops two tasks that share one callback from calling
			// onResult at the same time.
			synchronized (callback) {
				Result2 result = new Result2();
			        // An empty or all-whitespace body counts as a failure, reported as code 1 with
			        // the current errorCode.
			        if(data!=null&&!data.equals(null)&&!data.toString().trim().equals("")){
			        	result.code = 0;
			        	String response = String.valueOf(data);
			        	// neither starts with '{' nor ends with '}': encrypted response
			        	if(response.charAt(0) !='{'&&response.charAt(response.length()-1) != '}'){
			        		try {
			        			result.data = CryptoHelper.decrypt(response);
			        		} catch (Exception e) {
			        			e.printStackTrace();
			        			// A failed decrypt leaves result.data null, which the check below
			        			// turns into code 1 with errorCode 2.
			        			errorCode = 2;
			        		}
			        	}else{
			        		result.data = data;
			        	}
						if (result.data != null) {
							AppConfig.userId = result.data.toString();
							handleLogout((String) result.data);
						} else {
							result.code = 1;
							result.data = errorCode;
						}
			        }else{
		        		result.code = 1;
						result.data = errorCode;
		        	}
				callback.onResult(result);
			}
		}

	}
	
	
	
	/**
	 * Parses the body as JSON; when status.code is 2100 or -8081 it marks the session logged out,
	 * resets the floor and tab indexes and broadcasts the logout action with the status message. A
	 * body that is not JSON only prints a stack trace.
	 */
	private void handleLogout(String result) {
		try {
			JSONObject json = new JSONObject(result);
			JSONObject status = json.optJSONObject("status");
			if (status != null) {
				if (status.optInt("code") == 2100 || status.optInt("code") == -8081) {
					// 告诉应用未登陆
					app.getSessionData().put("isLogin", false);
					FloorState.selectedIndex = 1;
					HomeActivity.currentTabIndex = 0;
					Intent intent1 = new Intent().setAction("com.elsavel.cm.logout_click");
					intent1.putExtra("msg",status.optString("msg"));
					app.sendBroadcast(intent1);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
