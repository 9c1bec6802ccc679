package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The business hall by category (2012), the list of one type (6001), a business's detail, a set-up business's detail, its form, the family-number and call-transfer set-up pages, and its details text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessHallTest {
	@Test
	public void hallByCategory() throws Exception {
		Floors.logIn();
		Activity hall = Floors.open("8003", "2012", "业务办理", "");
		assertTrue(Floors.shown(hall), Floors.shown(hall).contains("增值业务") && Floors.shown(hall).contains("流量加油包10元1GB"));
		assertTrue(Floors.shown(hall), Floors.click(hall.getWindow().getDecorView(), "夜间流量包5元"));
		Activity grade = Floors.next(hall);
		assertTrue(String.valueOf(grade), grade instanceof ServiceBusinessGradeActivity);
		assertEquals("1000006_21_1", grade.getIntent().getStringExtra("serviceId"));
		assertTrue(Screens.click(grade.getWindow().getDecorView(), "办理")); // a business's 办理 offers this month or next
		assertTrue(Screens.clickDialogButton("本月生效"));
	}

	@Test
	public void listByType() throws Exception {
		Floors.logIn();
		Activity list = Floors.open("8003", "6001", "流量业务", "");
		Screens.idle();
		String rows = Floors.rows((android.widget.ListView) list.findViewById(com.sh.cm.busihall.R.id.service_type_business_listview));
		assertTrue(rows, rows.contains("夜间流量包5元"));
	}

	@Test
	public void businessDetail() throws Exception {
		Floors.logIn();
		Activity detail = Floors.open("8004", "1000007_02", "彩铃", "1");
		assertTrue(FourGTest.pages(detail.getWindow().getDecorView()), FourGTest.pages(detail.getWindow().getDecorView()).contains("个性化回铃音"));
		assertTrue(Floors.shown(detail), Floors.shown(detail).contains("办理") && Floors.shown(detail).contains("点赞\n分享\n收藏"));
		int[] first = new int[2], last = new int[2], pages = new int[2];
		detail.findViewById(com.sh.cm.busihall.R.id.business_overread).getLocationInWindow(first);
		detail.findViewById(com.sh.cm.busihall.R.id.business_help).getLocationInWindow(last);
		detail.findViewById(com.sh.cm.busihall.R.id.business_detail_view_pager).getLocationInWindow(pages);
		assertTrue(first[1] == last[1] && last[1] < pages[1] && Screens.reachable(detail.findViewById(com.sh.cm.busihall.R.id.business_help))); // the four tabs in one row above their pages
		Floors.click(detail.getWindow().getDecorView(), "办理");
		Activity action = Floors.next(detail);
		assertTrue(String.valueOf(action), action instanceof ServiceBusiAction);
		assertTrue(!action.findViewById(com.sh.cm.busihall.R.id.busi_check_id).isShown() || ((android.widget.TextView) action.findViewById(com.sh.cm.busihall.R.id.busi_check_text)).length() > 0); // no blank check box
		android.widget.ListView opened = action.findViewById(com.sh.cm.busihall.R.id.service_business_action_layout_listview); // its rows whole, not cut by the list below
		assertTrue(opened.getChildCount() == 0 || opened.getChildAt(opened.getChildCount() - 1).getBottom() <= opened.getHeight());
		assertEquals("业务办理", ((android.widget.TextView) action.findViewById(com.sh.cm.busihall.R.id.title_bar_title)).getText().toString());
	}

	/** A business's 分享 shares under the app's share title (here the mail's subject), not the page's statistics name. */
	@Test
	public void businessShareKeepsTheShareTitle() throws Exception {
		Floors.logIn();
		Activity detail = Floors.open("8004", "1000007_02", "彩铃", "1");
		detail.findViewById(com.sh.cm.busihall.R.id.service_business_detail_share_tv).performClick(); // the 分享 below the title bar
		Intent next = shadowOf(detail).getNextStartedActivity();
		while (next.getComponent() == null) { // the permission request first
			next = shadowOf(detail).getNextStartedActivity();
		}
		Activity panel = Screens.open(next);
		android.view.View cell = ((android.view.ViewGroup) panel.findViewById(com.sh.cm.busihall.R.id.activity_share_gridview)).getChildAt(5);
		assertEquals("邮箱", ((android.widget.TextView) cell.findViewById(com.sh.cm.busihall.R.id.item_share_tv)).getText().toString());
		cell.findViewById(com.sh.cm.busihall.R.id.item_share_img).performClick();
		next = shadowOf(panel).getNextStartedActivity();
		while (!Intent.ACTION_CHOOSER.equals(next.getAction())) {
			next = shadowOf(panel).getNextStartedActivity();
		}
		Intent mail = next.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("网上营业厅", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** A business in set-up mode: 设置 beside 办理 opens the message-transfer form, and 办理 orders it by its offerId. */
	@Test
	public void setUpBusinessDetail() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity detail = Floors.open("8004", "1000007_03", "短信转移", "2");
		assertTrue(Floors.shown(detail), Floors.shown(detail).contains("未开通"));
		assertTrue(Screens.click(detail.findViewById(com.sh.cm.busihall.R.id.business_tabbar), "业务详情")); // the description tab reads the answer's text
		assertTrue(FourGTest.pages(detail.getWindow().getDecorView()), FourGTest.pages(detail.getWindow().getDecorView()).contains("包月时每月都转移"));
		assertTrue(Screens.click(detail.getWindow().getDecorView(), "设置"));
		Activity form = Floors.next(detail);
		assertTrue(String.valueOf(form), form instanceof NewBusiness4July);
		assertEquals("短信转移", ((android.widget.TextView) form.findViewById(com.sh.cm.busihall.R.id.title_bar_title)).getText().toString());
		assertTrue(Floors.shown(form), Floors.shown(form).contains("包月") && Floors.shown(form).contains("包天"));
		assertTrue(Screens.click(detail.getWindow().getDecorView(), "办理"));
		Activity action = Floors.next(detail);
		assertTrue(Floors.shown(action), Floors.shown(action).contains("短信转移") && Floors.shown(action).contains("3元/月"));
		assertTrue(Screens.click(action.getWindow().getDecorView(), "办理"));
		assertTrue(Screens.clickDialogButton("本月生效"));
		assertTrue(Screens.clickDialogButton("确定"));
		Activity success = Floors.next(action);
		assertTrue(Floors.toast(), success != null && Floors.shown(success).contains("您已成功办理短信转移"));
		((android.widget.EditText) form.findViewById(com.sh.cm.busihall.R.id.busi_message_transfer_edit)).setText("13700137000"); // the held business takes the form's number
		form.findViewById(com.sh.cm.busihall.R.id.new_business_msg_btn).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		Activity set = Floors.next(form);
		assertTrue(Floors.toast(), set != null && Floors.shown(set).contains("您已成功办理短信转移"));
	}

	/** The set-up page that 设置 opens on a set-up business's detail. */
	private static Activity setUpPage(String code, String title) throws Exception {
		Activity detail = Floors.open("8004", code, title, "2");
		assertTrue(Screens.click(detail.getWindow().getDecorView(), "设置"));
		return Floors.next(detail);
	}

	/** 本月开通 and 确定 on the set-up page's order: the success page names the business. */
	private static void ordersThisMonth(Activity setup, String name) throws Exception {
		assertTrue(Floors.toast(), Screens.clickDialogButton("本月开通"));
		assertTrue(Screens.clickDialogButton("确定"));
		Activity success = Floors.next(setup);
		assertTrue(Floors.toast(), success != null && Floors.shown(success).contains("您已成功办理" + name));
	}

	/** A family-number business: 设置 opens the members page; a number added there is ordered with it, and the page lists it as this month's member when opened again. */
	@Test
	public void familyNumberSetup() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity setup = setUpPage("1000007_04", "家庭亲情号");
		assertTrue(String.valueOf(setup), setup instanceof com.elsavel.cm.busihall.ui.service.businessed.BusinessGroupFamilySetup);
		assertTrue(Floors.shown(setup), Screens.click(setup.getWindow().getDecorView(), "添加号码"));
		((android.widget.EditText) setup.findViewById(com.sh.cm.busihall.R.id.busi_group_family_msg_edittext)).setText("13700137001");
		assertTrue(Screens.click(setup.getWindow().getDecorView(), "办理"));
		ordersThisMonth(setup, "家庭亲情号");
		Activity again = setUpPage("1000007_04", "家庭亲情号");
		android.widget.LinearLayout current = (android.widget.LinearLayout) again.findViewById(com.sh.cm.busihall.R.id.group_family_current);
		assertTrue(Floors.shown(again), com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin.texts(current).contains("13700137001"));
		((android.widget.EditText) again.findViewById(com.sh.cm.busihall.R.id.busi_group_family_msg_edittext)).setText("13700137003"); // the held business's member changed: set up again, not cancelled
		assertTrue(Screens.click(again.getWindow().getDecorView(), "办理"));
		ordersThisMonth(again, "家庭亲情号");
		String members = com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin.texts(setUpPage("1000007_04", "家庭亲情号").findViewById(com.sh.cm.busihall.R.id.group_family_current));
		assertTrue(members, members.contains("13700137003") && !members.contains("13700137001"));
	}

	/** The family-number page takes at most four new numbers ("maxMember" 4): a fifth 添加号码 says the limit is reached. */
	@Test
	public void familyNumberSetupStopsAtFourNumbers() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity setup = setUpPage("1000007_04", "家庭亲情号");
		for (int i = 0; i < 5; i++) {
			assertTrue(Floors.shown(setup), Screens.click(setup.getWindow().getDecorView(), "添加号码"));
		}
		assertTrue(Floors.toast(), Floors.toast().contains("号码已达上限"));
	}

	/** A call-transfer business (code 8): 设置 opens the number page; the number set there is ordered with it and filled in when the page opens again. */
	@Test
	public void callTransferSetup() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity setup = setUpPage("1000007_05", "呼叫转移");
		assertTrue(String.valueOf(setup), setup instanceof com.elsavel.cm.busihall.ui.service.businessed.HeartTalkActivity);
		assertTrue(Floors.shown(setup), Floors.shown(setup).contains("设置国内呼叫转移号码"));
		((android.widget.EditText) setup.findViewById(com.sh.cm.busihall.R.id.busi_group_msg_edittext)).setText("13700137002");
		assertTrue(Screens.click(setup.getWindow().getDecorView(), "开通"));
		ordersThisMonth(setup, "呼叫转移");
		Activity again = setUpPage("1000007_05", "呼叫转移");
		assertEquals("13700137002", ((android.widget.EditText) again.findViewById(com.sh.cm.busihall.R.id.busi_group_msg_edittext)).getText().toString());
		((android.widget.EditText) again.findViewById(com.sh.cm.busihall.R.id.busi_group_msg_edittext)).setText("13700137004"); // held: a new number is set up, not a cancel
		assertTrue(Screens.click(again.getWindow().getDecorView(), "开通"));
		ordersThisMonth(again, "呼叫转移");
		assertEquals("13700137004", ((android.widget.EditText) setUpPage("1000007_05", "呼叫转移").findViewById(com.sh.cm.busihall.R.id.busi_group_msg_edittext)).getText().toString());
	}

	/** The long-distance base package's own form (code CHZXBJCB) hides the opened-count tip. */
	@Test
	public void basisPackageFormHidesTheOpenedTip() throws Exception {
		Activity form = Screens.open(new Intent(Floors.logIn(), NewBusiness4July.class).putExtra("code", "CHZXBJCB").putExtra("position", "1"));
		assertTrue(!form.findViewById(com.sh.cm.busihall.R.id.service_basis_optional_text).isShown());
	}

	@Test
	public void detailsText() throws Exception {
		Floors.logIn();
		Activity grade = Floors.open("8004", "1000006_21_1", "夜间流量包", "0");
		grade.findViewById(com.sh.cm.busihall.R.id.business_inspect).performClick();
		Activity details = Floors.next(grade);
		assertTrue(FourGTest.pages(details.getWindow().getDecorView()), FourGTest.pages(details.getWindow().getDecorView()).contains("23点至7点国内流量2GB"));
	}
}
