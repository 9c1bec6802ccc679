package cn.cytenix.phoneinfolib;

import cn.cytenix.info.InfoCollector;
import cn.cytenix.loader.Loader;

import java.util.HashMap;

/**
 * Holds a coordinate as integer micro-degrees (degrees × 1,000,000). Each helper fetches its
 * constants and sub-formulas through Loader from ICoordConverterUtil.
 */
public final class CoordTransform
{
	private static String utilClassName = "cn.cytenix.encutils.ICoordConverterUtil";

	int lat;
	int lon;

	public CoordTransform()
	{
	}

	/**
	 * When outOfChina reports true, the input is only scaled. Otherwise offsets computed around
	 * the (35, 105) origin are added. The int cast truncates, e.g. 39.9 → 39900000.
	 */
	private static CoordTransform wgsToGcj(double lat4, double lon2)
	{
		if (isOutOfChina(lat4, lon2))
			return new CoordTransform((int) (lat4 * 1000000.0D),
					(int) (lon2 * 1000000.0D));
		// Both offset helpers take the longitude delta first and the latitude delta second.
		double dLat = transformLat(lon2 - 105.0D, lat4 - 35.0D);
		double dLon = transformLon(lon2 - 105.0D, lat4 - 35.0D);
		double radLat = lat4 / 180.0D * getPi();
		double magic = Math.sin(radLat);
		// magic = 1 − ee·sin²(lat). Both conversions below depend on the latitude through it.
		magic = 1.0D - getEccentricitySq() * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = dLat * 180.0D
				/ (getSemiMajorAxis() * (1.0D - getEccentricitySq()) / (magic * sqrtMagic) * getPi());
		dLon = dLon * 180.0D
				/ (getSemiMajorAxis() / sqrtMagic * Math.cos(radLat) * getPi());

		double mgLat = lat4 + dLat;
		double mgLon = lon2 + dLon;

		return new CoordTransform((int) (mgLat * 1000000.0D),
				(int) (mgLon * 1000000.0D));
	}

	private static boolean isOutOfChina(double lat1, double lon1)
	{

		HashMap<String, Object> param = new HashMap();
		param.put("lat", Double.valueOf(lat1));
		param.put("lon", Double.valueOf(lon1));
		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				"cn.cytenix.encutils.ICoordConverterUtil", "outOfChina",
				param);

		return InfoCollector.toBoolean(obj);
	}

	private static double transformLon(double x, double y)
	{

		HashMap<String, Object> param = new HashMap();
		param.put("x", Double.valueOf(x));
		param.put("y", Double.valueOf(y));
		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				"cn.cytenix.encutils.ICoordConverterUtil",
				"transformLon", param);

		return InfoCollector.toDoubleValue(obj);
	}

	private static double transformLat(double x, double y)
	{

		HashMap<String, Object> param = new HashMap();
		param.put("x", Double.valueOf(x));
		param.put("y", Double.valueOf(y));
		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				"cn.cytenix.encutils.ICoordConverterUtil",
				"transformLat", param);

		return InfoCollector.toDoubleValue(obj);
	}

	/**
	 * getX and getXScale both read field_x.
	 */
	private static double getX()
	{

		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				utilClassName, "field_x", null);

		return InfoCollector.toDoubleValue(obj);
	}

	private static double getSemiMajorAxis()
	{

		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				utilClassName, "field_a", null);

		return InfoCollector.toDoubleValue(obj);
	}

	private static double getEccentricitySq()
	{

		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				utilClassName, "field_ee", null);

		return InfoCollector.toDoubleValue(obj);
	}

	private static double getPi()
	{

		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				utilClassName, "field_pi", null);

		return InfoCollector.toDoubleValue(obj);
	}

	private static double getXScale()
	{

		Object obj = Loader.loadClass(null, SDKInitializer.FILENAME,
				utilClassName, "field_x", null);

		return InfoCollector.toDoubleValue(obj);
	}

	/**
	 * Parameter order is (lon, lat), the reverse of the other converters.
	 */
	private static CoordTransform approxToGcj(double lon, double lat)
	{
		double p = Math.sqrt(lat * lat + lon * lon)
				+ 0.00002D * Math.sin(lon * getXScale());
		double t = Math.atan2(lon, lat)
				+ 0.000003D * Math.cos(lat * getXScale());
		double dLat = p * Math.sin(t) + 0.006D;
		double dLon = p * Math.cos(t) + 0.0065D;
		return new CoordTransform((int) (dLat * 1000000.0D),
				(int) (dLon * 1000000.0D));
	}

	/**
	 * Removes the fixed 0.006/0.0065 offsets first, then undoes the radius and angle nudges with
	 * the signs opposite to approxToGcj.
	 */
	public static CoordTransform gcjToWgs(double lat2, double lon1)
	{
		double lat = lat2 - 0.006D;
		double lon = lon1 - 0.0065D;
		double p = Math.sqrt(lon * lon + lat * lat)
				- 0.00002D * Math.sin(lat * getXScale());
		double t = Math.atan2(lat, lon)
				- Math.cos(lon * getXScale()) * 0.000003D;
		lon = p * Math.cos(t);
		lat = p * Math.sin(t);
		double dLat = lat * 1000000.0D;
		double dLon = lon * 1000000.0D;
		return new CoordTransform((int) dLat, (int) dLon);
	}

	/**
	 * One step: doubles the input and subtracts its forward transform. E.g. lat 30.0 mapped to
	 * 30.0025 gives 2·30000000 − 30002500 = 29997500.
	 */
	private static CoordTransform inverseRefine(double lat, double lon)
	{
		CoordTransform BDPoint = wgsToGcj(lat, lon);
		double newLat = lat * 1000000.0D * 2.0D - BDPoint.getLat();
		double newLon = lon * 1000000.0D * 2.0D - BDPoint.getLon();
		return new CoordTransform((int) newLat, (int) newLon);
	}

	/**
	 * Same first stage as gcjToWgs, but kept in degrees so it can feed inverseRefine.
	 */
	private static CoordTransform inverseRefineAlt(double bdLat, double bdLon)
	{
		double lat = bdLat - 0.006D;
		double lon = bdLon - 0.0065D;
		double p = Math.sqrt(lon * lon + lat * lat)
				- 0.00002D * Math.sin(lat * getXScale());
		double t = Math.atan2(lat, lon)
				- Math.cos(lon * getXScale()) * 0.000003D;
		lon = p * Math.cos(t);
		lat = p * Math.sin(t);
		return inverseRefine(lat, lon);
	}

	private CoordTransform(int lat, int lon)
	{
		this.lat = lat;
		this.lon = lon;
	}

	private int getLon()
	{
		return this.lon;
	}

	private void setLon(int lon)
	{
		this.lon = lon;
	}

	private int getLat()
	{
		return this.lat;
	}

	private void setLat(int lat)
	{
		this.lat = lat;
	}
}
