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

/** Cancelling an already-subscribed business from the list that floor code 7001 opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCancelTest {
	@Test
	public void cancelThisMonth() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity page = Floors.open("8003", "7001", "已办业务", "");
		assertTrue(Floors.clickRow((ListView) page.findViewById(R.id.activity_already_business_list), "取消"));
		assertTrue(Screens.clickDialogButton("本月取消"));
		assertTrue(Floors.dialog(), Floors.dialog().contains("您将本月取消“夜间流量包5元”（5元/月），是否确认？"));
		assertTrue(Screens.clickDialogButton("确认"));
		assertTrue(Floors.toast(), Floors.toast().contains("已取消夜间流量包5元"));
		assertTrue(Floors.shown(page), Floors.shown(page).contains("取消夜间流量包5元"));
	}
}
