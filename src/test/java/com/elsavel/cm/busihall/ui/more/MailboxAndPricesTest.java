package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The older "more" menu's 139 mailbox and 海事及航空漫游 prices, opened as its entries open them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailboxAndPricesTest {
	@Test
	public void mailboxOpensTheMailPageWithTheLoginTicket() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity mailbox = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MailboxActivity.class));
		String url = shadowOf((WebView) mailbox.findViewById(R.id.mailbox_wv)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://portal.example:1443/cmbh3/html5/ui/getLink.html?ticket="));
	}

	@Test
	public void maritimeAndAviationPrices() throws Exception {
		Floors.logIn(null, null);
		Activity prices = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MorePricesActivity.class));
		String shown = Floors.texts(prices);
		assertTrue(shown, shown.contains("航空漫游：在指定航班上使用手机\n业务资费\n需航班开通机上通信服务\n拨打电话\n18.99元/分钟\n上网\n25元/套餐\n")
				&& shown.contains("海事卫星漫游：在指定邮轮上使用手机"));
	}
}
