package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A sub-number's bill, opened from the sub-number list of the main number's monthly bill. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubNumberBillTest {
	@Test
	public void subNumberBill() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Activity bills = Screens.open(new Intent(app, PhoneBillsActivity.class));
		Screens.idle();
		ListView numbers = bills.findViewById(R.id.activity_phone_bills_list_deputy);
		assertTrue(Floors.rows(numbers), Floors.rows(numbers).contains("13800138001"));
		numbers.performItemClick(null, 0, 0);
		Activity deputy = Floors.next(bills);
		Screens.idle();
		assertTrue(Floors.shown(deputy), Floors.shown(deputy).contains("18.00") && Floors.shown(deputy).contains("查看详情")); // the accounts' opener reads its word
	}
}
