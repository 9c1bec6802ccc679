package cn.cytenix.phoneinfolib;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time stamps of the upload queue; the sortable text form lets createtime be compared as text.
 */
public final class UploadDataService {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String getCurDateTime() {
		return new SimpleDateFormat(PATTERN, Locale.US).format(Calendar.getInstance().getTime());
	}

	public static String getDateBeforeMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
	}
}
