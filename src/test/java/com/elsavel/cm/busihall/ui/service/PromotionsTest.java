package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.adapter.GridItemAdapter;
import com.elsavel.cm.busihall.ui.custom.Advertisement;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My promotions and activities joined (201515), data by area (7005), 4G area (5013) and the flash sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionsTest {
	@Test
	public void myActivities() throws Exception {
		Floors.logIn();
		// the user has a sub-number, so the page hands over to the one with sub-numbers (ServiceMyActivity20160701)
		Activity mine = Floors.next(Floors.open("8003", "201515", "我的优惠", ""));
		assertTrue(Floors.shown(mine), Floors.shown(mine).contains("您已参加1个话费返还活动") && Floors.shown(mine).contains("家庭月最低承诺消费58元"));
		assertTrue(Floors.shown(mine), Floors.shown(mine).contains("您尚未参加话费返还活动")); // the sub-number's tab: 13800138001 has joined none
		assertTrue(Screens.reachable(mine.findViewById(R.id.title_bar_layout_style3_11_left_back))); // 返回 on top, in the row that takes the tap
		assertEquals(mine.findViewById(R.id.my_activity_zhu_list1_title_1).getTop(), mine.findViewById(R.id.my_activity_zhu_list1_title_4).getTop()); // the list's column heads side by side
		mine.findViewById(R.id.my_activity_zhu_btn_activity).performClick(); // the survey button
		assertEquals(MiniHtmlActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	/** The activities list (opened when a charge present's result page closes): each category lists its activities. */
	@Test
	public void activitiesList() throws Exception {
		Activity list = Screens.open(new android.content.Intent(Floors.logIn(), com.elsavel.cm.busihall.ui.ActivitiesActivity.class));
		Screens.idle();
		assertTrue(Floors.shown(list), Floors.shown(list).contains("刮刮卡\n每天刮一次，赢流量")); // the chosen list (1_1); 1_5 holds the banner
		assertEquals("充值送流量", ((android.widget.TextView) list.findViewById(R.id.aa_advs_gallery_text)).getText().toString()); // the banner's title names its slide
		android.widget.ListView entries = list.findViewById(R.id.activities_activity_innerlistview);
		assertEquals(entries.getCount(), entries.getChildCount()); // every entry laid out, the last one whole in the window
		assertTrue(entries.getCount() > 1 && Screens.reachable(entries.getChildAt(entries.getCount() - 1)));
	}

	/** Closing the activities list lets go of its login and drawer receivers. */
	@Test
	public void activitiesListReleasesItsReceivers() throws Exception {
		android.app.Application app = Floors.logIn();
		org.robolectric.android.controller.ActivityController<com.elsavel.cm.busihall.ui.ActivitiesActivity> list = org.robolectric.Robolectric
				.buildActivity(com.elsavel.cm.busihall.ui.ActivitiesActivity.class, new android.content.Intent(app, com.elsavel.cm.busihall.ui.ActivitiesActivity.class)).setup();
		Screens.idle();
		list.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new android.content.Intent("com.elsavel.cm.mainframe.leftdrawer")).isEmpty());
		assertTrue(shadowOf(app).getReceiversForIntent(new android.content.Intent("com.elsavel.cm.login.success")).isEmpty());
	}

	/** A banner given new slides (as the logged-in home does on each reload) shows one dot a slide, none of the old ones. */
	@Test
	public void bannerGivenNewSlidesShowsOnlyTheirDots() throws Exception {
		android.app.Application app = Floors.app();
		Advertisement banner = new Advertisement(app, 1);
		android.widget.RadioGroup dots = new android.widget.RadioGroup(app);
		java.util.Map<String, String> slides = new java.util.LinkedHashMap<>();
		slides.put("刮刮卡", "a");
		slides.put("流量红包", "b");
		banner.setData(slides, dots, null, R.drawable.adv_gallery_mark_selector, null, null);
		slides.remove("流量红包");
		banner.setData(slides, dots, null, R.drawable.adv_gallery_mark_selector, null, null);
		assertEquals(1, dots.getChildCount());
	}

	/** A banner made in code: its dot follows the slide shown. */
	@Test
	public void bannerMadeInCodeMovesItsDotWithTheSlide() throws Exception {
		Activity page = org.robolectric.Robolectric.setupActivity(Activity.class);
		Advertisement banner = new Advertisement(page, 1);
		android.widget.RadioGroup dots = new android.widget.RadioGroup(page);
		java.util.Map<String, String> slides = new java.util.LinkedHashMap<>();
		slides.put("刮刮卡", "a");
		slides.put("流量红包", "b");
		banner.setData(slides, dots, null, R.drawable.adv_gallery_mark_selector, null, null);
		page.setContentView(banner);
		banner.setSelection(1);
		Screens.idle();
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
	}

	@Test
	public void dataByArea() throws Exception {
		Floors.logIn();
		Activity area = Floors.open("8003", "7005", "流量专区", "");
		assertTrue(Floors.shown(area), Floors.shown(area).contains("本月已用"));
		assertTrue(Screens.reachable(area.findViewById(R.id.prefecture_flow_liuliangjiayoubao)));
		assertEquals("国内通用流量", ((android.widget.Spinner) area.findViewById(R.id.prefecture_flow_sper)).getSelectedItem()); // the picker names the user's data
		area.findViewById(R.id.prefecture_flow_khdy_btn).performClick(); // 客户调研
		Screens.idle();
		String survey = FourGTest.pages(Floors.next(area).getWindow().getDecorView());
		assertTrue(survey, survey.startsWith("https://portal.example:1443/mobile/html5/activity/Taren4g_personal.html?"));
		area.findViewById(R.id.prefecture_flow_liuliangjiayoubao).performClick(); // 流量加油包
		Activity grade = Floors.next(area);
		assertTrue(Floors.shown(grade), Floors.shown(grade).contains("流量加油包20元3GB"));
		assertTrue(Floors.shown(grade), Floors.shown(grade).contains("收藏\n") && Floors.shown(grade).contains("查看详情\n")); // the taps read their words
	}

	/** 7005's 使用技巧 grid: a cell rebound to an entry without icon before the first entry's icon arrives keeps the default image. */
	@Test
	public void recycledSkillCellKeepsItsOwnIcon() throws Exception {
		java.util.List<java.util.Map<String, String>> skills = new java.util.ArrayList<>();
		for (String icon : new String[] {"http://images.example:8082/images/music.png", null}) {
			java.util.Map<String, String> skill = new java.util.HashMap<>();
			skill.put("fname", "听音乐");
			skill.put("useSkl", "约10首");
			skill.put("icon", icon);
			skills.add(skill);
		}
		GridItemAdapter grid = new GridItemAdapter(Floors.app(), skills);
		android.widget.ImageView icon = grid.getView(1, grid.getView(0, null, null), null).findViewById(R.id.ItemImage);
		android.graphics.drawable.Drawable shown = icon.getDrawable();
		Screens.idle(); // the first entry's icon arrives
		assertSame(shown, icon.getDrawable());
	}
}
