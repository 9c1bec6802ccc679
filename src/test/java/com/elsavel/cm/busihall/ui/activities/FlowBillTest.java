package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
		bill.findViewById(R.id.bill_TV5).performClick();
		ServerLogin.idle();
		assertTrue(Offers.toast(), Offers.toast().contains("流量账单尚未出账"));
	}
}
