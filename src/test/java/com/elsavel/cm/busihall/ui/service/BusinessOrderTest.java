package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsavel.cm.busihall.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A business's grade page from its floor item: choose a grade, confirm, and the success page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessOrderTest {
	@Test
	public void orderBusinessThisMonth() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity grade = Floors.open("8004", "1000007_01", "来电提醒", "0");
		assertTrue(Floors.shown(grade), Floors.shown(grade).contains("关机期间来电短信提醒\n查看详情") && Floors.shown(grade).contains("收藏"));
		assertEquals(0, grade.findViewById(com.sh.cm.busihall.R.id.service_business_sv).getScrollY()); // opens at its top
		android.widget.ListView notHeld = grade.findViewById(com.sh.cm.busihall.R.id.service_business_detalis_not_listview);
		assertTrue(notHeld.getChildCount() > 3 && Screens.reachable(notHeld.getChildAt(3).findViewById(com.sh.cm.busihall.R.id.share_member_grade_btn))); // the not-held list's 4th 办理 scrolls into the window
		assertTrue(Screens.click(grade.getWindow().getDecorView(), "办理"));
		assertTrue(Screens.clickDialogButton("本月生效"));
		assertTrue(Floors.dialog(), Floors.dialog().contains("您将本月办理“来电提醒”（2元/月），是否确认？"));
		assertTrue(Screens.clickDialogButton("确定"));
		Activity success = Floors.next(grade);
		assertTrue(Floors.shown(success), Floors.shown(success).contains("您已成功办理来电提醒\n返回首页"));
		assertTrue(Screens.click(grade.getWindow().getDecorView(), "查看详情")); // the details' tabs read their words
		assertTrue(Floors.shown(Floors.next(grade)).contains("业务概述\n业务详情\n温馨提示\n办理方式"));
	}

	@Test
	public void unknownBusinessIsReported() throws Exception {
		Floors.logIn();
		Floors.open("8004", "1000099_01", "旧业务", "0");
		assertTrue(Floors.toast(), Floors.toast().contains("业务不存在"));
	}

	@Test
	public void unknownBusinessDetailIsReported() throws Exception {
		Floors.logIn();
		Floors.open("8004", "1000099_01", "旧业务", "1"); // the detail page
		assertTrue(Floors.toast(), Floors.toast().contains("业务不存在"));
	}
}
