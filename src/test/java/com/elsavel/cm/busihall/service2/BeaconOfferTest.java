package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.cowrybeacon.CowryBeacon20170412Activity;
import com.elsavel.cm.busihall.ui.v4.cowrybeacon.CowryBeaconService;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** In a hall, CowryBeaconService hears the hall's iBeacon close by, fetches the hall's offers and has the offer wheel opened. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BeaconOfferTest {
	private final ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
	private BluetoothAdapter adapter;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		// The phone is in the user's pocket: the app runs in the background.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
		CowryBeaconService.activityOpen = false;
		CowryBeaconService.floorItems = null;
		Robolectric.buildService(CowryBeaconService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The advertisement of an iBeacon (Apple 0x004c, type 0x02 0x15) with the uuid, major and minor given, sending at -59 dBm at 1 m. */
	private void hear(String uuid, int major, int minor, int rssi) throws Exception {
		byte[] record = new byte[31];
		byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15};
		System.arraycopy(head, 0, record, 0, head.length);
		String hex = uuid.replace("-", "");
		for (int i = 0; i < 16; i++) {
			record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		record[25] = (byte) (major >> 8);
		record[26] = (byte) major;
		record[27] = (byte) (minor >> 8);
		record[28] = (byte) minor;
		record[29] = (byte) -59;
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("hall beacon");
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
		scan.onLeScan(device, rssi, record);
		Thread.sleep(1600); // the scan is evaluated after its interval
		scan.onLeScan(device, rssi, record);
		Screens.idle();
	}

	@Test
	public void nearHallBeaconOpensTheHallsOffers() throws Exception {
		hear("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 10001, 1, -50);
		boolean announced = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			announced |= "com.elsavel.cm.beacon0".equals(sent.getAction());
		}
		assertTrue(announced);
		Activity wheel = Screens.open(new Intent(app, CowryBeacon20170412Activity.class).setFlags(335544320));
		assertTrue(CowryBeaconService.activityOpen); // no new scans while the wheel is up
		assertTrue(Screens.reachable(wheel.findViewById(com.sh.cm.busihall.R.id.activity_cowrybeacon20170412_img))); // 关闭 can be tapped
		assertEquals(2, CowryBeaconService.floorItems.size());
		assertEquals("幸运大转盘", CowryBeaconService.floorItems.get(0).getTitle());
		String rows = ServerLogin.texts(wheel.findViewById(com.sh.cm.busihall.R.id.activity_cowrybeacon20170412_wbv));
		assertTrue(rows, rows.contains("幸运大转盘\n签到抽好礼")); // the wheel's rows read each offer's words
		android.widget.ListView wheelView = wheel.findViewById(com.sh.cm.busihall.R.id.activity_cowrybeacon20170412_wbv);
		android.view.View second = wheelView.getChildAt(3 - wheelView.getFirstVisiblePosition()); // 2 padding cells, then the offers
		assertTrue(second != null && second.getHeight() > 0 && second.getBottom() <= wheelView.getHeight()); // the second offer shows whole
	}

	/** A tag of the other kind the app reads (no iBeacon), farther away in the same hall, does not hide the hall's iBeacon. */
	@Test
	public void fartherTagOfOtherKindLeavesTheHallsOffers() throws Exception {
		byte[] tag = new byte[31];
		byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x2d, 0x24, (byte) 0xbf, 0x16};
		System.arraycopy(head, 0, tag, 0, head.length);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(device).setName("shelf tag");
		shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -80, tag);
		hear("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 10001, 1, -50);
		boolean announced = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			announced |= "com.elsavel.cm.beacon0".equals(sent.getAction());
		}
		assertTrue(announced);
		assertEquals("幸运大转盘", CowryBeaconService.floorItems.get(0).getTitle());
	}

	@Test
	public void beaconOfAnotherHallBringsNoOffers() throws Exception {
		hear("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 10002, 7, -50);
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertTrue(!"com.elsavel.cm.beacon0".equals(sent.getAction()));
		}
		assertEquals(null, CowryBeaconService.floorItems);
	}
}
