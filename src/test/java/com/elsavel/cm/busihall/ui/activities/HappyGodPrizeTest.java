package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 翻牌抽奖: a card tap draws on the server; the records list the prizes; a prize is claimed or given away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HappyGodPrizeTest {
	@Test
	public void cardTapShowsServerDraw() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.open(HappyGodActivte.class, null);
		page.getWindow().getDecorView().findViewWithTag("happy_god_image_1").performClick();
		Screens.idle();
		Screens.idle();
		String shown = Offers.dialog();
		assertTrue(shown, shown.contains("恭喜您获得") || shown.contains("很遗憾，没有抽中") || shown.contains("抽奖次数已用完"));
		Dialog draw = ShadowDialog.getLatestDialog();
		assertTrue(Screens.clickDialogButton("关闭"));
		assertFalse(draw.isShowing());
	}

	/** Opens the records from the title bar, then the first prize that can still be taken. */
	private static Activity donation() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.open(HappyGodActivte.class, null);
		assertTrue(Screens.click(page.getWindow().getDecorView(), "中奖纪录"));
		Activity records = Offers.next(page);
		ListView list = records.findViewById(R.id.happy_god_list);
		assertTrue(list.getCount() > 0);
		assertTrue(Screens.click(list, "领取"));
		int row = 0;
		while (!list.getChildAt(row).findViewById(R.id.happy_god_item_btn).isShown()) {
			row++;
		}
		String tapped = ((TextView) list.getChildAt(row).findViewById(R.id.happy_god_item_time)).getText().toString();
		String prize = ((TextView) list.getChildAt(row).findViewById(R.id.happy_god_item_rank)).getText().toString();
		assertEquals(tapped, shadowOf(records).peekNextStartedActivity().getStringExtra("awardTime")); // the tapped row's own prize
		Activity donation = Offers.next(records);
		assertEquals(prize, ((TextView) donation.findViewById(R.id.happy_god_donation_busi_name_desc)).getText().toString());
		return donation;
	}

	@Test
	public void prizeIsClaimed() throws Exception {
		Activity donation = donation();
		((android.widget.CheckBox) donation.findViewById(R.id.happy_god_donation_gift_check)).setChecked(true);
		((android.widget.CheckBox) donation.findViewById(R.id.happy_god_donation_self_check)).setChecked(true);
		assertFalse(donation.findViewById(R.id.happy_god_donation_userinput).isShown()); // 自己领取 asks no number
		donation.findViewById(R.id.happy_god_donation_next_btn).performClick();
		Screens.idle();
		assertTrue(Offers.toast().contains("领取成功"));
		assertTrue(donation.isFinishing());
	}

	private static String giveTo(String number) throws Exception {
		Activity donation = donation();
		((android.widget.CheckBox) donation.findViewById(R.id.happy_god_donation_gift_check)).setChecked(true);
		((TextView) donation.findViewById(R.id.happy_god_donation_userinput)).setText(number);
		donation.findViewById(R.id.happy_god_donation_next_btn).performClick();
		Screens.idle();
		return Offers.toast();
	}

	@Test
	public void prizeIsGivenToFriend() throws Exception {
		assertTrue(giveTo("13900139000").contains("转赠成功"));
	}

	@Test
	public void prizeGivenToOtherNetworkIsRefused() throws Exception {
		assertTrue(giveTo("13700137000").contains("受赠号码不是本网用户"));
	}
}
