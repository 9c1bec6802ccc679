package com.elsavel.cm.busihall.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.share.ShareDemoActivity;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The share button that the server configures on an H5 page's title bar opens the share panel; each channel shares the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	private Activity panel;

	@Before
	public void openPanel() throws Exception {
		ServerLogin.startServer();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		Activity page = MiniHtmlTest.openItem(app, 20000001, "流量专区");
		View share = page.findViewById(R.id.title_bar_right_image_text_tv);
		assertEquals("分享", ((TextView) share).getText().toString());
		assertEquals(1, ((TextView) share).getLineCount()); // the word whole on one line, not cut to the icon's width
		((View) share.getParent()).performClick(); // the label is not clickable: a tap goes to its item
		Screens.idle();
		Intent next = shadowOf(page).getNextStartedActivity(); // the first asks for permissions
		while (next.getComponent() == null) {
			next = shadowOf(page).getNextStartedActivity();
		}
		assertEquals(ShareDemoActivity.class.getName(), next.getComponent().getClassName());
		panel = Screens.open(next);
	}

	/** Clicks the icon of the channel labelled {@code label} and returns what the panel started. */
	private Intent share(String label) {
		GridView grid = panel.findViewById(R.id.activity_share_gridview);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (label.equals(((TextView) cell.findViewById(R.id.item_share_tv)).getText().toString())) {
				cell.findViewById(R.id.item_share_img).performClick();
				Screens.idle();
				assertTrue(panel.isFinishing());
				Intent next = shadowOf(panel).getNextStartedActivity();
				while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
					next = shadowOf(panel).getNextStartedActivity();
				}
				return next;
			}
		}
		throw new AssertionError(label + " not in " + ServerLogin.texts(grid));
	}

	@Test
	public void smsCarriesThePageLink() {
		assertEquals("发送给朋友\n分享到朋友圈\nQQ空间\nQQ\n短信\n邮箱\n", ServerLogin.texts(panel.findViewById(R.id.activity_share_gridview)));
		Intent sms = share("短信");
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("https://portal.example:1443/cmbh3/html5/share/download.html", sms.getStringExtra("sms_body"));
	}

	@Test
	public void emailGoesThroughAChooser() {
		Intent chooser = share("邮箱");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("掌上营业厅", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://portal.example:1443/cmbh3/html5/share/download.html", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void qqWithoutQqInstalledOnlyCloses() {
		assertEquals(null, share("QQ"));
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("share")) {
			reported |= item.msg.contains("QQ未安装");
		}
		assertTrue(reported);
	}

	@Test
	public void weChatWithoutWeChatInstalledOnlyCloses() {
		assertEquals(null, share("发送给朋友"));
	}

	/** The 邀请有礼 floor (8003/10003) opened from the application context, as the floors' other callers may: it must not crash. */
	@Test
	public void inviteFloorFromApplicationContextDoesNotCrash() {
		FloorItemBean item = new FloorItemBean();
		item.setController("8003");
		item.setCode("10003");
		FloorNavigator.launchFloorItem(RuntimeEnvironment.getApplication(), item);
	}
}
