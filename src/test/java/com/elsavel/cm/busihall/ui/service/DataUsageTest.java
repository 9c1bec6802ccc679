package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.elsavel.cm.busihall.ui.v3.charts.ChartViewOfDailyFreeGPRS;
import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Daily and monthly data use with its chart (floor code 5019), and data by area (7005). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataUsageTest {
	@Test
	public void dailyChartAndMonthlyUse() throws Exception {
		Floors.logIn();
		Activity page = Floors.open("8003", "5019", "流量使用", "");
		ViewGroup histogram = page.findViewById(R.id.ll_histogram);
		assertEquals(1, histogram.getChildCount());
		assertTrue(histogram.getChildAt(0) instanceof ChartViewOfDailyFreeGPRS);
		assertTrue(Floors.shown(page), Floors.shown(page).contains("本月已用 1536.5"));
		assertTrue(Floors.shown(page), Floors.shown(page).startsWith("< 返回\n流量使用"));
		assertTrue(Screens.reachable(page.findViewById(R.id.btn_flow_rankings)));
	}
}
