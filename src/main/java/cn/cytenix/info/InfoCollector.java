package cn.cytenix.info;

/**
 * Converts the values the phone-info core returns; an absent or unreadable value becomes
 * Integer.MAX_VALUE, false, 0 or null, which the callers treat as "unavailable".
 */
public final class InfoCollector {

	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	public static boolean toBoolean(Object value) {
		return value != null && Boolean.parseBoolean(value.toString().trim());
	}

	public static double toDoubleValue(Object value) {
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (Exception e) {
			return 0.0D;
		}
	}

	public static String toSafeString(Object value) {
		return value == null ? null : value.toString();
	}
}
