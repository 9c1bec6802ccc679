/*
 * Static Android helpers shared across the app: reading the app version, checking network state,
 * sizing GridViews and ListViews to their content, formatting numbers, dates and file sizes,
 * mapping integer codes to activity keys, building an encrypted signed query string, deleting
 * files, and home-floor broadcasts. The layout helpers measure adapter views one by one, then
 * write the total into the view's LayoutParams, so the grid or list must already have an adapter
 * and layout params. Login state is read from the "isLogin" entry of the application's data map.
 * The home-floor helpers read HomeActivity.badgeCount, HomeActivity.navigationItems and
 * FloorState.loaded, so their results depend on how far the home screen has loaded.
 */
package com.elsavel.cm.busihall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.codec.DesEncryptor;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.HomeCustom;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.PhonePackageActivity;
import com.elsavel.cm.busihall.ui._4g.AreaFor4G;
import com.elsavel.cm.busihall.ui.fourg.MiaoShaActivity;
import com.elsavel.cm.busihall.ui.activities.CheatsRecharge;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.more.MoreBelong;
import com.elsavel.cm.busihall.ui.more.MoreBranch;
import com.elsavel.cm.busihall.ui.more.MoreDoohickey;
import com.elsavel.cm.busihall.ui.more.MoreDownload;
import com.elsavel.cm.busihall.ui.more.MoreHATTariff;
import com.elsavel.cm.busihall.ui.more.MoreInternationalTariff;
import com.elsavel.cm.busihall.ui.more.MoreManYouActivity;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.packages.PhonePackageListActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessHistory;
import com.elsavel.cm.busihall.ui.service.ServicePointHistory;
import com.elsavel.cm.busihall.ui.service.ServiceTypeBusiness;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.service.packagestate.ServicePackageState;
import com.elsavel.cm.busihall.ui.v3.home.HTML5Activity;
import com.elsavel.cm.busihall.ui.v3.home.PWDInfoActivity;
import com.elsavel.cm.busihall.ui.v3.home.PukInfoActivity;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageExchangeActivty;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageResidueActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceRechargeHistoryActivity;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling.BusinessHandlingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.sh.cm.busihall.R;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	/**
	 * Caches versionName after the first successful lookup, so later calls skip the
	 * PackageManager.
	 */
	private static String appVersion = null;
	private static Byte[] lock = new Byte[] {};
	/**
	 * Returns the cached version when one is set. If the package lookup throws
	 * NameNotFoundException, it returns "0.0.0" without caching, so the next call tries the lookup
	 * again.
	 */
	public static String getAppVersion(Context ctx) {
		if (appVersion != null) {
			return appVersion;
		}
		String version = "0.0.0";
		try {
			PackageInfo info;
			info = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			appVersion = info.versionName;
			version = appVersion;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 检测当前的手机网络连接状态
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] mNetworkInfos = manager.getAllNetworkInfo();

		if (mNetworkInfos != null) {
			// Returns true as soon as any network, of any type, reports CONNECTED. A null array or
			// no connected entry gives false.
			for (int i = 0; i < mNetworkInfos.length; i++) {
				if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 用adapter.getView()方式计算gridview（4列）的高度，不将分隔符也求进高度中
	 */
	public static int measureGridWithOffset4(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return 0;
		// adapter.getCount() / 4 is integer division, so Math.ceil has no effect and the remainder
		// check adds the partial row. Example: 10 items gives 10 / 4 = 2, remainder 2 > 0, so 3
		// rows. 0 to 3 items give 0, which is below 1.0, so 1 row.
		int rows;
		// Starts the total at a fixed 50 px, which the other 4-column helpers do not add.
		int totalHeight = 50;

		// 按每行4项计算行数
		if (Math.ceil(adapter.getCount() / 4) < 1.0) {
			rows = 1;
		} else {
			rows = (int) Math.ceil(adapter.getCount() / 4);
			if ((int) Math.ceil(adapter.getCount() % 4) > 0) {
				rows++;
			}
		}
		// Measures adapter items 0 to rows-1 with unspecified specs (0, 0) and takes each one's
		// height as the height of one row. Items that return null add nothing.
		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, grid);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		// Vertical spacing is multiplied by count / 4 (integer), not by rows. With 10 items that
		// is 2 spacings for 3 rows.
		params.height = totalHeight + grid.getVerticalSpacing()
				* (adapter.getCount() / 4);
		grid.setLayoutParams(params);
		return params.height;
	}

	/**
	 * Same row count, item measuring and spacing as measureGridWithOffset4, but the total starts
	 * from 0. Returns 0 without touching the grid when it has no adapter.
	 */
	public static int measureGridHeightByRows4(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return 0;
		int rows;
		int totalHeight = 0;
		// 按每行4项计算行数
		if (Math.ceil(adapter.getCount() / 4) < 1.0) {
			rows = 1;
		} else {
			rows = (int) Math.ceil(adapter.getCount() / 4);
			if ((int) Math.ceil(adapter.getCount() % 4) > 0) {
				rows++;
			}
		}

		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, grid);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.height = totalHeight + grid.getVerticalSpacing()
				* (adapter.getCount() / 4);
		grid.setLayoutParams(params);
		return params.height;
	}

	/**
	 * Computes exactly as measureGridHeightByRows4: integer row count, first `rows` items
	 * measured, spacing times count / 4, result written into the grid's LayoutParams.
	 */
	public static int measureGridHeightByRowsFixed4(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return 0;
		int rows;
		int totalHeight = 0;
		// 按每行4项计算行数
		if (Math.ceil(adapter.getCount() / 4) < 1.0) {
			rows = 1;
		} else {
			rows = (int) Math.ceil(adapter.getCount() / 4);
			if ((int) Math.ceil(adapter.getCount() % 4) > 0) {
				rows++;
			}
		}

		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, grid);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.height = totalHeight + grid.getVerticalSpacing()
				* (adapter.getCount() / 4);
		grid.setLayoutParams(params);
		return params.height;
	}

	/**
	 * gridview 2列布局后高度计算
	 */
	public static int measureGridSpacing2Columns(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return 0;
		int rows;
		// The total starts at the index_gridview_spacing_margin2 dimension in pixels. Measured row
		// heights are added to it, and the per-row margin is added below.
		int spacing = grid
				.getContext()
				.getResources()
				.getDimensionPixelSize(
						com.sh.cm.busihall.R.dimen.index_gridview_spacing_margin2);
		// 按每行2项计算行数
		if (Math.ceil(adapter.getCount() / 2) < 1.0) {
			rows = 1;
		} else {
			rows = (int) Math.ceil(adapter.getCount() / 2);
			if ((int) Math.ceil(adapter.getCount() % 2) > 0) {
				rows++;
			}
		}

		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, grid);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				spacing += listItem.getMeasuredHeight();
			}
		}

		ViewGroup.LayoutParams params = grid.getLayoutParams();
		// Adds index_gridview_spacing_margin once per row. Example: 5 items gives 5 / 2 = 2 plus a
		// remainder row, so 3 rows, and height = margin2 + h0 + h1 + h2 + 3 × margin.
		spacing = grid
				.getContext()
				.getResources()
				.getDimensionPixelSize(
						com.sh.cm.busihall.R.dimen.index_gridview_spacing_margin)
				* rows + spacing;
		params.height = spacing;
		grid.setLayoutParams(params);
		return params.height;
	}

	/**
	 * Three-column version: the row count is count / 3 plus one for a remainder, with a minimum of
	 * 1. The height is the margin2 dimension plus the heights of the first `rows` items, with no
	 * per-row margin added.
	 */
	public static int measureGridSpacing3Columns(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return 0;
		int rows;
		int spacing = grid
				.getContext()
				.getResources()
				.getDimensionPixelSize(
						com.sh.cm.busihall.R.dimen.index_gridview_spacing_margin2);
		// 按每行3项计算行数
		if (Math.ceil(adapter.getCount() / 3) < 1.0) {
			rows = 1;
		} else {
			rows = (int) Math.ceil(adapter.getCount() / 3);
			if ((int) Math.ceil(adapter.getCount() % 3) > 0) {
				rows++;
			}
		}

		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, grid);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				spacing += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.height = spacing;
		grid.setLayoutParams(params);
		return params.height;
	}

	/**
	 * 用adapter.getView()方式逐项测量，设置listview的高度，适用于listview内元素高度不定的情况
	 */
	public static int measureListHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null)
			return 0;
		int totalHeight = 0;
		// Measures every item rather than a sample, so lists whose rows differ in height get their
		// true sum.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, list);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// Adds one divider between each pair of adjacent items, so n items get n-1 dividers.
		params.height = totalHeight + list.getDividerHeight()
				* (adapter.getCount() - 1);
		list.setLayoutParams(params);
		return params.height;
	}

	/**
	 * 设置listview的高度，每个标记为true的项额外增加半个条目高度
	 */
	public static int measureListHeightWithFlags(ListView list, boolean[] Flags,
			Context context) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null)
			return 0;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, list);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		// Flags is walked over its own length, independent of the adapter count. Each true entry
		// adds half of an 80 dp item in pixels: at density 2.0 that is 80 × 2 / 2 = 80 px. The
		// float result is narrowed back to int by the compound assignment.
		for (int i = 0; i < Flags.length; i++) {
			if (Flags[i]) {
				totalHeight += 80 * getDensity(context) / 2; // 条目高度(80dp)的一半
			}
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = totalHeight + list.getDividerHeight()
				* (adapter.getCount() - 1);
		list.setLayoutParams(params);
		return params.height;
	}

	/**
	 * Destroys the child activity, then removes its id from the manager's internal records through
	 * reflection, so the same id can be started fresh later. Returns true whenever a manager is
	 * given, even if the reflective cleanup failed. Returns false only for a null manager.
	 */
	public static boolean removeLocalActivity(String id,
			LocalActivityManager manager) {
		if (manager != null) {
			// 移除子Activity
			manager.destroyActivity(id, true);
			try {
				// Reads LocalActivityManager's private fields by name. Any reflection failure is
				// caught and printed, and the method still returns true.
				Field field = LocalActivityManager.class
						.getDeclaredField("mActivities");
				if (field != null) {
					field.setAccessible(true);
					// 将移除的Activity从记录中清除
					Map mActivities = null;
					mActivities = (Map) field.get(manager);
					if (mActivities != null) {
						mActivities.remove(id);
					}

					field = LocalActivityManager.class
							.getDeclaredField("mActivityArray");
					if (field != null) {
						field.setAccessible(true);
						ArrayList<?> mActivityArray = null;
						mActivityArray = (ArrayList<?>) field.get(manager);
						if (mActivityArray != null) {
							// Matches records by their private "id" field. The loop breaks right
							// after removing the match, because continuing a for-each over a list
							// just modified would throw ConcurrentModificationException.
							for (Object record : mActivityArray) {
								field = record.getClass()
										.getDeclaredField("id");
								if (field != null) {
									field.setAccessible(true);
									String _id = (String) field.get(record);
									if (id.equals(_id)) {
										mActivityArray.remove(record);
										break;
									}
								}
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns 7 "yyyy-MM" strings: index 0 is the current month, indexes 1 to 6 the six months
	 * before it, newest first. Each date part is re-read from the clock, so a call across a month
	 * boundary can mix two months.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[] getRecentMonths() {
		String[] selMonth = new String[7];
		String strYearMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		selMonth[0] = strYearMonth;
		String strMonth = strYearMonth.substring(5);
		int iMonth = Integer.parseInt(strMonth);
		// When the month would drop to 0 or below, it wraps into the previous year with a
		// zero-padded month. Example: month 3 with i = 3 gives 3 + 12 - 3 = 12, and i = 4 gives
		// 11. Otherwise the yyyyMM number is reduced by i, e.g. ...05 minus 2 becomes ...03, and
		// split after 4 digits.
		for (int i = 1; i <= 6; i++) {
			if (iMonth - i <= 0) {
				if (iMonth + 12 - i < 10) {
					strYearMonth = String
							.valueOf(Integer.parseInt(new SimpleDateFormat(
									"yyyy").format(new Date())) - 1)
							+ "0" + (iMonth + 12 - i);
				} else {
					strYearMonth = String
							.valueOf(Integer.parseInt(new SimpleDateFormat(
									"yyyy").format(new Date())) - 1)
							+ (iMonth + 12 - i);
				}
				selMonth[i] = String.valueOf(strYearMonth.substring(0, 4))
						+ "-" + String.valueOf(strYearMonth.substring(4));
			} else {
				strYearMonth = String.valueOf(Integer
						.parseInt(new SimpleDateFormat("yyyyMM")
								.format(new Date())) - i);
				selMonth[i] = String.valueOf(strYearMonth.substring(0, 4))
						+ "-" + String.valueOf(strYearMonth.substring(4));
			}
		}
		return selMonth;
	}

	/**
	 * 判断手机号码是否合法
	 * 
	 * @return 如果是合法的手机号则返回true，否则返回false
	 */
	public static boolean isMobileNumber(String mobiles) {
		// The ^ and $ anchors make find() behave like a whole-string match: exactly 11 digits, a
		// leading 1, one of the listed two-digit prefixes, then 8 digits. A null argument throws.
		Pattern pattern = Pattern
				.compile("^1(3[4-9]|4[7]|5[012789]|7[8]|8[123478])\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.find();
	}

	/**
	 * 指定的字符串是否仅由数字组成
	 */
	public static boolean isDigitsOnly(String str) {
		// Checks only ASCII '0' to '9'. An empty string has no characters to fail on, so it
		// returns true. Null throws.
		final int len = str.length();
		for (int i = len - 1; i >= 0; i--) {
			final char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 返回像素密度
	 */
	public static float getDisplayDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = activity.getResources().getDisplayMetrics();
		return metrics.density;
	}

	/**
	 * 获取当前设备
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 将数字字符串转换成百分比
	 */
	public static String formatPercent(String percent) {
		Float f = Float.parseFloat(percent);
		// The percent instance multiplies by 100 and keeps up to 2 decimals, so "0.1234" becomes
		// "12.34%". The symbol and separators follow the default locale. Unparseable input throws
		// NumberFormatException.
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMaximumFractionDigits(2);
		return nf.format(f);
	}

	/**
	 * 将字符串中的数字转换成保留两位小树的格式
	 */
	public static String formatDecimal(String str) {
		double decimal = Double.parseDouble(str);
		// "#.##" drops trailing zeros and rounds to at most 2 decimals: "3.14159" becomes "3.14"
		// and "2.0" becomes "2".
		DecimalFormat formater = new DecimalFormat("#.##");
		return formater.format(decimal);
	}

	/**
	 * 返回像素密度
	 */
	public static float getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}
	
	/**
	 * 构建设备信息
	 */
	public static String buildDeviceJson(Context ctx) {
		// Produces {"device":{"os":"android","appVersion":...}}. The version comes from
		// getAppVersion, so it is "0.0.0" when the lookup fails.
		JSONObject object = new JSONObject();
		JSONObject device = new JSONObject();
		try {
			device.put("os", "android");
			device.put("appVersion", getAppVersion(ctx));
			object.put("device", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 判断用户是否登录
	 * 
	 * @return 如果用户已登陆返回true，否则返回false
	 */
	public static boolean isLoggedIn(Context ctx) {
		if (ctx == null)
			return false;
		// The application context must be an ElsaVelApplication. A missing "isLogin" entry counts
		// as logged out, and only a Boolean true counts as logged in.
		ElsaVelApplication app = ((ElsaVelApplication) ctx.getApplicationContext());
		Object obj = app.getDataMap().get("isLogin");
		boolean loggedIn = obj != null && (Boolean) obj == true ? ((Boolean)app.getDataMap().get("isLogin")).booleanValue() : false;
		return loggedIn;
	}

	public static String getRandomString() {
		Random random = new Random();
		// nextInt covers the full int range, so the string may carry a minus sign, e.g. "-123".
		return (random.nextInt()) + "";
	}

	/**
	 * 根据唯一码 获取 activityName
	 */
    @Deprecated
	public static String getActivityNameByCode(int tag) {
		// Codes with no case, and codes 3004, 10000 and 10001, return the empty string. Several
		// codes share a target; for example 2002, 201501 and 201507 all map to PhoneBillsActivity.
		// Some cases use the class name rather than ACTIVITY_KEY.
		String activityName = "";
		switch (tag) {
		case 0:
			activityName = LoginedHomeActivity.ACTIVITY_KEY;
			break;
		case 1001:
			activityName = HomeCustom.ACTIVITY_KEY;
			break;
		case 2011:
			activityName = ServiceBusinessHistory.ACTIVITY_KEY;
			break;
		case 2012:
			activityName = BusinessHandlingActivity.ACTIVITY_KEY;
			break;
		case 2013:
			activityName = ServiceRechargeHistoryActivity.ACTIVITY_KEY;
			break;
		case 2001:
			activityName = ServicePackageResidueActivity.ACTIVITY_KEY;
			break;
		case 2002:
			activityName = PhoneBillsActivity.ACTIVITY_KEY;
			break;
		case 2003:
			activityName = ChargeDetailHome.ACTIVITY_KEY;
			break;
		case 2042:
			activityName = PukInfoActivity.ACTIVITY_KEY;
			break;
		case 2041:
			activityName = PWDInfoActivity.ACTIVITY_KEY;
			break;
		case 3001:
			activityName = ServicePackageExchangeActivty.ACTIVITY_KEY;
			break;
		case 3002:
			activityName = PhonePackageActivity.ACTIVITY_KEY;
			break;
		case 3003:
			activityName = PhonePackageListActivity.ACTIVITY_KEY;
			break;
		case 3004:

			break;
		case 5001:
			activityName = MoreBelong.ACTIVITY_KEY;
			break;
		case 5002:
			activityName = MoreBranch.ACTIVITY_KEY;
			break;
		case 5003:
			activityName = MoreDownload.ACTIVITY_KEY;
			break;
		case 5004:
			activityName = MoreDoohickey.ACTIVITY_KEY;
			break;
		case 5005:
			activityName = MoreHATTariff.ACTIVITY_KEY;
			break;
		case 5006:
			activityName = MoreInternationalTariff.ACTIVITY_KEY ;
			break;
		case 5007:
			activityName = Satisfaction.ACTIVITY_KEY;
			break;
		case 5010:
			activityName = CheatsRecharge.ACTIVITY_KEY;
			break;
		case 5018:
			activityName = SecondKillActivity.class.getName();
			break;
		case 5019:
			activityName = ServicePackageState.class.getName();
			break;
		case 5020:
			activityName = RechargeActivity.class.getName();
			break;
		case 6001:
			activityName = ServiceTypeBusiness.ACTIVITY_KEY;
			break;
		case 6002:
		case 8002:
			activityName = ServiceBusinessGradeActivity.ACTIVITY_KEY;
			break;
		case 8001:
			activityName = HTML5Activity.ACTIVITY_KEY;
			break;
		case 5013:
			activityName = AreaFor4G.class.getName();
			break;

		case 201501: // 缴费
			activityName = PhoneBillsActivity.ACTIVITY_KEY;
			break;
		case 201502: // 套餐余量
			activityName = ServicePackageResidueActivity.ACTIVITY_KEY;
			break;
		case 201503: // 已使用
			activityName = FlowBillActivity.ACTIVITY_KEY;
			break;
		case 201504: // 充值记录
			activityName = ServiceRechargeHistoryActivity.ACTIVITY_KEY;
			break;
		case 201505: // 积分查询
			activityName = ServicePointHistory.ACTIVITY_KEY;
			break;
		case 201506: // 充值详情页
			activityName = ChargeDetailHome.ACTIVITY_KEY;
			break;
		case 201507: // 缴费记录
			activityName = PhoneBillsActivity.ACTIVITY_KEY;
			break;
		case 201508: // 充值缴费页
			activityName = RechargeActivity.ACTIVITY_KEY;
			break;
		case 201509: // 积分兑换
			activityName = SerivceMarkConvert20170608Activity.ACTIVITY_KEY;
			break;
		case 201510: // 服务密码
			activityName = PWDInfoActivity.ACTIVITY_KEY;
			break;
		case 201512: // 已办业务
			activityName = AlreadyBusinessActivity.ACTIVITY_KEY;
			break;
		case 201513: // 充值
			activityName = RechargeActivity.ACTIVITY_KEY;
			break;
		case 201515: // 我的活动
			activityName = ServiceMyActivity20160701.ACTIVITY_KEY;
			break;
		case 201516: // 服务评价
			activityName = ServiceBusinessGradeActivity.ACTIVITY_KEY;
			break;
		case 201517: // 我的蛮游
			activityName = MoreManYouActivity.ACTIVITY_KEY;
			break;
		case 7001:	// 已办业务
			activityName = AlreadyBusinessActivity.ACTIVITY_KEY;
			break;
		case 7002:	// 话费充值
			activityName = RechargeActivity.ACTIVITY_KEY;
			break;	
		case 7003:	// 积分兑换
			activityName = SerivceMarkConvert20170608Activity.ACTIVITY_KEY;
			break;
		case 7005:	// 按地区查流量
			activityName = ServicePrefectureFlowV30102Activity.ACTIVITY_KEY;
			break;
		case 20141120:	// 一元秒杀
			activityName = MiaoShaActivity.class.getName();
			break;
		case 10007:	// 一起拼
			activityName = TogetherShoppingActivity.ACTIVITY_KEY;
			break;
		case 10001:
		case 10000:
			activityName = "";
			break;
		}
		return activityName;
	}

	public static String getCurrentTimestamp() {
		// 14-digit local-time stamp, year to second, used as the Timestamp field of the signed
		// parameters.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date(System.currentTimeMillis()));
	}

	public static String getSubscriberId2(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null when no subscriber id is available, and the caller then
		// appends the text "null".
		String sz_subscriberId = tm.getSubscriberId();
		return sz_subscriberId;
	}

	public static String buildSignedParams(Context ctx) {
		StringBuffer buffer = new StringBuffer();
		String appId = "00000000";
		String channelId = "YOUR_CHANNEL_ID";
		String desKey = "YOUR_KEY";
		// Builds appId, channelId, msisdn and Timestamp as an &-joined query string, in this fixed
		// order, before encryption.
		buffer.append("appId=").append(appId).append("&").append("channelId=")
				.append(channelId).append("&").append("msisdn=")
				.append(getSubscriberId2(ctx)).append("&").append("Timestamp=")
				.append(getCurrentTimestamp());
		String param = null;
		try {
			// DES-encrypts the platform-default bytes of the query string with desKey and
			// hex-encodes the result. On any exception it returns null.
			param = DesEncryptor.toHex(new DesEncryptor().encrypt(buffer
					.toString().getBytes(), desKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 将百分数字符串转化为int类型
	 */
	public static int parsePercentToInt(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Multiplies a fraction by 100 and truncates toward zero: "0.256" gives 25.6, which
			// becomes 25. Null or empty input returns 0; other non-numeric text throws.
			return Float.valueOf(Float.parseFloat(str) * 100).intValue();
		}
		return 0;
	}

	/**
	 * 格式化单位
	 */
	public static String formatFileSize(long size) {
		String fileSizeString = "0";
		String wrongSize = "0";
		// "###.00" always shows two decimals, so 1536 bytes gives 1.5, shown as "1.50KB". Only -1
		// returns "0"; other negative sizes fall into the first branch, e.g. "-5byte". The cutoffs
		// are powers of 1024.
		DecimalFormat df = new DecimalFormat("###.00");
		if (size == -1) {
			return wrongSize;
		}
		if (size < 1024) {
			fileSizeString = size + "byte";
		} else if (size < 1048576) {
			fileSizeString = df.format(size / 1024.0F) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format(size / 1024.0F / 1024.0F) + "MB";
		} else {
			fileSizeString = df.format(size / 1024.0F / 1024.0F / 1024.0F)
					+ "GB";
		}
		return fileSizeString;
	}

	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			// Parses the string SDK field, and any parse failure leaves 0.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (Exception e) {
		}
		return sdkVersion;
	}

	public static String getHomeDataEncoded(Context context) {
		String encoded = "";
		try {
			ElsaVelApplication mApp = (ElsaVelApplication) context
					.getApplicationContext();
			// URL-encodes the stored home menu item's detail content as UTF-8. A missing item
			// returns "", and a null detail or content throws inside the try, so it also returns
			// "".
			MenuItem2 item = (MenuItem2) mApp.getDataMap().get("homeData");
			if (item == null)
			{
				return encoded;
			}
			encoded = URLEncoder.encode(item.detail.content, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * Deletes only plain files directly inside the directory; subdirectories and their contents
	 * stay. The separator check avoids a doubled or missing separator when joining paths.
	 */
	private static void deleteChildren(String dirPath) {
		File tmpFile;
		File file = new File(dirPath);
		if (file.exists() && file.isDirectory()) {
			String[] fileNames = file.list();
			for (int i = 0; i < fileNames.length; i++) {
				if (dirPath.endsWith(File.separator)) {
					tmpFile = new File(dirPath + fileNames[i]);
				} else {
					tmpFile = new File(dirPath + File.separator + fileNames[i]);
				}
				if (tmpFile.isFile()) {
					tmpFile.delete();
				}
			}
		}
	}

	/**
	 * Clears the directory's files, then deletes the directory itself. File.delete returns false
	 * without throwing when subdirectories remain, so the directory stays in that case.
	 */
	public static void deleteRecursively(String dirPath) {
		try {
			deleteChildren(dirPath);
			File file = new File(dirPath);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getScreenWidth(Context context) {
		// The context must be a BaseActivity, or the cast throws. The width comes from the
		// window's default display in pixels.
		return ((BaseActivity)context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public static final boolean isCmwapNetwork(Context context){
		ConnectivityManager connManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
		if (activeInfo == null) {
			return false;
		}
		// Compares the active network's extra info with "cmwap", ignoring case. No active network
		// or no extra info gives false.
		String info = activeInfo.getExtraInfo(); 
		return info == null ? false :info.equalsIgnoreCase("cmwap");
	}
	
	public static int dpToPx(int dp, Context context) {
		// Converts with the display density and truncates: 10 dp at density 2.0 gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
	
	
	public static void sendMyBagBroadcast(Context context) {
  		Intent intent = new Intent();
  		intent.setAction("com.elsavel.cm.mybag");
  		
  		// 楼层未加载完、布局标记不为0且已登录时显示按钮
  		if (FloorState.loaded == false && HomeActivity.badgeCount != 0 && isLoggedIn(context)) {	
  			intent.putExtra("show", true);
  		} else {
  			intent.putExtra("show", false);
		}
  		
  		context.sendBroadcast(intent);
  		
  		// 已经加载过楼层数据，且MyBag尚未读过
  		if (FloorState.loaded == true && !bagReaded) {
  			// Reuses the same intent, so this second broadcast also carries the "show" extra set
  			// above, along with readed = true.
  			intent.setAction("com.elsavel.cm.login.success.my.bag");
  			intent.putExtra("readed", true);
  			context.sendBroadcast(intent);
		}
  	}
	
	/**
	 * Read by sendMyBagBroadcast; while false, each call made after floors have loaded sends the
	 * second broadcast.
	 */
	private static boolean bagReaded = false;
	private static LocationClient locationClient = null;
	
  	public static  boolean isSpecialFloorBean (FloorItemBean itemBean) {
  		// True only for a non-null bean whose category equals "201702001", and only while the
  		// badge count is nonzero and floors are not yet loaded.
  		if ( itemBean != null 
				&& HomeActivity.badgeCount != 0 
				&& !FloorState.loaded 
				&&"201702001".equals(itemBean.getCategory()) ) {
			return true;
		}
  		
  		return false; 
  	}  
  	
  	
  	
  	/**
  	 * 判断shareSubtitle是否和首页导航中第homeItemId项的shareSubtitle相同
  	 * @param shareSubtitle 要比较的shareSubtitle
  	 * @param homeItemId 导航项的下标
  	 */
  	public static boolean isSameAsHomeItem(String shareSubtitle,  int homeItemId) {
  		boolean sameHomeItem = false;
  		// The index and size checks keep get() inside the list's bounds. A null or empty subtitle
  		// or a negative index gives false. The comparison ignores case.
  		if (homeItemId >= 0 && !TextUtils.isEmpty(shareSubtitle) && HomeActivity.navigationItems != null && HomeActivity.navigationItems.size() > homeItemId) {
  			if (shareSubtitle.equalsIgnoreCase(HomeActivity.navigationItems.get(homeItemId).getItemCode())) {
  				sameHomeItem = true;
			}
		}
  		
  		return sameHomeItem;  		
  	}
  	
	/**
	 * 楼层可用时，将其subtitle中的JSON交给MarketFeedbackRequester处理
	 */
	public static void handleFloorItem(FloorItemBean itemBean , Context context){
		try {
			if (itemBean != null && itemBean.getEnabled()) {
				// A null or malformed subtitle throws inside the try, and the error is printed. An
				// empty JSON object is not sent to MarketFeedbackRequester.
				JSONObject jsonObject = new JSONObject(itemBean.getSubtitle());
				if (jsonObject.length() > 0) {
					new MarketFeedbackRequester(context).requestMarketFeedback(jsonObject);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
