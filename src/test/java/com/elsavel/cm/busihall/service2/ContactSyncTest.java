package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.FakeContactsProvider;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync.ContactSyncActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Floor code 10012 opens the contacts backup screen: it signs in to the contacts cloud with the login's credential, backs up the phone's contacts and restores a backup from the history screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactSyncTest {
	private final ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
				android.Manifest.permission.READ_PHONE_STATE);
		FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
		contacts.add("张三", "13800138000");
		contacts.add("李四", "13900139000");
	}

	private Activity open() {
		FloorItemBean item = new FloorItemBean();
		item.setController("8003");
		item.setCode("10012");
		item.setTitle("和通讯录");
		FloorNavigator.launchFloorItem(app, item);
		Activity page = Screens.open(shadowOf(app).getNextStartedActivity());
		Screens.idle();
		return page;
	}

	private String toasts() {
		StringBuilder all = new StringBuilder();
		for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
			all.append(ServerLogin.texts(toast.getView()));
		}
		return all.toString();
	}

	@Test
	public void backupUploadsThePhonesContacts() throws Exception {
		ServerLogin.logIn(app, "13800138000", "123456");
		MenuItem2 home = (MenuItem2) app.getGlobalMap().get("homeData");
		home.userInfo = new MenuItem2.UserInfo(new JSONObject().put("userInfo", new JSONObject().put("credential", home.detail.token)));
		Activity page = open();
		assertTrue(((TextView) page.findViewById(R.id.activity_contact_sync_rl_0_tv_number)).getText().toString().startsWith("手机2人/网络"));
		assertTrue(Screens.reachable(page.findViewById(R.id.activity_contact_sync_rl_0))); // the backup panel, with its count, takes the tap
		assertEquals("上传通讯录\n下载通讯录\n历史版本\n", ServerLogin.texts((View) page.findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_update).getParent()));
		page.findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_update).performClick();
		assertTrue(Screens.clickDialogButton("继续"));
		assertTrue(Screens.clickDialogButton("手机通讯录覆盖网络（推荐）"));
		Screens.idle();
		Screens.shot(page);
		assertEquals("数据上传成功", ((TextView) page.findViewById(R.id.activity_contact_sync_rl__1_ll_tv_update)).getText().toString());
		assertEquals("手机2人/网络2人", ((TextView) page.findViewById(R.id.activity_contact_sync_rl_1_ll_tv_number)).getText().toString());
		// Restore the backup from the history screen.
		page.findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_history).performClick();
		Activity history = Screens.open(shadowOf(page).getNextStartedActivity());
		ListView versions = history.findViewById(R.id.activity_contact_sync_history_ll_lv_recod);
		assertEquals(3, versions.getCount()); // the one backup between two blank rows
		assertTrue(versions.getChildAt(0).getHeight() * 3 < versions.getChildAt(1).getHeight()); // a blank row only a thin line
		versions.performItemClick(null, 1, 1);
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还原手机通讯录数据到历史讯录版本"));
		assertTrue(Screens.clickDialogButton("继续"));
		assertTrue(Screens.clickDialogButton("网络通讯录覆盖手机（推荐）"));
		Screens.idle();
		assertTrue(toasts().contains("数据下载成功"));
	}

	@Test
	public void refusedCredentialKeepsTheUserOut() throws Exception {
		ContactSyncActivity.session = ""; // a new process
		ServerLogin.logIn(app, "13800138000", "123456");
		((MenuItem2) app.getGlobalMap().get("homeData")).userInfo = new MenuItem2.UserInfo(
				new JSONObject().put("userInfo", new JSONObject().put("credential", "expired")));
		Activity page = open();
		assertTrue(toasts().contains("登录失败"));
		page.findViewById(R.id.activity_contact_sync_sv_ll_ll_ll_tv_update).performClick();
		assertTrue(toasts().contains("登录中"));
	}
}
