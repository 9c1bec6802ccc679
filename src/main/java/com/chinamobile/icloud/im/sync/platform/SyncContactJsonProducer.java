package com.chinamobile.icloud.im.sync.platform;

import com.alibaba.fastjson.JSON;
import com.chinamobile.contacts.sdk.utils.TimeMachineUtils;
import com.chinamobile.icloud.im.sync.util.http.entity.ContentProducer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a contacts JSON-RPC request ("params" plus, if given, the contacts as "contacts") into
 * the connection; close releases the contact list.
 */
public class SyncContactJsonProducer implements ContentProducer {
	private final String request;
	private List<? extends com.chinamobile.contacts.sdk.model.RawContact> contacts;

	public SyncContactJsonProducer(String method, List<? extends com.chinamobile.contacts.sdk.model.RawContact> contacts,
			Object... nameValues) {
		this.request = TimeMachineUtils.request(method, nameValues);
		this.contacts = contacts;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		String body = request;
		if (contacts != null) {
			try {
				JSONObject json = new JSONObject(request);
				json.getJSONObject("params").put("contacts", new JSONArray(JSON.toJSONString(contacts)));
				body = json.toString();
			} catch (JSONException e) {
				throw new IOException(e.toString());
			}
		}
		out.write(body.getBytes("UTF-8"));
		out.flush();
	}

	public void close() {
		contacts = null;
	}
}
