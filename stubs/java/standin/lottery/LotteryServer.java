// Stand-in for the lottery server of the com.draromex sub-app (NetMessage.SERVICE_LOCATION): answers its GET
// requests by request_code from the store stubs/lottery-store.json (terms, draws, accounts, orders), which
// closed terms and orders change in memory.
package standin.lottery;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LotteryServer {
	public static final int PORT = 8042;
	public static final String PATH = "/ExampleLottery/lotteryService.action";
	private static HttpServer server;
	private static JSONObject store;
	private static final Random random = new Random();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		String file = System.getProperty("lottery.store", "stubs/lottery-store.json");
		store = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext(PATH, LotteryServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The store as it stands, for checks. */
	public static synchronized JSONObject store() {
		return store;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject answer;
		synchronized (LotteryServer.class) {
			answer = answer(q);
		}
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static JSONObject answer(Map<String, String> q) {
		String now = time(new Date());
		closeTerms(now);
		int code;
		try {
			code = Integer.parseInt(q.get("request_code"));
		} catch (NumberFormatException e) {
			return fail(400, "未知请求");
		}
		switch (code) {
		case 0:
		case 2:
			return account(q.get("id")) == null ? fail(401, "该号码未开通手机彩票") : ok(null);
		case 1:
			return order(q, now);
		case 13:
		case 14:
			return terms(code == 13);
		case 19:
			return draws(q.get("id"), q.get("size"));
		case 21:
			JSONObject client = store.getJSONObject("client");
			return client.getString("version").compareTo(String.valueOf(q.get("version"))) > 0 ? ok(client) : fail(602, "已是最新版本");
		case 26:
		case 27:
			return promotion(q.get("id"), code == 27);
		case 29:
			for (Object a : store.getJSONArray("accounts")) {
				if (((JSONObject) a).getString("imsi").equals(q.get("imsi"))) {
					JSONObject data = new JSONObject();
					data.put("phone", ((JSONObject) a).getString("phone"));
					return ok(data);
				}
			}
			return fail(404, "未绑定手机号码");
		case 31:
		case 32:
		case 33:
			return myBets(code, q);
		default:
			return fail(400, "未知请求");
		}
	}

	private static JSONObject ok(Object data) {
		JSONObject o = new JSONObject();
		o.put("status", 200);
		o.put("error_desc", "");
		if (data != null) {
			o.put("response_data", data);
		}
		return o;
	}

	private static JSONObject fail(int status, String desc) {
		JSONObject o = new JSONObject();
		o.put("status", status);
		o.put("error_desc", desc);
		return o;
	}

	private static JSONObject account(String phone) {
		for (Object a : store.getJSONArray("accounts")) {
			if (((JSONObject) a).getString("phone").equals(phone)) {
				return (JSONObject) a;
			}
		}
		return null;
	}

	private static JSONObject lottery(String id) {
		for (Object l : store.getJSONArray("lotteries")) {
			if (((JSONObject) l).getString("lottery_id").equals(id)) {
				return (JSONObject) l;
			}
		}
		return null;
	}

	/** Draws every term whose end time has passed, settles its orders and opens the next term. */
	private static void closeTerms(String now) {
		for (Object o : store.getJSONArray("lotteries")) {
			JSONObject l = (JSONObject) o;
			while (l.getString("end_time").compareTo(now) <= 0) {
				JSONObject draw = new JSONObject();
				draw.put("term", l.getString("term"));
				draw.put("date", l.getString("end_time"));
				draw.put("number", drawNumber(l));
				JSONArray draws = l.getJSONArray("draws");
				draws.add(0, draw);
				while (draws.size() > 100) {
					draws.remove(100);
				}
				settle(l, draw, now);
				l.put("term", String.valueOf(Long.parseLong(l.getString("term")) + 1));
				l.put("end_time", time(new Date(parse(l.getString("end_time")) + l.getLongValue("interval_hours") * 3600000L)));
			}
		}
	}

	private static String drawNumber(JSONObject l) {
		StringBuilder number = new StringBuilder();
		for (Object g : l.getJSONArray("balls")) {
			JSONArray group = (JSONArray) g;
			List<Integer> balls = new ArrayList<Integer>();
			while (balls.size() < group.getIntValue(0)) {
				int ball = group.getIntValue(1) + random.nextInt(group.getIntValue(2) - group.getIntValue(1) + 1);
				if (!l.getBooleanValue("unique") || !balls.contains(ball)) {
					balls.add(ball);
				}
			}
			if (l.getBooleanValue("unique")) {
				Collections.sort(balls);
			}
			number.append(number.length() > 0 ? "|" : "");
			for (int i = 0; i < balls.size(); i++) {
				number.append(i > 0 ? "," : "").append(l.getBooleanValue("padded") ? String.format("%02d", balls.get(i)) : balls.get(i));
			}
		}
		return number.toString();
	}

	/** Orders of the drawn term get their draw time; a bet equal to the draw wins the lottery's prize per multiple. */
	private static void settle(JSONObject l, JSONObject draw, String now) {
		for (Object o : store.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("lottery_id").equals(l.getString("lottery_id")) && order.getString("term").equals(draw.getString("term"))) {
				long prize = order.getJSONArray("codes").contains(draw.getString("number")) ? l.getLongValue("prize") * order.getLongValue("mulriple") : 0;
				order.put("open", draw.getString("date"));
				order.put("prize", String.valueOf(prize));
				order.put("update_time", now);
				JSONObject account = account(order.getString("phone"));
				if (account != null) {
					account.put("win_balance", account.getLongValue("win_balance") + prize);
				}
			}
		}
	}

	private static JSONObject terms(boolean current) {
		JSONArray rows = new JSONArray();
		for (Object o : store.getJSONArray("lotteries")) {
			JSONObject l = (JSONObject) o;
			JSONObject latest = l.getJSONArray("draws").getJSONObject(0);
			JSONObject row = new JSONObject();
			row.put("term", current ? l.getString("term") : latest.getString("term"));
			row.put("latest_end_time", latest.getString("date"));
			row.put("latest_term", latest.getString("term"));
			row.put("number", latest.getString("number"));
			row.put("lottery_name", l.getString("lottery_name"));
			row.put("end_time", l.getString("end_time"));
			row.put("lottery_id", l.getString("lottery_id"));
			rows.add(row);
		}
		return ok(rows);
	}

	private static JSONObject draws(String id, String size) {
		JSONObject l = lottery(id);
		if (l == null) {
			return fail(404, "没有该彩种");
		}
		int count;
		try {
			count = Math.min(Integer.parseInt(size), 100);
		} catch (NumberFormatException e) {
			return fail(400, "期数有误");
		}
		JSONArray rows = new JSONArray();
		JSONArray draws = l.getJSONArray("draws");
		for (int i = 0; i < count && i < draws.size(); i++) {
			JSONObject row = (JSONObject) draws.getJSONObject(i).clone();
			row.put("lottery_name", l.getString("lottery_name"));
			row.put("lottery_id", id);
			rows.add(row);
		}
		return ok(rows);
	}

	/** codes: play command, then one "$" part per bet; a single bet may end with "$" and its multiple. */
	private static JSONObject order(Map<String, String> q, String now) {
		JSONObject account = account(q.get("phone_number"));
		if (account == null) {
			return fail(401, "该号码未开通手机彩票");
		}
		JSONObject l = lottery(q.get("lottery_id"));
		String[] parts = String.valueOf(q.get("codes")).split("\\$");
		if (l == null || parts.length < 2) {
			return fail(404, "投注内容有误");
		}
		int multiple = 1, end = parts.length;
		if (parts.length == 3 && parts[2].length() < parts[1].length()) {
			multiple = Integer.parseInt(parts[2]);
			end = 2;
		}
		JSONArray codes = new JSONArray();
		for (int i = 1; i < end; i++) {
			codes.add(display(l, parts[i]));
		}
		long money = 2L * codes.size() * multiple;
		if (account.getLongValue("balance") < money) {
			return fail(402, "余额不足");
		}
		account.put("balance", account.getLongValue("balance") - money);
		JSONObject order = new JSONObject();
		order.put("order_id", String.valueOf(store.getLongValue("next_order_id")));
		store.put("next_order_id", store.getLongValue("next_order_id") + 1);
		order.put("phone", account.getString("phone"));
		order.put("lottery_id", l.getString("lottery_id"));
		order.put("lottery_name", l.getString("lottery_name"));
		order.put("term", l.getString("term"));
		order.put("codes", codes);
		order.put("money", String.valueOf(money));
		order.put("mulriple", String.valueOf(multiple));
		order.put("time", now);
		order.put("open", "-1");
		order.put("prize", "-1");
		order.put("payType", "1");
		order.put("update_time", now);
		store.getJSONArray("orders").add(order);
		JSONObject data = new JSONObject();
		data.put("order_id", order.getString("order_id"));
		data.put("money", money);
		data.put("balance", account.getLongValue("balance"));
		return ok(data);
	}

	/** One bet as the draws show numbers: "0102030405|06" becomes "01,02,03,04,05|06". */
	private static String display(JSONObject l, String bet) {
		int width = l.getBooleanValue("padded") ? 2 : 1, at = 0;
		StringBuilder sb = new StringBuilder();
		for (Object g : l.getJSONArray("balls")) {
			if (at > 0 && at >= bet.length()) {
				break;
			}
			sb.append(at > 0 ? "|" : "");
			for (int i = 0; i < ((JSONArray) g).getIntValue(0) && at + width <= bet.length(); i++, at += width) {
				sb.append(i > 0 ? "," : "").append(bet, at, at + width);
			}
		}
		return sb.toString();
	}

	private static JSONObject promotion(String phone, boolean issue) {
		JSONObject promotion = store.getJSONObject("promotion");
		if ("ended".equals(promotion.getString("state"))) {
			return fail(701, "推广活动已结束");
		}
		if ("not_started".equals(promotion.getString("state"))) {
			return fail(703, "推广活动未开始");
		}
		if (account(phone) == null) {
			return fail(401, "该号码未开通手机彩票");
		}
		JSONObject issued = promotion.getJSONObject("issued");
		if (issued.containsKey(phone)) {
			return fail(702, "已获取过验证码");
		}
		if (!issue) {
			return ok(null);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		issued.put(phone, code);
		JSONObject data = new JSONObject();
		data.put("activitydesc", "您的推广验证码：" + code);
		return ok(data);
	}

	/** 31: ten bets older than req_time; 32: bets newer than req_time; 33: bets between end_time and start_time changed after update_time. Newest first. */
	private static JSONObject myBets(int code, Map<String, String> q) {
		List<JSONObject> bets = new ArrayList<JSONObject>();
		for (Object o : store.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			String time = order.getString("time");
			if (!order.getString("phone").equals(q.get("id"))) {
				continue;
			}
			boolean wanted = code == 31 ? time.compareTo(q.get("req_time")) < 0
					: code == 32 ? time.compareTo(q.get("req_time")) > 0
					: time.compareTo(q.get("end_time")) >= 0 && time.compareTo(q.get("start_time")) <= 0
							&& order.getString("update_time").compareTo(q.get("update_time")) > 0;
			if (wanted) {
				bets.add(order);
			}
		}
		Collections.sort(bets, (a, b) -> b.getString("time").compareTo(a.getString("time")));
		JSONArray rows = new JSONArray();
		for (JSONObject order : code == 31 && bets.size() > 10 ? bets.subList(0, 10) : bets) {
			rows.add(order);
		}
		return ok(rows);
	}

	private static String time(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException("bad time in the lottery store: " + time, e);
		}
	}
}
