// Stand-in for the DM self-registration report server (cn.evledex.dm.net.UrlConfig.REGISTER_URL,
// http://dm.evledex.example:8091/dm/register): decrypts each report with the SDK's AES key, keeps it
// and answers resultCode 1 for a readable report, 0 otherwise. Listens on 127.0.0.1 only.
package standin.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DmReportServer implements HttpHandler {
	public static final int PORT = 8091;
	private static HttpServer server;
	private static final List<JSONObject> reports = new ArrayList<JSONObject>();

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.createContext("/dm/", new DmReportServer());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		reports.clear();
	}

	/** The reports received so far (decrypted body plus "appkey" and "sdkVersion" from the URL). */
	public static synchronized List<JSONObject> reports() {
		return new ArrayList<JSONObject>(reports);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject answer = new JSONObject();
		try {
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cn.evledex.dm.util.AesUtil.KEY.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(cn.evledex.dm.util.AesUtil.IV.getBytes("UTF-8")));
			JSONObject report = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					report.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (report.getString("packageName") == null) {
				throw new IllegalArgumentException("no packageName");
			}
			synchronized (DmReportServer.class) {
				reports.add(report);
			}
			answer.put("resultCode", 1);
			answer.put("resultMsg", "report " + reports.size() + " accepted");
		} catch (Exception e) {
			answer.put("resultCode", 0);
			answer.put("resultMsg", "unreadable report: " + e.getMessage());
		}
		byte[] data = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
