package com.draromex.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Performs one blocking HTTP GET per process call. The request's command URL goes through an
 * AsyncTask whose result is awaited, and a 200 body becomes a new RequestObject carrying the
 * parsed JSON. Protocol params are static and built once for all instances. Each instance lazily
 * builds its own client over a thread-safe connection manager, with http on port 80 and https on
 * 443. Cookies from a 200 response stay on the instance and are set on the client before later
 * calls. A non-200 status yields a fixed error JSON, and an exception yields null.
 */
public class HttpManagerDirect implements HttpManager {
	DefaultHttpClient httpClient = null;
	CookieStore cookiestore = null;	
	private static HttpParams params = null;
 	
	@Override
	public RequestObject process(RequestObject requestObject,Handler handler) {
		// Stored on the instance so ExcuteHttp can send message 7 to it. Each call replaces the
		// previous handler.
		this.handler = handler;
		try {
			// Built on the first call of any instance and shared afterwards. It enables redirects,
			// uses browser-compatible cookies, and sets a UTF-8 content charset.
			if(params==null)
			{
				params = new BasicHttpParams();
				HttpClientParams.setRedirecting(params, true);
				HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
				HttpProtocolParams.setUserAgent(params, " Android app 1.0.0");
				params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
			}
			
			// Created once per instance, on its first process call, and reused by later calls.
			if (httpClient == null){
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http",
						PlainSocketFactory.getSocketFactory(), 80));
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				schemeRegistry.register(new Scheme("https",
						sf, 443));
				ClientConnectionManager manager = new ThreadSafeClientConnManager(
						params, schemeRegistry);
				httpClient = new DefaultHttpClient(manager, params);
			}
			
			HttpResponse httpResponse =null;
			String commandStr  = requestObject.getCommand();
			HttpGet HttpGet = new HttpGet(commandStr);
			// cookiestore is set only after an earlier 200 response on this instance, so the first
			// request goes out without it.
			if(cookiestore!=null){
				httpClient.setCookieStore(cookiestore);
			}
			ExcuteHttp excuteHttp = new ExcuteHttp();
			// get() blocks the calling thread until doInBackground returns. If that returns null,
			// the status check below throws, and the catch turns it into a null return.
			httpResponse = excuteHttp.execute(HttpGet).get();
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				cookiestore = httpClient.getCookieStore();
				HttpEntity entity2 = httpResponse.getEntity();

				InputStream is2 = entity2.getContent();
				// Collects the body in chunks of up to 512 bytes, reallocating the result array on
				// each chunk. For example, a 1200-byte body read as 512, 512, 176 grows bb2 to
				// 512, then 1024, then 1200. Reads that return 0 are skipped.
				byte[] b2 = new byte[512];
				int ii2 = is2.read(b2);
				byte[] bb2 = null;
				while (ii2 != -1) {
					if (ii2 == 0) {
						ii2 = is2.read(b2);
						continue;
					}
					if (bb2 == null) {
						bb2 = new byte[ii2];
						System.arraycopy(b2, 0, bb2, 0, ii2);
					}
					else {
						byte[] tmpb = new byte[bb2.length + ii2];
						System.arraycopy(bb2, 0, tmpb, 0, bb2.length);
						System.arraycopy(b2, 0, tmpb, bb2.length, ii2);
						bb2 = tmpb;
					}
					ii2 = is2.read(b2);
				}
				// An empty body leaves bb2 null, so this constructor throws and the method returns
				// null.
				String resultStr2 = new String(bb2, HTTP.UTF_8);
				resultStr2 = resultStr2.trim();
				// The body must be a JSON object. An array or invalid text throws JSONException,
				// which leads to a null return.
				JSONObject json = new JSONObject(resultStr2.trim());
				RequestObject resultRequest = new RequestObject(requestObject.getRequesType(),json);
				return resultRequest;
			}
			// Any status other than 200 is reported as this fixed object with key "start",
			// carrying the original request type.
			JSONObject json = new JSONObject("{\"start\":\"server error\"}"); 
			RequestObject resultRequest = new RequestObject(requestObject.getRequesType(),json);
				return resultRequest;
		} catch (Exception e) {
			// Every exception, including the JSON and null-response cases above, is logged and
			// ends in a null return, so callers must check for null.
			Log.e("HttpManagerDirect", "Request failed", e);
		}
		
		return null;
	}
	private Handler handler = null;
	/**
	 * Runs httpClient.execute off the calling thread, using the outer instance's client and
	 * handler.
	 */
	class ExcuteHttp extends AsyncTask<HttpGet, Integer, HttpResponse> {
		@Override
		protected HttpResponse doInBackground(HttpGet... param) {
			
			HttpResponse result = null;
			try {
				if(param.length>0){
					result = httpClient.execute(param[0]);
				}
					
			} catch (ClientProtocolException e) {
				// A protocol or IO failure sends message 7 and returns null. Any other Throwable
				// also sends message 7 but is rethrown.
				if(result == null){
					if(handler != null){
				    	handler.sendEmptyMessage(7);
					}
				}
				return result;
			} catch (IOException e) {
				if(result == null){
					if(handler != null){
				    	handler.sendEmptyMessage(7);
					}
				}
				return result;
			} catch (Throwable e) {
				if(result == null){
					if(handler != null){
				    	handler.sendEmptyMessage(7);
					}
				}
				throw e;
			}
			
			// Also covers an empty argument array, which leaves result null.
			if(result == null){
				if(handler != null){
			    	handler.sendEmptyMessage(7);
				}
			}
			return result;
		}
	     
	
	}
}
