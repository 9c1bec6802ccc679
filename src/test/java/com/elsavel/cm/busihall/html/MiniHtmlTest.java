package com.elsavel.cm.busihall.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.identification.IdentificationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A floor item with controller 8001 opens MiniHtmlActivity, which asks the server for the page's URL; the page talks to the app through "stub". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniHtmlTest {
	private ElsaVelApplication app;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	static Activity openItem(ElsaVelApplication app, int id, String title) {
		FloorItemBean item = new FloorItemBean();
		item.setController("8001");
		item.setId(id);
		item.setTitle(title);
		FloorNavigator.launchFloorItem(app, item);
		return Screens.open(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pageLoadsServerUrlAndBridgeSetsTitle() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = openItem(app, 20000001, "流量专区");
		WebView web = page.findViewById(R.id.activity_mini_html_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://portal.example:1443/cmbh3/html5/ui/freeLoginUrl.html?ticket="));
		DemoJavaScriptInterface stub = (DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("stub");
		assertEquals("13800138000", stub.getLoginPhoneNumber());
		stub.setTitleBar("{\"title\":\"流量加油包\",\"model\":3}");
		stub.getToken("{\"callback\":\"onToken\"}");
		Screens.idle();
		assertTrue(ServerLogin.texts(page.findViewById(R.id.activity_mini_html_titlebar)).contains("流量加油包"));
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onToken('"));
		assertTrue(shadowOf(web).getLastLoadedUrl().length() > "javascript:onToken('')".length());
	}

	/** An sms: link in the page goes to the messaging app as a send-to, which it answers, not as a bare send. */
	@Test
	public void smsLinkOpensTheMessagingApp() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = openItem(app, 20000001, "流量专区");
		WebView web = page.findViewById(R.id.activity_mini_html_webview);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:10086"));
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:10086", String.valueOf(sms.getData()));
	}

	/** The promotion tab's page opens 一起拼 through the bridge. */
	@Test
	public void promotionTabPageOpensTogetherShopping() throws Exception {
		Screens.bindServices();
		ServerLogin.logIn(app, "13800138000", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.idle();
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the start opened is not under test here
		}
		((ViewGroup) home.findViewById(R.id.bottom_menu)).getChildAt(3).performClick();
		Screens.idle();
		WebView web = home.findViewById(R.id.wv_content);
		((DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("stub")).jumpToApp("10007", "10007", "一起拼", "");
		Screens.idle();
		Activity shopping = Screens.open(shadowOf(home).getNextStartedActivity());
		assertTrue(shopping instanceof TogetherShoppingActivity);
		assertTrue(shopping.findViewById(R.id.together_shopping_btn_1).getTop() > shopping.findViewById(R.id.together_shopping_et).getTop()); // the number first, then 支付
		assertEquals("两人同拼享优惠", ((TextView) shopping.findViewById(R.id.together_shopping_actrole)).getText().toString());
	}

	/** The page's file input opens the image chooser; cancelling it gives the page no file. */
	@Test
	public void cancelledImageChooserGivesThePageNoFile() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = openItem(app, 20000001, "流量专区");
		WebView web = page.findViewById(R.id.activity_mini_html_webview);
		final Uri[][] given = { { Uri.EMPTY } };
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> given[0] = files, null));
		Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertNull(given[0]);
	}

	/** Opened with no item (我的's first row before its item is known), the blank page is left and closed without a crash. */
	@Test
	public void pageWithoutAnItemClosesWithoutACrash() {
		Intent intent = new Intent(app, MiniHtmlActivity.class).putExtra("fFreeLogin", false).putExtra("floorItemBean", (java.io.Serializable) null);
		ActivityController<MiniHtmlActivity> page = Robolectric.buildActivity(MiniHtmlActivity.class, intent).setup();
		page.pause().stop().destroy();
		assertTrue(page.get().isDestroyed());
	}

	@Test
	public void businessCheckWithoutLoginAsksToLogIn() throws Exception {
		openItem(app, 20000065, "业务办理");
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
	}

	@Test
	public void realNameItemOpensTheVideoCheckPage() {
		FloorItemBean item = new FloorItemBean();
		item.setController("8003");
		item.setCode("20170807");
		item.setTitle("实名认证");
		FloorNavigator.launchFloorItem(app, item);
		Activity page = Screens.open(shadowOf(app).getNextStartedActivity());
		assertTrue(page instanceof IdentificationActivity);
		assertTrue(ServerLogin.texts(page.findViewById(R.id.activity_identification_titlebar)).contains("实名认证"));
		WebView web = page.findViewById(R.id.activity_identification_webview);
		assertEquals("https://smrz.realnameonline.cn:20106/rnmsol/realnameactiveAD/realNameActivateM.html", shadowOf(web).getLastLoadedUrl());
	}
}
