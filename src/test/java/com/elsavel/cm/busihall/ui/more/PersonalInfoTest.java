package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 个人信息 (floor code 201610001): the details, a new daily contact address, and a changed customer address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest {
	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static Activity next(Activity from) {
		return Screens.open(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void detailsAndAddingADailyAddress() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity info = Floors.open("201610001");
		assertEquals("张三 全球通 上海市黄浦区南京东路1号", text(info, R.id.personal_information_name) + " "
				+ text(info, R.id.personal_information_pinpai) + " " + text(info, R.id.personal_information_kehu));
		assertTrue(!Floors.texts(info).contains("实名制登记")); // registered already
		assertEquals("您暂未添加常用联系地址", text(info, R.id.personal_information_daily_address));
		info.findViewById(R.id.personal_information_daily_address).performClick();
		Activity daily = next(info);
		daily.findViewById(R.id.daily_address_add_btn).performClick();
		Activity add = next(daily);
		assertTrue(add.findViewById(R.id.daily_add_address_add_btn).getTop() > add.findViewById(R.id.add_region_et).getTop()); // 添加 under the fields
		((TextView) add.findViewById(R.id.add_region_et)).setText("漕溪北路88号");
		add.findViewById(R.id.daily_add_address_add_btn).performClick();
		assertEquals("请选择正确的区域，谢谢\n", Floors.toast());
		((Spinner) add.findViewById(R.id.add_region_sp)).setSelection(2); // 区域选择, 黄浦区, 徐汇区, ...
		Screens.idle();
		add.findViewById(R.id.daily_add_address_add_btn).performClick();
		Screens.idle();
		assertEquals("添加成功\n", Floors.toast());
		assertTrue(add.isFinishing());
		assertTrue(Floors.texts(daily).contains("徐汇区漕溪北路88号"));
	}

	/** Closing the daily address list lets go of its receiver. */
	@Test
	public void dailyAddressListReleasesItsReceiver() throws Exception {
		android.app.Application app = Floors.logIn("13800138000", "123456");
		org.robolectric.android.controller.ActivityController<com.elsavel.cm.busihall.ui.v3.home.DailyAddressActivity> daily = org.robolectric.Robolectric
				.buildActivity(com.elsavel.cm.busihall.ui.v3.home.DailyAddressActivity.class, new android.content.Intent(app, com.elsavel.cm.busihall.ui.v3.home.DailyAddressActivity.class)).setup();
		Screens.idle();
		daily.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new android.content.Intent(com.elsavel.cm.busihall.AppConfig.addAddressKey)).isEmpty());
	}

	@Test
	public void customerAddressModified() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity info = Floors.open("201610001");
		assertTrue(Floors.texts(info).contains("实名制登记")); // not registered yet
		assertTrue(Screens.reachable(info.findViewById(R.id.personal_register))); // the page scrolls to it
		info.findViewById(R.id.personal_information_kehu).performClick();
		Activity modify = next(info);
		((TextView) modify.findViewById(R.id.ed_city)).setText("上海");
		((TextView) modify.findViewById(R.id.ed_dis)).setText("徐汇");
		assertTrue(Screens.reachable(modify.findViewById(R.id.tv_customer)));
		assertTrue(Screens.click(modify.getWindow().getDecorView(), "确定")); // under the fields, with its word
		assertEquals("请填写所属街道\n", Floors.toast());
		((TextView) modify.findViewById(R.id.ed_street)).setText("漕溪北");
		((TextView) modify.findViewById(R.id.ed_hao)).setText("88");
		modify.findViewById(R.id.tv_customer).performClick();
		Screens.idle();
		Screens.idle();
		assertTrue(modify.isFinishing()); // the server took 省上海市徐汇区漕溪北路弄88号室
		assertEquals("请填写所属街道\n", Floors.toast());
	}
}
