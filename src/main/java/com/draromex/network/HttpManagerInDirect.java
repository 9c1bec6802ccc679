package com.draromex.network;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Queued manager: process appends the request to the static COMMAND vector and returns null at
 * once. Results are delivered later through the request's netresult via setResult. One thread
 * drains the queue in order, running a GET per request through an AsyncTask and waiting for it. A
 * 200 body is parsed into JSON, while a non-200 status or an exception delivers an empty
 * JSONObject. The head is then removed, and when the queue is empty the thread ends until process
 * starts another.
 */
public class HttpManagerInDirect extends Thread implements HttpManager {
	private static HttpManagerInDirect httpManager = null;
	
	public static Vector<RequestObject> COMMAND = new Vector<RequestObject>();

	private HttpClient httpClient ;

	private boolean running = false;

	/**
	 * The first call creates the instance and starts its thread, with running set first. If the
	 * queue is empty when the thread starts, run clears running and ends, and the next process
	 * call starts a new thread.
	 */
	static public HttpManagerInDirect getInstance() {
		if (httpManager == null){
			httpManager = new HttpManagerInDirect();
			httpManager.running = true;
			httpManager.start();
		}
		
		return httpManager;
	}

	@Override
	public RequestObject process(RequestObject requestObject, Handler handler) {
		// Shared by every caller of the single instance, so message 7 from any queued request goes
		// to the most recent Handler.
		this.handler = handler;
		// Adding and checking running under the same lock that run uses for its empty check means
		// the new request is either seen by the live loop or gets a new thread.
		synchronized (COMMAND) {
			COMMAND.add(requestObject);
			if (!running) {
				running = true;
				new Thread(this).start();
				
			}
		}
		// The result arrives later through the request's netresult, not through this return value.
		return null;
	}

	@Override
	public void run() 
	{
		while(true)
		{
			synchronized (COMMAND) {
				if(COMMAND.size()<=0)
				{
					running = false;
					return;
				}
			}
			
			// The head stays in the queue while it is processed and is removed only after its
			// result is delivered, which keeps requests in order.
			RequestObject netObject = COMMAND.elementAt(0);
			try 
			{
				// A fresh client per request, shut down in finally, so no cookies carry over
				// between requests.
				httpClient = new DefaultHttpClient();
				HttpResponse httpResponse =null;
				
				
				httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
				
				String commandStr  = netObject.getCommand();
				HttpGet HttpGet = new HttpGet(commandStr);
				
				ExcuteHttp excuteHttp = new ExcuteHttp();
				// Blocks this worker thread until the AsyncTask finishes.
				httpResponse = excuteHttp.execute(HttpGet).get();
				
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpResponse response = httpResponse;
					HttpEntity entity2 = response.getEntity();
					InputStream is2 = entity2.getContent();
					byte[] b2 = new byte[512];
					int ii2 = is2.read(b2);
					byte[] bb2 = null;
					// Same chunked read as in HttpManagerDirect. An empty body leaves bb2 null and
					// ends in the Exception branch.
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
					String resultStr2 = new String(bb2, HTTP.UTF_8);
					resultStr2 = resultStr2.trim();
					JSONObject json = new JSONObject(resultStr2); 
					// With no netresult attached, the parsed response is discarded.
					if(netObject.getNetresult()!=null)
						netObject.getNetresult().setResult(new RequestObject(netObject.getRequesType(),json));
					if (COMMAND.size() > 0)
					{
						COMMAND.remove(0);
					}
					// Skips the non-200 path. The finally block still shuts down the client.
					continue;

				}
				// A non-200 status, like an exception below, delivers an empty JSONObject with the
				// request's type.
				if(netObject.getNetresult()!=null)
					netObject.getNetresult().setResult(new RequestObject(netObject.getRequesType(),new JSONObject()));
				if (COMMAND.size() > 0)
				{
					COMMAND.remove(0);
				}
				
				
			} catch (Exception e) {
				// Covers a null response, JSON parse errors and IO errors. The request is answered
				// and dropped, and the loop moves on.
				if(netObject.getNetresult()!=null)
					netObject.getNetresult().setResult(new RequestObject(netObject.getRequesType(),new JSONObject()));
				if (COMMAND.size() > 0)
					COMMAND.remove(0);
				continue;
			} catch (Throwable e) {
				// Any other Throwable drops the head and is rethrown, which ends this loop.
				if (COMMAND.size() > 0)
					COMMAND.remove(0);
				throw e;
			} finally {
				// Runs after every iteration, including those ending in continue, closing that
				// request's connections.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
		}


	}
	
	private Handler handler = null;
	/**
	 * Executes the GET on a background thread with the client currently held in httpClient. It
	 * sends message 7 to the handler when no response comes back, returns null on protocol or IO
	 * errors, and rethrows other Throwables.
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
			
			if(result == null){
				if(handler != null){
			    	handler.sendEmptyMessage(7);
				}
			}
			return result;
		}
	     
	
	}
}
