package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.elsavel.cm.busihall.ui.more.scratch.MoreNewScratchRecords;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The winners page (/activity/rewards) and the scratch-card records, as their buttons open them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityRecordsTest {
	@Test
	public void winnersPageLoadsServerPage() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.open(ActivitiesAwardUsersActivity.class, null);
		WebView web = page.findViewById(R.id.aa_wv_detail);
		assertEquals("https://portal.example:1443/cmbh3/html5/activity/rewards.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void scratchRecordsListThePrizes() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.open(MoreNewScratchRecords.class, null);
		String rows = ServerLogin.texts(page.findViewById(R.id.scratch_recoed_list));
		assertTrue(rows, rows.contains(java.time.YearMonth.now().atDay(10) + " 08:00:00") && rows.contains("100MB流量"));
	}
}
