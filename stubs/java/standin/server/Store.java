// Stand-in for the app servers' data: the store file stubs/server-store.json (users, catalogues, cards,
// activities, floors), read once and its dates moved from its "month" to the current one;
// requests change the copy in memory (tokens, balances, orders, points).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Store {
	final JSONObject root;
	final Map<String, String> tokens = new HashMap<String, String>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private int serial = 1000;

	private Store(JSONObject root) {
		this.root = root;
	}

	static Store load(String file) {
		try {
			JSONObject root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			shift(root, (int) YearMonth.parse(root.getString("month")).until(YearMonth.now(), ChronoUnit.MONTHS), false);
			return new Store(root);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in store " + file, e);
		}
	}

	/** Moves the dates (yyyy-MM-dd[ HH:mm:ss]; yyyyMM under bills and unpaidMonths) by whole months. */
	private static Object shift(Object o, int by, boolean months) {
		if (o instanceof JSONObject) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>((JSONObject) o);
			((JSONObject) o).clear();
			for (Map.Entry<String, Object> e : copy.entrySet()) {
				((JSONObject) o).put((String) shift(e.getKey(), by, months), shift(e.getValue(), by, e.getKey().equals("bills") || e.getKey().equals("unpaidMonths")));
			}
		} else if (o instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) o).size(); i++) {
				((JSONArray) o).set(i, shift(((JSONArray) o).get(i), by, months));
			}
		} else if (o instanceof String && ((String) o).matches(months ? "\\d{6}" : "\\d{4}-\\d\\d-\\d\\d( \\d\\d:\\d\\d:\\d\\d)?")) {
			String s = (String) o;
			YearMonth m = YearMonth.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(months ? s.substring(4) : s.substring(5, 7))).plusMonths(by);
			return months ? String.format("%d%02d", m.getYear(), m.getMonthValue()) : m.atDay(Math.min(Integer.parseInt(s.substring(8, 10)), m.lengthOfMonth())) + s.substring(10);
		}
		return o;
	}

	JSONObject obj(String key) {
		JSONObject o = root.getJSONObject(key);
		return o == null ? new JSONObject() : o;
	}

	JSONArray list(String key) {
		JSONArray a = root.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	JSONObject user(String mobileNo) {
		return mobileNo == null ? null : obj("users").getJSONObject(mobileNo);
	}

	/** A list held by a user, created empty when the user has none yet. */
	static JSONArray list(JSONObject owner, String key) {
		JSONArray a = owner.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			owner.put(key, a);
		}
		return a;
	}

	/** The first entry of a list whose field has the value. */
	static JSONObject find(JSONArray list, String field, Object value) {
		for (int i = 0; value != null && i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			if (String.valueOf(value).equals(o.getString(field))) {
				return o;
			}
		}
		return null;
	}

	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();

	JSONObject session(String id) {
		JSONObject s = sessions.get(id);
		if (s == null) {
			s = new JSONObject();
			sessions.put(id, s);
		}
		return s;
	}

	synchronized String nextId(String prefix) {
		return prefix + System.currentTimeMillis() / 1000 + (serial++);
	}
}
