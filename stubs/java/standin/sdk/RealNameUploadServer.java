// Stand-in for the real-name verification upload target (http://smrz.realnameonline.cn:20107/rnmsol/upload,
// given by the page to com.melvera.smjh.SdkMessageHandler): reads the multipart "file" part, keeps it and
// answers its id and size. Listens on 127.0.0.1 only.
package standin.sdk;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RealNameUploadServer implements HttpHandler {
	public static final int PORT = 20107;
	private static HttpServer server;
	private static final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.createContext("/rnmsol/", new RealNameUploadServer());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		files.clear();
	}

	/** Uploaded files by file name, in arrival order. */
	public static synchronized Map<String, byte[]> files() {
		return new LinkedHashMap<String, byte[]>(files);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject answer = new JSONObject();
		int status = 200;
		byte[] body = DmReportServer.readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		String head = new String(body, 0, Math.min(body.length, 1024), StandardCharsets.ISO_8859_1);
		int nameAt = head.indexOf("filename=\"");
		int dataAt = head.indexOf("\r\n\r\n");
		if (!"POST".equals(ex.getRequestMethod()) || b < 0 || nameAt < 0 || dataAt < 0) {
			status = 400;
			answer.put("code", "9999");
			answer.put("msg", "expected a multipart POST with a file part");
		} else {
			byte[] end = ("\r\n--" + type.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
			int stop = lastIndexOf(body, end);
			String name = head.substring(nameAt + 10, head.indexOf('"', nameAt + 10));
			byte[] data = Arrays.copyOfRange(body, dataAt + 4, stop < 0 ? body.length : stop);
			synchronized (RealNameUploadServer.class) {
				files.put(name, data);
			}
			answer.put("code", "0000");
			answer.put("fileId", name);
			answer.put("size", data.length);
		}
		byte[] data = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static int lastIndexOf(byte[] data, byte[] part) {
		for (int i = data.length - part.length; i >= 0; i--) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}
}
