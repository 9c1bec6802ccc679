package cn.cytenix.phoneinfolib;

import android.util.SparseArray;

/**
 * Latest cell readings per subscription; Integer.MAX_VALUE and null mean "not known yet".
 * The getters without a subscription read the default one (0).
 */
public final class PhoneInfoService {
	private static final int DEFAULT_SUBSCRIPTION = 0;
	private static final SparseArray<Values> values = new SparseArray<Values>();

	private static final class Values {
		int rxlev = Integer.MAX_VALUE;
		int lteRxlev = Integer.MAX_VALUE;
		int lteSnr = Integer.MAX_VALUE;
		int lteRsrq = Integer.MAX_VALUE;
		int lteTac = Integer.MAX_VALUE;
		int lteCid = Integer.MAX_VALUE;
		int ltePci = Integer.MAX_VALUE;
		int lac = Integer.MAX_VALUE;
		int ci = Integer.MAX_VALUE;
		String networkType;
		double latitude;
		double longitude;
	}

	private static synchronized Values of(int subscriptionId) {
		Values v = values.get(subscriptionId);
		if (v == null) {
			v = new Values();
			values.put(subscriptionId, v);
		}
		return v;
	}

	public static String getNetworkType() { return getNetworkType(DEFAULT_SUBSCRIPTION); }
	public static String getNetworkType(int sub) { return of(sub).networkType; }
	public static void setNetworkType(int sub, String type) { of(sub).networkType = type; }
	public static int getRxlev() { return of(DEFAULT_SUBSCRIPTION).rxlev; }
	public static void setRxlev(int sub, int value) { of(sub).rxlev = value; }
	public static int getLteRxlev() { return of(DEFAULT_SUBSCRIPTION).lteRxlev; }
	public static void setLteRxlev(int sub, int value) { of(sub).lteRxlev = value; }
	public static int getLteSnr() { return of(DEFAULT_SUBSCRIPTION).lteSnr; }
	public static void setLteSnr(int sub, int value) { of(sub).lteSnr = value; }
	public static int getLteRsrq() { return of(DEFAULT_SUBSCRIPTION).lteRsrq; }
	public static void setLteRsrq(int sub, int value) { of(sub).lteRsrq = value; }
	public static int getLteTac(int sub) { return of(sub).lteTac; }
	public static void setLteTac(int sub, int value) { of(sub).lteTac = value; }
	public static int getLteCid(int sub) { return of(sub).lteCid; }
	public static void setLteCid(int sub, int value) { of(sub).lteCid = value; }
	public static int getLtePci(int sub) { return of(sub).ltePci; }
	public static void setLtePci(int sub, int value) { of(sub).ltePci = value; }
	public static int getLac(int sub) { return of(sub).lac; }
	public static void setLac(int sub, int value) { of(sub).lac = value; }
	public static int getCi(int sub) { return of(sub).ci; }
	public static void setCi(int sub, int value) { of(sub).ci = value; }

	/** Last position found by GGLocationService (WGS-84 degrees). */
	public static void setLocation(double latitude, double longitude) {
		Values v = of(DEFAULT_SUBSCRIPTION);
		v.latitude = latitude;
		v.longitude = longitude;
	}
}
