// Stand-in for the app's own servers (service.example:1443/api and the other hosts in stubs/hosts): decrypts
// each request with the app's CryptoHelper, answers it from the store stubs/server-store.json (Api), serves
// web pages as a plain HTML page (a keyword's search results page lists what the search finds) and images as
// a small PNG. Listens on 127.0.0.1 only.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elsavel.cm.busihall.codec.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {
	static final int[] HTTPS_PORTS = {1443, 443, 20106};
	static final int[] HTTP_PORTS = {8082, 8083, 80};
	private static final List<HttpServer> servers = new ArrayList<HttpServer>();
	private static Api api;

	public static synchronized void start() {
		if (api != null) {
			return;
		}
		api = new Api(Store.load(System.getProperty("standin.store", "stubs/server-store.json")));
		StandInServer handler = new StandInServer();
		SSLContext ssl = null;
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
			ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in key store", e);
		}
		for (int port : HTTPS_PORTS) {
			try {
				HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
				s.setHttpsConfigurator(new HttpsConfigurator(ssl));
				open(s, handler);
			} catch (IOException e) {
				System.err.println("stand-in server: port " + port + " not bound: " + e);
			}
		}
		for (int port : HTTP_PORTS) {
			try {
				open(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), handler);
			} catch (IOException e) {
				System.err.println("stand-in server: port " + port + " not bound: " + e);
			}
		}
	}

	private static void open(HttpServer s, HttpHandler handler) {
		s.createContext("/", handler);
		s.createContext("/pim/", standin.sdk.ContactsServer.HANDLER);
		s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stand-in server");
				t.setDaemon(true);
				return t;
			}
		}));
		s.start();
		servers.add(s);
	}

	public static synchronized void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
		servers.clear();
		api = null;
	}

	/** The SMS code last issued to a number, as the user would read it on the phone. */
	public static synchronized String smsCode(String mobileNo) {
		return api == null ? null : api.store.smsCodes.get(mobileNo);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server running; press Enter to stop");
		System.in.read();
		stop();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String text = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			text = type != null && type.startsWith("multipart/form-data") ? multipart(text, type.substring(type.indexOf("boundary=") + 9))
					: new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
			String lower = path.toLowerCase();
			if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp|ico)$") || lower.endsWith("/verifycode")) {
				// A byte stream: AsyncImageLoader reads images with URL.getContent(), which a desktop JVM turns into an
				// image producer for image/* types, where Android gives the stream.
				send(ex, 200, "application/octet-stream", placeholderPng());
				return;
			}
			String apiPath = Api.apiPath(path);
			boolean encrypted = text.length() > 0 && text.charAt(0) != '{';
			if (text.length() > 0 || "POST".equals(ex.getRequestMethod()) || lower.endsWith(".json")) {
				JSONObject request = new JSONObject();
				if (text.length() > 0) {
					request = JSON.parseObject(encrypted ? CryptoHelper.decrypt(text) : text);
				}
				mergeQuery(request, ex.getRequestURI().getRawQuery());
				request.put("session", session(ex));
				JSONObject answer = api.answer(apiPath, request);
				if (lower.endsWith(".json")) {
					answer = answer.getJSONObject("data");
				}
				String reply = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
				send(ex, 200, "application/json;charset=UTF-8",
						(encrypted ? CryptoHelper.encrypt(reply) : reply).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String url = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
					+ ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
			StringBuilder found = new StringBuilder(); // the results page of a keyword lists the search's items
			if (Api.SEARCH_PAGE.contains(path + "?")) {
				JSONObject request = new JSONObject();
				mergeQuery(request, ex.getRequestURI().getRawQuery());
				found.append("<ul>");
				for (Object o : api.answer("/search/simple", request).getJSONObject("data").getJSONArray("items")) {
					found.append("<li>").append(escape(((JSONObject) o).getString("name"))).append("</li>");
				}
				found.append("</ul>");
			}
			String html = "<html><head><meta charset=\"UTF-8\"><title>" + escape(path) + "</title></head><body><h1>"
					+ escape(path) + "</h1><p>Stand-in page for " + escape(url) + "</p>" + found + "</body></html>";
			send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A multipart/form-data upload as {"body":{field: text, file field: {fileName, size}}}. */
	private static String multipart(String raw, String boundary) {
		JSONObject body = new JSONObject();
		for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
			if (split < 0 || !name.find()) {
				continue;
			}
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			body.put(name.group(1), name.group(2) == null ? new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
					: new JSONObject().fluentPut("fileName", name.group(3)).fluentPut("size", content.length()));
		}
		return new JSONObject().fluentPut("body", body).toJSONString();
	}

	/** The session named by the standin_session cookie; a request without one gets a new session cookie. */
	private static String session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				if (part.trim().startsWith("standin_session=")) {
					return part.trim().substring("standin_session=".length());
				}
			}
		}
		String id = java.util.UUID.randomUUID().toString();
		ex.getResponseHeaders().add("Set-Cookie", "standin_session=" + id + "; Path=/");
		return id;
	}

	private static void mergeQuery(JSONObject request, String query) throws IOException {
		if (query == null) {
			return;
		}
		JSONObject body = request.getJSONObject("body");
		if (body == null) {
			body = new JSONObject();
			request.put("body", body);
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && !body.containsKey(pair.substring(0, eq))) {
				body.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] png;

	/** A 100x40 grey PNG (banner-shaped, so that pictures shown at their own size stay visible), built once. */
	static synchronized byte[] placeholderPng() throws IOException {
		if (png == null) {
			byte[] raw = new byte[40 * (1 + 100 * 3)];
			for (int i = 0; i < raw.length; i++) {
				raw[i] = (byte) (i % 301 == 0 ? 0 : 0xC0);
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw);
			deflater.finish();
			byte[] buf = new byte[16384];
			int len = deflater.deflate(buf);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			chunk(out, "IHDR", new byte[] {0, 0, 0, 100, 0, 0, 0, 40, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
			chunk(out, "IEND", new byte[0]);
			png = out.toByteArray();
		}
		return png;
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
