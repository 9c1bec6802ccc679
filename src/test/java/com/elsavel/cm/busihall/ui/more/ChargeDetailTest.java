package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailBill;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailTrendPWD;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeXDFXActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.ui.v4.ui.widget.XListView;
import com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview.CalendarBean;
import com.elsavel.cm.busihall.util.UpdateTime;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 话费详单 (floor code 201506): SMS check, the month's calls, a date search, the call analysis, and the month's messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeDetailTest {
	private Activity home;

	private void enterCode(String code) throws Exception {
		Floors.logIn("13800138000", "123456");
		home = Floors.open("201506");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (code == null) {
			Matcher m = Pattern.compile("SMS to 13800138000: (\\d{6})")
					.matcher(new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8));
			while (m.find()) {
				code = m.group(1);
			}
		}
		((TextView) dialog.findViewById(R.id.ed_random)).setText(code);
		assertTrue(Screens.clickDialogButton("确认"));
	}

	/** Whether a text under the view shows within the screen, not cut off by the views that hold it. */
	private static boolean onScreen(android.view.View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.getGlobalVisibleRect(new android.graphics.Rect());
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			if (onScreen(((android.view.ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Checks the number of calls listed and gives the first one. */
	private static String calls(ListView list, int count) {
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof String[]) {
				rows.add(java.util.Arrays.toString((String[]) list.getItemAtPosition(i)));
			}
		}
		assertEquals(rows.toString(), count, rows.size());
		return rows.get(0);
	}

	/** Last month's calls (a month that has ended, whatever today's date), then a search from its 10th on. */
	@Test
	public void callsOfAMonthAndDateSearch() throws Exception {
		enterCode(null);
		assertEquals("验证成功\n", Floors.toast());
		assertTrue(Screens.reachable(home.findViewById(R.id.title_bar_layout_style3_ll_left_tv_back)));
		assertTrue(Floors.texts(home).startsWith("< 返回\n")); // the title row first, above the months
		home.findViewById(R.id.rb5).performClick();
		ListView types = home.findViewById(R.id.charge_list);
		types.performItemClick(types.getChildAt(0), 0, 0);
		Activity calls = Screens.open(shadowOf(home).getNextStartedActivity());
		ListView list = calls.findViewById(R.id.lv_charge);
		assertTrue(Floors.texts(calls).startsWith("< 返回\n通话详单\n"));
		assertEquals("[" + Screens.shifted("2026-11-03 09:00:00") + ", 上海, 被叫, 13912340000, 30, 0.19]", calls(list, 3));
		// the first call's number shows on the page, not cut off by the list; its date with no ¥ sign (the fee's)
		assertTrue("list height " + list.getHeight(), onScreen(list, "13912340000"));
		assertTrue(ServerLogin.texts(list), onScreen(list, Screens.shifted("2026-11-03 09:00:00")));
		// Search from the 10th on: the call of the 3rd goes.
		calls.findViewById(R.id.tv_date1).performClick();
		GridView days = ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_single_calendar1_gridview);
		for (int i = 0; i < days.getCount(); i++) {
			CalendarBean day = (CalendarBean) days.getItemAtPosition(i);
			if (day.day == 10 && day.monthFlag == 0) {
				days.performItemClick(null, i, i);
			}
		}
		Screens.idle();
		assertEquals("[" + Screens.shifted("2026-11-12 14:07:00") + ", 上海, 主叫, 13912340037, 77, 0.00]", calls(list, 2));
		EditText number = calls.findViewById(R.id.ed_clear); // the calls with a number
		number.setText("13912340074");
		number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		assertEquals("[" + Screens.shifted("2026-11-20 20:14:00") + ", 北京, 主叫, 13912340074, 124, 0.00]", calls(list, 1));
		calls.findViewById(R.id.title_bar_layout_style3_ll_right_tv_more).performClick();
		Activity analysis = Screens.open(shadowOf(calls).getNextStartedActivity());
		assertTrue(analysis instanceof ChargeXDFXActivity);
		assertTrue(Floors.texts(analysis).startsWith("< 返回\n通话详单分析\n"));
		assertEquals("3\n当月通话次数\n", ServerLogin.texts((android.view.View) analysis.findViewById(R.id.tv_xdfx_count).getParent())); // each number in its box with its word
		assertTrue(Floors.texts(analysis).contains("主叫 \n66%\n34%\n 被叫\n"));
		analysis.findViewById(R.id.tv_looking).performClick(); // 每日通话明细 opens the three days' rows, all laid out
		Screens.idle();
		assertEquals(3, ((ListView) analysis.findViewById(R.id.myListView)).getChildCount());
		types.performItemClick(types.getChildAt(1), 1, 1); // 短彩信详单 of the same month
		Activity messages = Screens.open(shadowOf(home).getNextStartedActivity());
		assertEquals("[" + Screens.shifted("2026-11-08 18:30:00") + ", 13912340037, 0.10]", calls(messages.findViewById(R.id.lv_charge), 1));
	}

	/** With all of the month's calls listed, the list's foot shows no loading hint, as nothing loads. */
	@Test
	public void listedCallsShowNoLoadingHint() throws Exception {
		enterCode(null);
		home.findViewById(R.id.rb5).performClick();
		ListView types = home.findViewById(R.id.charge_list);
		types.performItemClick(types.getChildAt(0), 0, 0);
		Activity calls = Screens.open(shadowOf(home).getNextStartedActivity());
		ListView list = calls.findViewById(R.id.lv_charge);
		calls(list, 3);
		String foot = ServerLogin.texts(((XListView) list).footerView); // what the list shows below its last call
		assertFalse(foot, foot.contains("正在加载…"));
	}

	/** A search with the number cleared again lists the month's calls once, not after the number's call. */
	@Test
	public void clearedNumberSearchListsTheCallsOnce() throws Exception {
		enterCode(null);
		home.findViewById(R.id.rb5).performClick();
		ListView types = home.findViewById(R.id.charge_list);
		types.performItemClick(types.getChildAt(0), 0, 0);
		Activity calls = Screens.open(shadowOf(home).getNextStartedActivity());
		ListView list = calls.findViewById(R.id.lv_charge);
		EditText number = calls.findViewById(R.id.ed_clear);
		number.setText("13912340074");
		number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		calls(list, 1);
		number.setText("");
		number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		assertEquals("[" + Screens.shifted("2026-11-03 09:00:00") + ", 上海, 被叫, 13912340000, 30, 0.19]", calls(list, 3));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		enterCode("000000");
		assertEquals("短信验证码错误\n", Floors.toast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	/** The code check gets no reply, as the server has gone: the loading over the code dialog closes. */
	@Test
	public void unansweredCodeCheckClosesTheLoading() throws Exception {
		Floors.logIn("13800138000", "123456");
		home = Floors.open("201506");
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_random)).setText("000000");
		ProcessHandle.of(Long.getLong("standin.server.pid")).ifPresent(server -> {
			server.destroy();
			server.onExit().join();
		});
		System.clearProperty("standin.server.owner"); // the next case starts a server again
		assertTrue(Screens.clickDialogButton("确认"));
		assertFalse(((com.elsavel.cm.busihall.ui.BaseActivity) home).isLoadingShowing());
	}

	/** Picks a start date a month before the earliest allowed one (seven months back) and checks the month the rows are set to. */
	private static void tooEarlyStart(TextView start, TextView end) {
		Calendar earliest = Calendar.getInstance();
		earliest.add(Calendar.MONTH, -7);
		String month = earliest.get(Calendar.YEAR) + "-" + (earliest.get(Calendar.MONTH) + 1) + "-";
		int lastDay = earliest.getActualMaximum(Calendar.DAY_OF_MONTH);
		earliest.add(Calendar.MONTH, -1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(earliest.get(Calendar.YEAR), earliest.get(Calendar.MONTH), 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(month + "01/" + month + lastDay, start.getText() + "/" + end.getText());
	}

	/** The older detail page's 开始时间, and UpdateTime's picker on the same rows: too early a start gives the first and last day of the month seven months back. */
	@Test
	public void tooEarlyStartDateGivesTheEarliestMonth() throws Exception {
		ServiceKeyValue calls = new ServiceKeyValue(); // the bill types its code page lists
		calls.value = "通话详单";
		ServiceFeeDetailTrendPWD.bills = new java.util.ArrayList<ServiceKeyValue>(java.util.Collections.singletonList(calls));
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ServiceFeeDetailBill.class));
		page.findViewById(R.id.layou_time_start).performClick();
		tooEarlyStart(page.findViewById(R.id.tv_time_start), page.findViewById(R.id.tv_time_end));
		new UpdateTime().updateTimeUtil(page, page.findViewById(R.id.tv_time_start), page.findViewById(R.id.tv_time_end), true);
		tooEarlyStart(page.findViewById(R.id.tv_time_start), page.findViewById(R.id.tv_time_end));
	}
}
