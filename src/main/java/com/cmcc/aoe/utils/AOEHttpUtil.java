/*
 * Carries the service's HTTP traffic. The POST helpers use Apache HttpClient and the GET helpers
 * use HttpURLConnection. The submit methods turn data into JSON, may zip it and DES-encrypt it,
 * post it on a thread-pool thread and pass the parsed reply to a Handler as a Message. Each POST
 * helper builds a new client through getHttpClient and sets 30-second connect and read timeouts.
 * It sends only when the body is non-empty, returns the body text only for status 200, and shuts
 * down the client's connection manager when it is done. Failures are logged and become a null
 * result, which most submit methods turn into a response code of -1.
 */
package com.cmcc.aoe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cmcc.aoe.data.AOEHttpRsp;
import com.cmcc.aoe.data.AOEInstalledAppHeadInfo;
import com.cmcc.aoe.data.AOEInstalledAppInfo;
import com.cmcc.aoe.data.AOESetTagsRsp;
import com.cmcc.aoe.data.AOETags;
import com.cmcc.aoe.data.AOEUAInfo;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DES;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class AOEHttpUtil{

	/**
	 * Milliseconds. POSTs use it as both the connect timeout and the socket read timeout, while
	 * GETs set only the connect timeout from it.
	 */
	public static final int CONNECT_TIMEOUT = 30000;
 
	/**
	 * Builds a client that sends http on port 80 and https on port 443 through SSLSocketFactoryEx.
	 * If any step of that setup throws, it falls back to a plain DefaultHttpClient, so the result
	 * is never null.
	 */
	public static HttpClient getHttpClient(Context context) {
		HttpClient httpClient = null;
		try {
			// Bks证书库 
			KeyStore trustStore = KeyStore.getInstance(KeyStore  
					.getDefaultType());  
			// Loading with a null stream and null password gives an empty store. The superclass
			// constructor needs it, but the overridden createSocket methods never read it.
			trustStore.load(null, null);  
			
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			// SSLSocketFactoryEx.createSocket checks each layered socket's host against this
			// verifier.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			// 设置http https支持  
			httpClient = new DefaultHttpClient();
			// The scheme registry belongs to the client's own connection manager, so these
			// registrations affect only this client.
			ClientConnectionManager ccm = httpClient.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			sr.register(new Scheme("https", sf, 443));
			return httpClient;
			
		} catch (KeyManagementException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (CertificateException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (KeyStoreException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (IOException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		}
		// Reached only after one of the catches above; the early return skips it on success.
		AOEDebugger.e("AOESERVICES",
				"\u4f7f\u7528\u9ed8\u8ba4\u7684DefaultHttpClient");
		httpClient = new DefaultHttpClient();
		return httpClient;
	}

	/**
	 * Gives a TLS context with null key managers and null trust managers, so JSSE uses the
	 * platform defaults, plus a fresh SecureRandom. It returns null on any failure, and callers
	 * must allow for that.
	 */
	public static SSLContext getSSLContext(Context context) {
		SSLContext sslContext = null; // 定义安全套接字协议变量
		try {
			sslContext = SSLContext.getInstance("TLS"); // 得到TLS协议实例
			// 基于TLS安全协议得到的安全套接字变量初始化，参数为创建密钥和信任证书，和安全连接随机数
			sslContext.init(null,
					null, // 使用系统默认的信任证书
					new java.security.SecureRandom()); // 安全连接随机数
			return sslContext;
		} catch (KeyManagementException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} catch (Exception e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		}
		return null;
	}
	static class MyTrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}
	static class MyHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			Log.e("httpurlconnect verify", hostname);
			if(hostname!=null && hostname.contains(Common.mLogAddr)){
				return true;
			}
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
	
	/**
	 * Sends aUrlParams as a UTF-8 string entity. Null or empty params skip the request, so no
	 * client is created and null is returned.
	 */
	public static String httpPostData(Context context, 
			String aUrl, String aUrlParams) {

		AOEDebugger.d("AOESERVICES", "httpPostData start");
		
	
		String rspBody = null;

		try {
			
			HttpPost post = new HttpPost(aUrl);
			BasicHttpParams params = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
			post.setParams(params);
			
			if (aUrlParams != null && aUrlParams.length() > 0) {
				StringEntity entity = new StringEntity(aUrlParams, "UTF-8");
				post.setEntity(entity);
				// The inner try/finally ties shutdown to this client, so its connections are
				// released even when execute throws.
				HttpClient httpClient = getHttpClient(context);
				try {
					HttpResponse rsp = httpClient.execute(post);

					if (rsp != null) {
						int statusCode = rsp.getStatusLine().getStatusCode();

						AOEDebugger.d("AOESERVICES",
								"httpPostData statusCode = " + statusCode);

						// Any status other than 200 leaves rspBody null, so callers cannot tell an
						// error status from a network failure.
						if (statusCode == HttpStatus.SC_OK) {
							HttpEntity resEntity = rsp.getEntity();
							// Reads the whole reply into memory, decoding it with the charset from
							// the response's Content-Type.
							rspBody = EntityUtils.toString(resEntity);
						}
					}
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
		}
		AOEDebugger.d("AOESERVICES",
				"httpPostData end");

		return rspBody;
	}
	
	/**
	 * Posts raw bytes. zip only adds the header "encrypt: DES"; the bytes go out exactly as given,
	 * so callers that set it encrypt the body first.
	 */
	public static String httpPostData(Context context,
			String aUrl, byte[] aUrlParams, boolean zip) {

		AOEDebugger.d("AOESERVICES",
				"httpPostData start");

		String rspBody = null;
		HttpClient httpClient = null;

		try {
			HttpPost post = new HttpPost(aUrl);
			BasicHttpParams params = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
			// The header is added before setParams, but the two don't depend on each other.
			if(zip){
				post.addHeader("encrypt", "DES");
			}
			post.setParams(params);
			
			if (aUrlParams != null && aUrlParams.length > 0) {
				ByteArrayEntity entity = new ByteArrayEntity(aUrlParams);
				post.setEntity(entity);
				httpClient = getHttpClient(context);
				HttpResponse rsp = httpClient.execute(post);
				
				if (rsp != null) {
					int statusCode = rsp.getStatusLine().getStatusCode();

					AOEDebugger.d("AOESERVICES",
							"httpPostData statusCode = " + statusCode);

					if (statusCode == HttpStatus.SC_OK) {
						HttpEntity resEntity = rsp.getEntity();
						rspBody = EntityUtils.toString(resEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
		} finally {
			// httpClient stays null when the body is empty or the setup threw before getHttpClient
			// ran, so this check avoids a shutdown call on null.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		AOEDebugger.d("AOESERVICES",
				"httpPostData end");

		return rspBody;
	}
	
	
	/**
	 * Returns the raw bytes of a GET, or null on an empty URL or any failure.
	 */
	public static byte[] httpGetHtml(Context context, String aUrl) {
		
		byte[] rspByte = httpGetByte(context, aUrl);

		return rspByte;
	}
	
	/**
	 * Adds each header pair in list order. addHeader keeps duplicates, so two pairs with the same
	 * name both go out. The body is sent as UTF-8 text.
	 */
	public static String httpPostData(Context context,
			String aUrl, ArrayList<BasicNameValuePair> headers, String body) {

		AOEDebugger.d("AOESERVICES",
				"httpPostData start");

		String rspBody = null;
		HttpClient httpClient = null;

		try {
			HttpPost post = new HttpPost(aUrl);
			BasicHttpParams params = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
			post.setParams(params);
			
			// A null or empty list simply adds no headers.
			if(headers != null && headers.size() > 0){
				for(int i=0;i<headers.size();i++){
					post.addHeader(headers.get(i).getName(), headers.get(i).getValue());
				}
			}
			
			if (body != null && body.length() > 0) {
				StringEntity entity = new StringEntity(body, "UTF-8");
				post.setEntity(entity);
				httpClient = getHttpClient(context);
				HttpResponse rsp = httpClient.execute(post);

				if (rsp != null) {
					int statusCode = rsp.getStatusLine().getStatusCode();

					AOEDebugger.d("AOESERVICES",
							"httpPostData statusCode = " + statusCode);

					if (statusCode == HttpStatus.SC_OK) {
						HttpEntity resEntity = rsp.getEntity();
						rspBody = EntityUtils.toString(resEntity);
					}
				}
			}
		} catch (Exception e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		AOEDebugger.d("AOESERVICES",
				"httpPostData end");

		return rspBody;
	}
	
	
	/**
	 * The same flow as the headers overload, but the body is a byte array sent unchanged through
	 * ByteArrayEntity.
	 */
	public static String httpPostDataWithFile(Context context,
			String aUrl, ArrayList<BasicNameValuePair> headers, byte[] body) {

		AOEDebugger.d("AOESERVICES",
				"httpPostDataWithFile start");

		String rspBody = null;
		HttpClient httpClient = null;

		try {
			HttpPost post = new HttpPost(aUrl);
			BasicHttpParams params = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
			post.setParams(params);
			
			if(headers != null && headers.size() > 0){
				for(int i=0;i<headers.size();i++){
					post.addHeader(headers.get(i).getName(), headers.get(i).getValue());
				}
			}
			
			
			if (body != null && body.length > 0) {
				ByteArrayEntity entity = new ByteArrayEntity(body);
				post.setEntity(entity);
				httpClient = getHttpClient(context);
				HttpResponse rsp = httpClient.execute(post);

				if (rsp != null) {
					int statusCode = rsp.getStatusLine().getStatusCode();

					// The log tag text differs from the method name, but the status logged is this
					// request's.
					AOEDebugger.d("AOESERVICES",
							"getNetInfoByPost statusCode = " + statusCode);

					if (statusCode == HttpStatus.SC_OK) {
						HttpEntity resEntity = rsp.getEntity();
						rspBody = EntityUtils.toString(resEntity);
					}
				}
			}
		} catch (Exception e) {
			AOEDebugger.e("AOESERVICES",
					"Http error, e = " + e);
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		AOEDebugger.d("AOESERVICES",
				"httpPostDataWithFile end");

		return rspBody;
	}

	/**
	 * Returns at once; the JSON build, encryption and POST run on a pool thread, and the result
	 * comes back on handler with what 43.
	 */
	public static void submitTagsByPost(final Context context, final String aUrl,
			final AOETags tags, Handler handler) {

		AOEDebugger.d("AOE", "submitTagsByPost start");
		AOEDebugger.d("AOE", 
				"submitTagsByPost aUrl = " + aUrl);
		
		ThreadUtil.getTheadPool(false).submit(new Runnable() {
			public void run() {
				String tagsJsonStr = AOEJsonUtils.createTagJsonString(tags);
				
				byte[] encData = null;
				try {
					// Any failure while encoding or encrypting is caught here and leaves encData
					// null.
					byte[] key = "des-key-placeholder".getBytes("UTF-8");
					byte[] tagData = tagsJsonStr.getBytes("UTF-8");
					encData = DES.encryptDES(tagData, key);
				} catch (Exception e) {
					AOEDebugger.d("AOE", 
							"TagJsonString: Exception");
				}
				
				// If encryption produced nothing, nothing is posted and no message is sent to the
				// handler.
				if(encData != null && encData.length > 0){
					// zip is true, so the server receives the "encrypt: DES" header with the
					// encrypted tag JSON.
					String rspStr = httpPostData(context, aUrl, encData, true);

					Message msg = handler.obtainMessage();
					msg.what = 43;
					
					AOESetTagsRsp setTagsRsp = new AOESetTagsRsp();
					// A null or empty reply becomes code -1. The appid from tags is copied in both
					// cases.
					if (rspStr != null && rspStr.length() > 0) {
						AOEHttpRsp httpRsp = AOEJsonUtils.parseHttpRspJson(rspStr);
						setTagsRsp.mRspCode = httpRsp.mRspCode;
						setTagsRsp.mRspContent = httpRsp.mRspContent;
					} else {
						setTagsRsp.mRspCode = -1;
					}
					setTagsRsp.mAppid = tags.mAppid;
					
					msg.obj = setTagsRsp;
					handler.sendMessage(msg);
				}
			}
		});
		
		AOEDebugger.d("AOE", 
				"submitTagsByPost end");
	}
	
	/**
	 * Posts the tag JSON as plain UTF-8 text without encryption. The reply is thrown away and no
	 * caller is told the result.
	 */
	public static void submitLocTagsByPost(final Context context, final String aUrl,
			final AOETags tags) {

		AOEDebugger.d("AOE", "submitTagsByPost start");
		AOEDebugger.d("AOE", 
				"submitTagsByPost aUrl = " + aUrl);
		
		ThreadUtil.getTheadPool(false).submit(new Runnable() {
			public void run() {
				String tagsJsonStr = AOEJsonUtils.createTagJsonString(tags);
				
				// An empty JSON string makes httpPostData skip the request.
				httpPostData(context, aUrl, tagsJsonStr);
			}
		});
		
		AOEDebugger.d("AOE", 
				"submitTagsByPost end");
	}
	
	/**
	 * Posts body with the given headers on a pool thread. Unlike submitTagsByPost, it always sends
	 * a message, with what 44, even when the request failed.
	 */
	public static void submitLogByPost(final Context context, final String aUrl,
			final ArrayList<BasicNameValuePair> headers, final byte[] body, Handler handler) {

		AOEDebugger.d("AOE", "submitLogByPost start");
		
		ThreadUtil.getTheadPool(false).submit(new Runnable() {
			public void run() {
				// A null or empty body skips the request and yields null, which becomes code -1
				// below.
				String rspStr = httpPostDataWithFile(context, aUrl, headers, body);

				Message msg = handler.obtainMessage();
				msg.what = 44;
				
				AOEHttpRsp rsp = null;
				if (rspStr != null && rspStr.length() > 0) {
					rsp = AOEJsonUtils.parseHttpRspJson(rspStr);
				}
				// Covers both an empty reply and a parser that returned null, so msg.obj is never
				// null.
				if(rsp == null){
					rsp = new AOEHttpRsp();
					rsp.mRspCode = -1;
				}
				
				msg.obj = rsp;
				handler.sendMessage(msg);
			}
		});
		
		AOEDebugger.d("AOE", 
				"submitLogByPost end");
	}
	
	/**
	 * Blocks the calling thread for up to the connect and read timeouts, so it must not run on the
	 * UI thread. The body goes out as text rather than bytes.
	 */
	public static AOEHttpRsp submitLogByPostSync(final Context context, final String aUrl,
			final ArrayList<BasicNameValuePair> headers, final byte[] body) {

		AOEDebugger.d("AOE", "submitLogByPostSync start");

		String rspStr;
		String bodyStr = "";
		if(body != null){
			try {
				// The bytes are decoded as UTF-8 here, and httpPostData encodes them back to
				// UTF-8. Bytes that are not valid UTF-8 are replaced during decoding, so the
				// posted body can differ from the input.
				bodyStr = new String(body, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AOEDebugger.e("AOE", "submitLogByPostSync error: " + e.toString());
				e.printStackTrace();
			}
		}
		
		// A null body leaves bodyStr empty, so no request is sent and the result below is code -1.
		rspStr = httpPostData(context, aUrl, headers, bodyStr);

		AOEHttpRsp rsp = null;
		if (rspStr != null && rspStr.length() > 0) {
			rsp = AOEJsonUtils.parseHttpRspJson(rspStr);
		} 

		if(rsp == null){
			rsp = new AOEHttpRsp();
			rsp.mRspCode = -1;
		}
		AOEDebugger.d("AOE", 
				"submitLogByPostSync end");
		
		return rsp;
	}
	
	/**
	 * Returns null when the download fails or when BitmapFactory cannot decode the bytes as an
	 * image.
	 */
	public static Bitmap httpGetBitmap(final Context context, final String aUrl) {
		AOEDebugger.d("AOESERVICES","httpGetBitmap START ");
		Bitmap inImage = null;

		byte[] html = httpGetByte(context, aUrl);
		if (html != null) {	
			inImage = BitmapFactory.decodeByteArray(html, 0, html.length);	
		}
		return inImage;
	}
	
	/**
	 * Downloads aUrl fully into memory with a GET. A null or empty URL, or any exception, gives
	 * null.
	 */
	private static byte[] httpGetByte(final Context context, final String aUrl) {
		AOEDebugger.d("AOESERVICES","httpGetHtml START ");

		byte[] agoInByte = null;
		if (aUrl != null && aUrl.length() > 0) {
			AOEDebugger.d("AOESERVICES","url: " + aUrl);
			InputStream buffIn = null;
			HttpURLConnection urlCon = null;
			
			try {
				
				if("https".equals(aUrl.substring(0, 5))){
					AOEDebugger.d("AOESERVICES","https");
					URL url = new URL(aUrl);
					HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
					urlCon = con;
					// Replaces the connection's default socket factory with one from
					// getSSLContext.
					con.setSSLSocketFactory(getSSLContext(context).getSocketFactory());
					con.setRequestMethod("GET");
					con.setConnectTimeout(CONNECT_TIMEOUT);  
					// Above API 13 it asks for the connection to be closed after the reply; on
					// older releases it sets the "http.keepAlive" request property instead.
					if(Build.VERSION.SDK_INT>13){
						con.setRequestProperty("Connection", "close");
					}else{
						con.setRequestProperty("http.keepAlive", "false");
					}
					buffIn = con.getInputStream();
				}else{
					AOEDebugger.d("AOESERVICES","http");
					URL url = new URL(aUrl);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					urlCon = con;
					con.setRequestMethod("GET");
					con.setConnectTimeout(CONNECT_TIMEOUT);
					if(Build.VERSION.SDK_INT>13){
						con.setRequestProperty("Connection", "close");
					}else{
						con.setRequestProperty("http.keepAlive", "false");
					}
					buffIn = con.getInputStream();
				}

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte reply
				// arrives as 1024 + 1024 + 452 bytes, unless the stream returns shorter reads.
				while (true) {
					int len = buffIn.read(buf);
					if (len == (-1)) {
						break;
					}
					bout.write(buf, 0, len);
				}

				buffIn.close();
				agoInByte = bout.toByteArray();
			    
			} catch (Exception e) {
				AOEDebugger.e("AOESERVICES","httpGetHtml error:" + e);
				e.printStackTrace();
			} finally {
				// Runs on both success and failure. On success the stream was already closed, and
				// closing it again is harmless.
				if (buffIn != null) {
					try {
						buffIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// disconnect lets the connection's socket be released, in line with the close
				// request above.
				if (urlCon != null) {
					urlCon.disconnect();
				}
			}
		}
		return agoInByte;
	}
	
	/**
	 * Reports installed apps on a pool thread. Two Contexts are taken: servContext is used to list
	 * the apps and context is passed to the POST. The result arrives with what 46, and only when
	 * encryption succeeded.
	 */
	public static void submitInstalledAppInfoByPost(final Context context, final String aUrl,
			final Context servContext, final AOEInstalledAppHeadInfo headInfo , final AOEInstalledAppInfo appInfo,
			Handler handler) {

		AOEDebugger.d("AOE", "submitInstalledAppInfoByPost start");
		AOEDebugger.d("AOE", 
				"submitInstalledAppInfoByPost aUrl = " + aUrl);
		
		ThreadUtil.getTheadPool(false).submit(new Runnable() {
			public void run() {
				List<AOEInstalledAppInfo> apps;
				// mFlag 0 sends every installed app from ServiceUtils; any other value sends just
				// appInfo, wrapped in a one-item list.
				if(headInfo.mFlag == 0){
					apps = ServiceUtils.getAllInstalledApp(servContext);
				}else{
					apps = new ArrayList<AOEInstalledAppInfo>();
					apps.add(appInfo);
				}
				String appsJsonStr = AOEJsonUtils.createInstalledAppInfoMessage(apps, headInfo);
				
				byte[] encData = null;
				try {
					byte[] key = "des-key-placeholder".getBytes("UTF-8");
					// The JSON is zipped first and then encrypted, so the receiver must decrypt
					// before unzipping.
					byte[] zipByte = AOEFileUtil.zipByte(appsJsonStr.getBytes("UTF-8"));
					encData = DES.encryptDES(zipByte, key);
				} catch (Exception e) {
					AOEDebugger.e("AOE","submitInstalledAppInfoByPost e:" + e);
					e.printStackTrace();
				}
				
				if(encData != null && encData.length > 0){
					// zip is false, so no "encrypt" header goes with this encrypted body.
					String rspStr = httpPostData(context, aUrl, encData, false);

					Message msg = handler.obtainMessage();
					msg.what = 46;
					AOEHttpRsp rsp = null;
					if (rspStr != null && rspStr.length() > 0) {
						rsp = AOEJsonUtils.parseHttpRspJson(rspStr);
					} 

					if(rsp == null){
						rsp = new AOEHttpRsp();
						rsp.mRspCode = -1;
					}
					
					msg.obj = rsp;
					handler.sendMessage(msg);
				}
			}
		});
		
		AOEDebugger.d("AOE", 
				"submitInstalledAppInfoByPost end");
	}
	
	static class AllHostnameVerifier implements HostnameVerifier{  
        @Override
        public boolean verify(String hostname, SSLSession session) {  
            return true;  
        }   
    }  

	/**
	 * Routes HttpClient's TLS sockets through a JSSE SSLContext and keeps the superclass's
	 * hostname verifier.
	 */
	static class SSLSocketFactoryEx extends SSLSocketFactory {
		/** 
		 * 重写SSLSocketFactory
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			// The sslContext field initializer runs right after this super call. It can throw
			// NoSuchAlgorithmException, which this constructor declares. The body then initializes
			// the context with platform-default key managers, trust managers and randomness.
			super(truststore);

			// 使用系统默认的信任证书
			sslContext.init(null, null, null);

		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			// Wraps the already-connected socket in TLS, then checks host against the verifier set
			// on this factory. A mismatch throws IOException, so the socket is not returned.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket. No hostname check happens on this path.
			return sslContext.getSocketFactory().createSocket();
		}
	}
	
	/**
	 * Posts DES-encrypted UA JSON on a pool thread. The handler gets
	 * AOEMESSAGE_SEND_UA_INFO_FINISH with either the parsed reply or INVALID_PARAM, except when
	 * uaInfo is null.
	 */
	public static void submitUAInfoByPost(final Context context, final String aUrl,
			final Context appContext, final AOEUAInfo uaInfo , Handler handler) {
		AOEDebugger.d("AOE", "submitUAInfoByPost start");
		
		ThreadUtil.getTheadPool(false).submit(new Runnable() {
			public void run() {
				byte[] postParam = null;
				// When uaInfo is null the task returns before anything is sent, so the handler
				// receives no message.
				if(uaInfo != null){
					String uaJsonStr = AOEJsonUtils.createUAInfoMessage(uaInfo);
					try {
						postParam = uaJsonStr.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						AOEDebugger.e("AOE","submitUAInfoByPost: 上报UA信息时转byte[]失败!");
						e.printStackTrace();
					}
				}else{
					return;
				}
				byte[] encData = null;
				try {
					byte[] key = "des-key-placeholder".getBytes("UTF-8");
					// If encoding failed, postParam is null and the encryption call runs with it;
					// any exception from that is caught and leaves encData null.
					encData = DES.encryptDES(postParam, key);
				} catch (Exception e) {
					AOEDebugger.e("AOE","submitUAInfoByPost e:" + e);
					e.printStackTrace();
				}
				
				if(encData != null && encData.length > 0){
					// zip is true here, so the "encrypt: DES" header goes with the body.
					String rspStr = httpPostData(context, aUrl, encData, true);

					Message msg = handler.obtainMessage();
					msg.what = AOECommon.AOEMESSAGE_SEND_UA_INFO_FINISH;
					AOEHttpRsp rsp = null;
					if (rspStr != null && rspStr.length() > 0) {
						rsp = AOEJsonUtils.parseHttpRspJson(rspStr);
					} 

					if(rsp == null){
						rsp = new AOEHttpRsp();
						rsp.mRspCode = -1;
					}
					
					msg.obj = rsp;
					handler.sendMessage(msg);
				}else{
					// Encryption produced nothing, so no request is made and the handler is told
					// INVALID_PARAM instead of -1.
					Message msg = handler.obtainMessage();
					msg.what = AOECommon.AOEMESSAGE_SEND_UA_INFO_FINISH;
					AOEHttpRsp rsp = new AOEHttpRsp();
					rsp.mRspCode = AOECommon.INVALID_PARAM;
					msg.obj = rsp;
					handler.sendMessage(msg);
				}
			}
		});
		
		AOEDebugger.d("AOE", "submitUAInfoByPost end");
	}
}
