package com.elsavel.cm.busihall.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** No network: RequestHelper sends nothing and its listener's error path tells the user that there is no data for now. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
	@Test
	public void homeWithoutNetworkSaysThereIsNoData() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.idle();
		TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text);
		assertEquals("暂无数据，请稍后再试", message.getText().toString());
	}
}
