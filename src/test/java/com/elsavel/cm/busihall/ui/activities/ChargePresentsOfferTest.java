package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** 充值赠礼 (path 10002 of an intro page): give a present to another number; the open page shows the server's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargePresentsOfferTest {
	private static Activity presents() throws Exception {
		Offers.start("13800138000", "123456");
		Map<String, String> intro = new HashMap<String, String>();
		intro.put("path", "10002");
		intro.put("id", "10002");
		intro.put("categoryCode", "10002");
		Activity page = Offers.open(ActivitiesIntroActivity.class, intro);
		page.findViewById(R.id.aa_btn_skip).performClick();
		Activity presents = Offers.next(page);
		assertTrue(((TextView) presents.findViewById(R.id.recharge_title)).getText().toString().contains("你还有可以参加"));
		assertFalse(presents.findViewById(R.id.activty_recharge_et).isShown()); // shown for 转赠 only
		assertFalse(presents.findViewById(R.id.fail_iv).isShown()); // the retry image shows with fail_rl only
		assertTrue(Screens.reachable(presents.findViewById(R.id.recharge_activirites_list_item_layout))); // the present's row takes the tap
		return presents;
	}

	private static String giveTo(String number) throws Exception {
		Activity presents = presents();
		presents.findViewById(R.id.RadioButton2).performClick();
		((TextView) presents.findViewById(R.id.activty_recharge_et)).setText(number);
		assertTrue(Screens.click(presents.getWindow().getDecorView(), "提交"));
		if (!Screens.clickDialogButton("确定")) {
			return Offers.toast().trim();
		}
		Activity open = Offers.next(presents);
		return ((TextView) open.findViewById(R.id.pp_tv_open_tips)).getText().toString();
	}

	@Test
	public void presentGoesToOtherNumber() throws Exception {
		assertEquals("已为13900139000办理赠30元话费礼包", giveTo("13900139000")); // for oneself: backToSelfAfterGift
	}

	/** 转赠他人 then 返还本机: only 返还本机 stays ticked, the confirmation names no other number, and the present is one's own. */
	@Test
	public void backToSelfAfterGift() throws Exception {
		Activity presents = presents();
		presents.findViewById(R.id.RadioButton2).performClick();
		((TextView) presents.findViewById(R.id.activty_recharge_et)).setText("13900139000");
		presents.findViewById(R.id.RadioButton1).performClick();
		assertFalse(((CompoundButton) presents.findViewById(R.id.RadioButton2)).isChecked());
		assertTrue(Screens.click(presents.getWindow().getDecorView(), "提交"));
		String confirm = Offers.dialog();
		assertTrue(confirm, confirm.contains("确认以下办理") && !confirm.contains("13900139000"));
		assertTrue(Screens.clickDialogButton("确定"));
		assertEquals("已为您办理赠30元话费礼包", ((TextView) Offers.next(presents).findViewById(R.id.pp_tv_open_tips)).getText().toString());
	}

	@Test
	public void otherNetworkNumberIsRefused() throws Exception {
		assertEquals("13700137000不是本网用户", giveTo("13700137000"));
	}

	@Test
	public void malformedNumberIsNotSent() throws Exception {
		assertEquals("请输入正确的11位手机号码", giveTo("1390013"));
	}
}
