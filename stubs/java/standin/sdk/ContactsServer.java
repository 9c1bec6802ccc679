// Stand-in for the contacts backup server (ServerConfig.jsonRpcUrl, https://a.contacts.example/pim/jsonrpc_api.php):
// answers the SDK's JSON-RPC 2.0 calls (device registration, session check, count, upload, download, sync
// switch, log report, and the time machine: switch, version list, details, restore, delete, clean) from an
// in-memory store per device; a session is bound to the device id it first comes with. Served through
// standin.server.StandInServer's "/pim/" context (HANDLER), or on its own 127.0.0.1:443
// (-Dstandin.contacts.port) when that port is free.
package standin.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContactsServer implements HttpHandler {
	/** Own port: 443 unless -Dstandin.contacts.port is set (then point ServerConfig.jsonRpcUrl at it). */
	public static final int PORT = Integer.getInteger("standin.contacts.port", 443);
	public static final HttpHandler HANDLER = new ContactsServer();
	private static HttpsServer server;
	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, String> sessions = new HashMap<String, String>();
	private static int nextVersion = 1;

	/** What the server keeps for one device. */
	public static final class Account {
		public boolean registered;
		public String syncSwitch = "1";
		public String timeMachine = "0";
		public JSONArray contacts = new JSONArray();
		public final List<JSONObject> versions = new ArrayList<JSONObject>();
		public final List<String> logs = new ArrayList<String>();
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			char[] pass = "changeit".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/server.p12"));
			try {
				keys.load(in, pass);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/pim/", HANDLER);
			server.start();
		} catch (Exception e) {
			server = null;
			System.err.println("contacts stand-in: port " + PORT + " not bound (" + e + "), served through StandInServer /pim/");
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		accounts.clear();
		sessions.clear();
		nextVersion = 1;
	}

	/** The store of one device (created on first use). */
	public static synchronized Account account(String deviceId) {
		Account a = accounts.get(deviceId);
		if (a == null) {
			a = new Account();
			accounts.put(deviceId, a);
		}
		return a;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject();
		reply.put("jsonrpc", "2.0");
		try {
			JSONObject request = JSON.parseObject(new String(DmReportServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			reply.put("id", request.get("id"));
			JSONObject params = request.getJSONObject("params");
			synchronized (ContactsServer.class) {
				reply.put("result", answer(request.getString("method"), params == null ? new JSONObject() : params));
			}
		} catch (Fail f) {
			reply.put("error", new JSONObject().fluentPut("code", f.code).fluentPut("message", f.getMessage()));
		} catch (Exception e) {
			reply.put("error", new JSONObject().fluentPut("code", -32700).fluentPut("message", "bad request: " + e));
		}
		byte[] data = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static final class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** The device a request acts for: its device_id (bound to its session), else its session's device. */
	private static Account caller(JSONObject p) throws Fail {
		String session = p.getString("session"), device = p.getString("device_id");
		if (session == null || session.length() == 0) {
			throw new Fail(401, "未登录或登录已失效");
		}
		if (device != null && device.length() > 0) {
			sessions.put(session, device);
		} else {
			device = sessions.get(session);
		}
		if (device == null) {
			throw new Fail(401, "会话未关联设备");
		}
		return account(device);
	}

	private static String key(JSONObject contact) {
		Set<String> numbers = new TreeSet<String>();
		JSONArray phones = contact.getJSONArray("phones");
		for (int i = 0; phones != null && i < phones.size(); i++) {
			numbers.add(String.valueOf(phones.getJSONObject(i).getString("number")).replaceAll("[^0-9]", ""));
		}
		JSONObject name = contact.getJSONObject("structuredName");
		return (name == null ? null : name.getString("value")) + "|" + numbers;
	}

	private static JSONObject version(String id, Account a) throws Fail {
		for (JSONObject v : a.versions) {
			if (v.getString("version_id").equals(id)) {
				return v;
			}
		}
		throw new Fail(404, "备份版本不存在");
	}

	private static JSONArray children(JSONArray contacts) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < contacts.size(); i++) {
			JSONObject c = contacts.getJSONObject(i);
			JSONArray phones = c.getJSONArray("phones");
			list.add(new JSONObject().fluentPut("name", c.getJSONObject("structuredName").getString("value"))
					.fluentPut("number", phones == null || phones.isEmpty() ? "" : phones.getJSONObject(0).getString("number")));
		}
		return list;
	}

	private static Object answer(String method, JSONObject p) throws Fail {
		JSONObject r = new JSONObject();
		if ("device/register".equals(method)) {
			account(p.getString("device_id")).registered = true;
			return r.fluentPut("registered", true);
		}
		Account a = caller(p);
		if ("contact/auth".equals(method)) {
			return r.fluentPut("valid", true);
		} else if ("contact/count".equals(method)) {
			return r.fluentPut("count", a.contacts.size());
		} else if ("contact/upload".equals(method)) {
			JSONArray sent = p.getJSONArray("contacts");
			int before = a.contacts.size(), added = 0;
			if ("merge".equals(p.getString("mode"))) {
				Set<String> present = new LinkedHashSet<String>();
				for (int i = 0; i < a.contacts.size(); i++) {
					present.add(key(a.contacts.getJSONObject(i)));
				}
				for (int i = 0; i < sent.size(); i++) {
					if (present.add(key(sent.getJSONObject(i)))) {
						a.contacts.add(sent.getJSONObject(i));
						added++;
					}
				}
			} else {
				a.contacts = sent;
				added = Math.max(0, sent.size() - before);
			}
			Date now = new Date();
			JSONObject v = new JSONObject();
			v.put("version_id", String.valueOf(nextVersion++));
			v.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
			v.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
			v.put("after_count", String.valueOf(a.contacts.size()));
			v.put("server_add_count", String.valueOf(added));
			v.put("contacts", JSON.parseArray(a.contacts.toJSONString()));
			a.versions.add(0, v);
			return r.fluentPut("count", a.contacts.size()).fluentPut("added", added).fluentPut("version_id", v.get("version_id"));
		} else if ("contact/download".equals(method)) {
			return r.fluentPut("contacts", a.contacts);
		} else if ("contact/sync/switch".equals(method)) {
			a.syncSwitch = p.getString("status");
			return r.fluentPut("flag", a.syncSwitch);
		} else if ("log/report".equals(method)) {
			a.logs.add(p.getString("log"));
			return r.fluentPut("received", p.getString("log").length());
		} else if ("contact/git/switch/query".equals(method)) {
			return r.fluentPut("flag", a.timeMachine);
		} else if ("contact/git/switch/set".equals(method)) {
			a.timeMachine = "1".equals(p.getString("flag")) ? "1" : "0";
			return "1";
		}
		if (!"1".equals(a.timeMachine)) {
			throw new Fail(403, "时光机功能未开启");
		}
		if ("contact/git/listn".equals(method) || "contact/git/list".equals(method)) {
			int start = p.getIntValue("start"), limit = p.containsKey("limit") ? p.getIntValue("limit") : 100;
			JSONArray list = new JSONArray();
			for (int i = start; i < a.versions.size() && list.size() < limit; i++) {
				JSONObject v = (JSONObject) a.versions.get(i).clone();
				v.remove("contacts");
				list.add(v);
			}
			return r.fluentPut("list", list);
		} else if ("contact/git/pulln".equals(method) || "contact/git/pull".equals(method)) {
			a.contacts = JSON.parseArray(version(p.getString("version_id"), a).getJSONArray("contacts").toJSONString());
			return r.fluentPut("count", a.contacts.size());
		} else if ("contact/git/detailn".equals(method) || "contact/git/detail".equals(method)) {
			JSONArray contacts = version(p.getString("version_id"), a).getJSONArray("contacts");
			JSONArray groups = new JSONArray();
			groups.add(new JSONObject().fluentPut("title", "联系人").fluentPut("children", children(contacts)));
			return r.fluentPut("groups", groups);
		} else if ("contact/git/list/history".equals(method)) {
			return r.fluentPut("list", children(version(p.getString("version_id"), a).getJSONArray("contacts")));
		} else if ("contact/git/delete".equals(method)) {
			int deleted = 0;
			for (Object id : p.getJSONArray("ids")) {
				deleted += a.versions.remove(version(String.valueOf(id), a)) ? 1 : 0;
			}
			return r.fluentPut("successCount", String.valueOf(deleted));
		} else if ("contact/git/clean".equals(method)) {
			int n = a.versions.size();
			a.versions.clear();
			return r.fluentPut("successCount", String.valueOf(n));
		}
		throw new Fail(-32601, "unknown method " + method);
	}
}
