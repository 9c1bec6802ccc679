package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Changing the main package: the package's grade page, the comparison of old and new, the period, the confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageChangeTest {
	@Test
	public void changeMainPackageNextMonth() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity grade = Floors.open("8005", "P001", "4G飞享套餐", "");
		assertTrue(Floors.clickRow((ListView) grade.findViewById(R.id.service_business_detalis_not_listview), "办理"));
		Activity contrast = Floors.next(grade);
		assertTrue(Floors.shown(contrast), Floors.shown(contrast).contains("短信"));
		android.view.ViewGroup rows = contrast.findViewById(R.id.pp_ls_incoming);
		android.view.View last = rows.getChildAt(rows.getChildCount() - 1);
		assertTrue(Screens.reachable(last) && last.getBottom() <= rows.getHeight()); // 短信, the last row, whole, by scrolling
		contrast.findViewById(R.id.pp_ib_comfirm_open).performClick();
		assertTrue(Screens.clickDialogButton("下月生效"));
		assertTrue(Floors.dialog(), Floors.dialog().contains("您将下月办理“4G飞享套餐58元”（58元/月），是否确认？"));
		assertTrue(Screens.clickDialogButton("确定"));
		Activity success = Floors.next(contrast);
		assertTrue(Floors.shown(success), Floors.shown(success).contains("您已成功办理4G飞享套餐58元，下月生效"));
	}
}
