package cn.evledex.dm.net;

import cn.a.a.a.g;
import cn.a.a.a.j;
import cn.a.a.l;
import cn.a.a.v;
import cn.evledex.dm.util.AesUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体经AES加密的JSON请求，加密失败时发送原文
 */
public class EncryptedJsonRequest extends j {

	public EncryptedJsonRequest(int method, String url, String requestBody, v.b<JSONObject> listener, v.a errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	public static EncryptedJsonRequest create(int method, String url, String params, v.b<JSONObject> listener, v.a errorListener) {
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
	protected v<JSONObject> a(cn.a.a.j response) {
		v<JSONObject> result;
		try {
			String jsonString = new String(response.b, g.a(response.c));
			JSONObject aesResponse = new JSONObject(jsonString);
			result = v.a(aesResponse, g.a(response));
		} catch (UnsupportedEncodingException e) {
			result = v.a(new l(e));
		} catch (JSONException je) {
			result = v.a(new l(je));
		} catch (Exception e) {
			result = v.a(new l(e));
		}
		return result;
	}

}
