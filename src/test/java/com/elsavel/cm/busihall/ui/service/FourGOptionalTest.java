package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.sh.cm.busihall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 4G optional plan (8004 380000184301 → the 4G grade page's detail link): choose, compare, apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourGOptionalTest {
	private static Activity choose(boolean voice) throws Exception {
		Floors.logIn();
		FloorState.selectedIndex = 3; // as the password login page sets it
		Activity grade = Floors.open("8004", "380000184301", "4G自选套餐", "");
		grade.findViewById(R.id.business_inspect).performClick();
		Activity plan = Floors.next(grade);
		GridView last = plan.findViewById(R.id.message_gv); // 自选短信包, the last choices; 下一步 after them
		assertTrue(Screens.reachable(last.getChildAt(0)) && Screens.reachable(plan.findViewById(R.id.btn)) && plan.findViewById(R.id.btn).getTop() >= last.getBottom());
		for (int id : voice ? new int[] {R.id.flow_gv, R.id.speech_sound_gv} : new int[] {R.id.flow_gv}) {
			GridView grid = plan.findViewById(id);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
		}
		plan.findViewById(R.id.btn).performClick();
		return plan;
	}

	@After
	public void logOut() {
		FloorState.selectedIndex = -1;
	}

	@Test
	public void compareAndApply() throws Exception {
		Activity compare = Floors.next(choose(true));
		String rows = Floors.rows((ListView) compare.findViewById(R.id.four_optional_contrast_choose_list));
		assertTrue(rows, rows.contains("自选流量包1GB(10元/月)") && rows.contains("自选语音包100分钟(8元/月)") && Floors.shown(compare).contains("18元"));
		compare.findViewById(R.id.four_g_optional_contrast_btn).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("您将下月办理自选套餐：自选流量包1GB、自选语音包100分钟"));
		Screens.clickDialogButton("确认");
		Activity success = Floors.next(compare);
		assertTrue(Floors.shown(success), Floors.shown(success).contains("自选套餐：自选流量包1GB、自选语音包100分钟，下月生效"));
	}

	@Test
	public void voiceMissing() throws Exception {
		Activity plan = choose(false);
		assertTrue(Floors.toast(), Floors.toast().contains("请选择好档次"));
		assertNull(Floors.next(plan));
	}
}
