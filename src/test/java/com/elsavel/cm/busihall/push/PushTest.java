package com.elsavel.cm.busihall.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cmcc.aoe.push.aoeSDK.AoiSDK;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push tapped in the notification bar (JPush) or handed over by the AOI client opens its floor item. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	private static final String ITEM = "{\"id\":\"20000001\",\"controller\":\"8001\",\"title\":\"流量专区\",\"needLogin\":\"1\"}";

	private Intent tapJPush() {
		return tapJPush(ITEM);
	}

	private Intent tapJPush(String item) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, item));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void jPushTapWhileRunningOpensTheItem() {
		app.getDataCache().put("splash_data", new HomeConfig());
		Intent open = tapJPush();
		assertEquals(MiniHtmlActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("流量专区", ((FloorItemBean) open.getSerializableExtra("floorItemBean")).getTitle());
	}

	/** A push naming a native screen (controller 8003, its category) opens that screen. */
	@Test
	public void jPushTapOfANativeScreenOpensIt() {
		app.getDataCache().put("splash_data", new HomeConfig());
		Intent open = tapJPush("{\"controller\":\"8003\",\"category\":\"201508\",\"title\":\"话费充值\",\"needLogin\":\"1\"}");
		assertEquals(RechargeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("positonOfPhoneRecharge", open.getStringExtra("positionOfCurrentTab"));
	}

	@Test
	public void jPushTapWhenNotRunningStartsTheAppWithTheItem() {
		Intent start = tapJPush();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("8001", ((FloorItemBean) start.getSerializableExtra("floorItemBean")).getController());
		assertEquals("true", start.getStringExtra("push"));
	}

	@Test
	public void aoiRebindThenPushWithoutNameOpensAtOnce() {
		Screens.bindServices();
		app.sendBroadcast(new Intent("com.aoe.action.WAKEUP_APP_REBIND").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AoiSDK.getmCallback() instanceof AoiPushCallback);
		AoiSDK.getmCallback().onNotifyData(0, ITEM.getBytes());
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("aoi_push", start.getStringExtra("aoi_push"));
		assertEquals("流量专区", ((FloorItemBean) start.getSerializableExtra("floorItemBean")).getTitle());
	}
}
