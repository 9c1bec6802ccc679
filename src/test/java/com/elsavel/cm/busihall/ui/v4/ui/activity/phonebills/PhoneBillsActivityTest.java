package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.BillInforView;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The monthly bill: month tabs and bill items computed by the server for the logged-in number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneBillsActivityTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void billShowsServerItemsOfTheMonth() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup().get();
		ServerLogin.idle();
		ServerLogin.idle();
		// The current month is not billed yet: the server says so, and the billed months become the tabs.
		assertTrue(ServerLogin.texts(ShadowToast.getLatestToast().getView()).contains("账单尚未出账"));
		ViewGroup list = page.findViewById(R.id.activity_phone_bills_ll_detail_list);
		assertEquals(4, list.getChildCount());
		View voice = list.getChildAt(1);
		assertEquals("语音通信费", ((TextView) voice.findViewById(R.id.item_activity_phone_bills_details_tv_title)).getText().toString());
		assertEquals("12.60", ((TextView) voice.findViewById(R.id.item_activity_phone_bills_details_tv_amount)).getText().toString());
		assertTrue(Screens.reachable(voice.findViewById(R.id.item_activity_phone_bills_details_ll))); // the row that opens its items, with its word
		TextView survey = page.findViewById(R.id.activity_phone_bills_tv_customer);
		assertEquals("满意度调查", survey.getText().toString());
		survey.performClick();
		assertEquals(MiniHtmlActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** Both replies of the month (items and account) are in: no loading dialog stays over the page. */
	@Test
	public void noLoadingStaysOverTheBill() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup();
		ServerLogin.idle();
		ServerLogin.idle();
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertTrue(shown.getClass().getName(), !(shown.isShowing() && shown instanceof com.elsavel.cm.busihall.ui.custom.ProgressDialog));
		}
	}

	/** The newest month is unpaid (待缴金额 and 去缴费); the month before is paid, and its page shows neither. */
	@Test
	public void paidMonthShowsNoAmountDue() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup().get();
		ServerLogin.idle();
		ServerLogin.idle();
		String unpaid = ServerLogin.texts(page.getWindow().getDecorView());
		assertTrue(unpaid, unpaid.contains("待缴金额\n83.60元") && unpaid.contains("去缴费"));
		assertTrue(Screens.reachable(page.findViewById(R.id.activity_phone_bills_tv_goto_account)));
		ViewPager months = page.findViewById(R.id.activity_phone_bills_viewpager);
		months.setCurrentItem(months.getCurrentItem() - 1);
		ServerLogin.idle();
		Screens.shot(page);
		String paid = ServerLogin.texts(page.getWindow().getDecorView());
		assertTrue(paid, paid.contains("已缴清") && !paid.contains("待缴金额") && !paid.contains("去缴费"));
	}

	/** The page rebuilt after a rotation brings its month pages back, and the month's bill with them. */
	@Test
	public void rotatedPageKeepsTheBill() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		org.robolectric.android.controller.ActivityController<PhoneBillsActivity> page = Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup();
		ServerLogin.idle();
		page.recreate();
		ServerLogin.idle();
		ServerLogin.idle();
		String shown = ServerLogin.texts(page.get().getWindow().getDecorView());
		assertTrue(shown, shown.contains("待缴金额\n83.60元"));
	}

	@Test
	public void billWithoutLoginAsksToLogIn() throws Exception {
		Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup().get();
		ServerLogin.idle();
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
	}

	/** A month whose items are only a reduction and a refund (减免费用 and a negative fee): the chart shows no sector and the page still draws. */
	@Test
	public void monthOfOnlyReductionsStillDraws() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = Robolectric.buildActivity(PhoneBillsActivity.class, new Intent(app, PhoneBillsActivity.class)).setup().get();
		ServerLogin.idle();
		ServerLogin.idle();
		BillInforView chart = page.findViewById(R.id.item_activity_phone_bills_bill_view_billinfoview);
		BillDetails bill = new BillDetails();
		chart.setList(bill.new BillItem().parseItems(new JSONArray("[{\"item\":\"减免费用\",\"fee\":-20},{\"item\":\"退费\",\"fee\":-5}]")));
		chart.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		assertEquals(0, chart.getList().size());
	}
}
