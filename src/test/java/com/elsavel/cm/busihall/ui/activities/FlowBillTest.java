package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 流量账单 (floor code 201503): the latest billed month's data fee and usage; an unbilled month says so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowBillTest {
	@Test
	public void showsLatestBilledMonth() throws Exception {
		Offers.start("13800138000", "123456");
		Activity bill = Offers.floor("8003", "201503");
		ServerLogin.idle();
		assertTrue(Offers.toast(), Offers.toast().contains("流量账单尚未出账")); // it opens on this month, not billed yet
		int[] rbs = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb6};
		for (int rb : rbs) {
			assertTrue(((TextView) bill.findViewById(rb)).getText().toString().matches("\\d\\d月"));
		}
		int[] title = new int[2], row = new int[2];
		bill.findViewById(R.id.flow_bill_titlebar).getLocationInWindow(title);
		bill.findViewById(R.id.rg_layout).getLocationInWindow(row);
		assertEquals(title[1] + bill.findViewById(R.id.flow_bill_titlebar).getHeight(), row[1]); // opens at its top, the months under the title
		assertTrue(Screens.reachable(bill.findViewById(R.id.rb6)));
		((android.widget.RadioButton) bill.findViewById(R.id.rb5)).performClick(); // last month
		ServerLogin.idle();
		assertEquals("8.00", ((TextView) bill.findViewById(R.id.flow_bill_fee_total_fee_tv)).getText().toString());
		assertTrue(Screens.reachable(bill.findViewById(R.id.flow_bill_fee_total_fee_tv))); // the page scrolls to the fee
		assertEquals("上网费", ((TextView) bill.findViewById(R.id.flow_bill_fee_item1_tv)).getText().toString());
		assertTrue(ServerLogin.texts(bill.getWindow().getDecorView()).contains("1536.50MB"));
	}

	@Test
	public void unbilledMonthIsReported() throws Exception {
		Offers.start("13800138000", "123456");
		Activity bill = Offers.floor("8003", "201503");
		ServerLogin.idle();
		tap(bill.findViewById(R.id.month_flow_bill_tv1)); // the word 11月 (last month) in the row under the banner
		assertEquals("8.00", ((TextView) bill.findViewById(R.id.flow_bill_fee_total_fee_tv)).getText().toString());
		tap(bill.findViewById(R.id.year_flow_bill_tv5));
		assertTrue(Offers.toast(), Offers.toast().contains("流量账单尚未出账"));
		assertEquals("", ((TextView) bill.findViewById(R.id.flow_bill_fee_total_fee_tv)).getText().toString());
	}

	/** A finger's tap on the middle of the view, as the window hands it on. */
	private static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		assertTrue(view.getHeight() > 0 && y > 0 && y < view.getRootView().getHeight());
		long now = android.os.SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle();
	}
}
