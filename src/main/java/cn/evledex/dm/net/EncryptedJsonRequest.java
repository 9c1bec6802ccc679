/*
 * Builds a Volley JSON request whose body is the AES-encrypted form of the given parameters, or
 * the plain text when encryption throws, and parses the reply into a JSONObject. The factory
 * chooses the body, and the response parser decodes the bytes with the charset from the headers,
 * then gives Volley either a success or a ParseError.
 */
package cn.evledex.dm.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import cn.evledex.dm.util.AesUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体经AES加密的JSON请求，加密失败时发送原文
 */
public class EncryptedJsonRequest extends JsonRequest<JSONObject> {

	public EncryptedJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	/**
	 * Any exception from the encryptor leads to the unencrypted params being sent as the body.
	 */
	public static EncryptedJsonRequest create(int method, String url, String params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		EncryptedJsonRequest aesReq;
		try {
			String aesRequest = AesUtil.getInstance().aesEncrypt(params);
			aesReq = new EncryptedJsonRequest(method, url, aesRequest, listener, errorListener);
		} catch (Exception e) {
			aesReq = new EncryptedJsonRequest(method, url, params, listener, errorListener);
		}
		return aesReq;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result;
		try {
			// parseCharset uses a default charset when the Content-Type header names none.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject aesResponse = new JSONObject(jsonString);
			result = Response.success(aesResponse, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		} catch (Exception e) {
			// Any other runtime failure in decoding is also returned as a ParseError instead of
			// being thrown.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
