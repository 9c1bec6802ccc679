package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The business hall by category (2012), the list of one type (6001), a business's detail and its details text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessHallTest {
	@Test
	public void hallByCategory() throws Exception {
		Floors.logIn();
		Activity hall = Floors.open("8003", "2012", "业务办理", "");
		assertTrue(Floors.shown(hall), Floors.shown(hall).contains("增值业务") && Floors.shown(hall).contains("流量加油包10元1GB"));
		assertTrue(Floors.shown(hall), Floors.click(hall.getWindow().getDecorView(), "夜间流量包5元"));
		Activity grade = Floors.next(hall);
		assertTrue(String.valueOf(grade), grade instanceof ServiceBusinessGradeActivity);
		assertEquals("1000006_21_1", grade.getIntent().getStringExtra("serviceId"));
		assertTrue(Screens.click(grade.getWindow().getDecorView(), "办理")); // a business's 办理 offers this month or next
		assertTrue(Screens.clickDialogButton("本月生效"));
	}

	@Test
	public void listByType() throws Exception {
		Floors.logIn();
		Activity list = Floors.open("8003", "6001", "流量业务", "");
		Screens.idle();
		String rows = Floors.rows((android.widget.ListView) list.findViewById(com.sh.cm.busihall.R.id.service_type_business_listview));
		assertTrue(rows, rows.contains("夜间流量包5元"));
	}

	@Test
	public void businessDetail() throws Exception {
		Floors.logIn();
		Activity detail = Floors.open("8004", "1000007_02", "彩铃", "1");
		assertTrue(FourGTest.pages(detail.getWindow().getDecorView()), FourGTest.pages(detail.getWindow().getDecorView()).contains("个性化回铃音"));
		assertTrue(Floors.shown(detail), Floors.shown(detail).contains("办理"));
		Floors.click(detail.getWindow().getDecorView(), "办理");
		Activity action = Floors.next(detail);
		assertTrue(String.valueOf(action), action instanceof ServiceBusiAction);
	}

	@Test
	public void detailsText() throws Exception {
		Floors.logIn();
		Activity grade = Floors.open("8004", "1000006_21_1", "夜间流量包", "0");
		grade.findViewById(com.sh.cm.busihall.R.id.business_inspect).performClick();
		Activity details = Floors.next(grade);
		assertTrue(FourGTest.pages(details.getWindow().getDecorView()), FourGTest.pages(details.getWindow().getDecorView()).contains("23点至7点国内流量2GB"));
	}
}
