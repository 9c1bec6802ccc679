package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.flowshare.FlowShareActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sharing data with family members: the members and what they used, and ending one member's share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowShareTest {
	@Test
	public void membersAndCancelOne() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// the remaining-allowance page's flow-share link (ResidueFlowShareListener) opens it so
		Activity page = Screens.open(new Intent(app, FlowShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		assertTrue(Floors.shown(page), Floors.shown(page).contains("13800138001"));
		String used = Floors.rows((ListView) page.findViewById(R.id.activity_flow_share_listview));
		assertTrue(used, used.contains("300.00MB\n"));
		assertTrue(Screens.click(page.getWindow().getDecorView(), "取消")); // the member's button, under its number
		assertTrue(Floors.dialog(), Floors.dialog().contains("取消后13800138001将不再共享您的流量，是否确认？"));
		assertTrue(Screens.clickDialogButton("确定"));
		assertTrue(Floors.dialog(), Floors.dialog().contains("已取消13800138001的流量共享"));
		assertTrue(Floors.shown(page), !Floors.shown(page).contains("13800138001"));
	}
}
