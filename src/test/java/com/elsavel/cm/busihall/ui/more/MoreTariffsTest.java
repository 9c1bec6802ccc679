package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 资费 pages of "more": international (5006) and Hong Kong/Macao/Taiwan (5005) tariffs, roaming (201517), downloads (5003). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTariffsTest {
	private static Activity tap(Activity page, int listId, int position) {
		ListView list = page.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
		return Screens.open(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void internationalTariffOfACountry() throws Exception {
		Floors.logIn(null, null);
		Activity countries = Floors.open("5006");
		assertTrue(Floors.texts(countries), Floors.texts(countries).contains("M\n美国\nR\n日本\n")); // sorted by initial, 英国 next
		String japan = Floors.texts(tap(countries, R.id.more_price_gjzf_liveView_Search, 1));
		assertTrue(japan, japan.contains("\n日本\n拨打本地\n") && japan.contains("拨回中国\n0.99元/分钟\n"));
	}

	@Test
	public void countrySearchedByName() throws Exception {
		Floors.logIn(null, null);
		Activity countries = Floors.open("5006");
		((EditText) countries.findViewById(R.id.more_price_gjzf_et01)).setText("英国");
		Screens.idle();
		String found = Floors.texts(countries);
		assertTrue(found, found.contains("英国\n") && !found.contains("日本"));
		String uk = Floors.texts(tap(countries, R.id.more_price_gjzf_listView, 0));
		assertTrue(uk, uk.contains("\n英国\n拨打本地\n") && uk.contains("拨回中国\n2.99元/分钟\n"));
	}

	@Test
	public void hongKongMacaoTaiwanTariff() throws Exception {
		Floors.logIn(null, null);
		Activity areas = Floors.open("5005");
		assertTrue(Floors.texts(areas).contains("香港\n澳门\n台湾\n"));
		String taiwan = Floors.texts(tap(areas, R.id.more_hattariff_list, 2));
		assertTrue(taiwan, taiwan.startsWith("< 返回\n台湾\n") && taiwan.contains("拨打本地\n1.99元/分钟\n"));
	}

	@Test
	public void roamingAtSeaAndInTheAir() throws Exception {
		Floors.logIn(null, null);
		Activity roaming = Floors.open("201517");
		String[] shown = {"海事卫星漫游：在指定邮轮上使用手机\n按分钟计费", "航空漫游：在指定航班上使用手机\n需航班开通机上通信服务\n拨打电话\n18.99元/分钟",
				"拨打本地\n0.99元/分钟\n拨回内地"};
		int[] entries = {R.id.hai_shi_man_you, R.id.hang_kong_man_you, R.id.gang_ao_tai_man_you};
		for (int i = 0; i < entries.length; i++) {
			roaming.findViewById(entries[i]).performClick();
			String page = Floors.texts(Screens.open(shadowOf(roaming).getNextStartedActivity()));
			assertTrue(page, page.contains(shown[i]));
		}
	}

	@Test
	public void downloadsPageAndADownload() throws Exception {
		Floors.logIn(null, null);
		Activity downloads = Floors.open("5003");
		WebView web = downloads.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://apps.example/mm/sh/index.shtml?SecureCode="));
		shadowOf(web).getDownloadListener().onDownloadStart("http://apps.example/fetion.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(downloads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://apps.example/fetion.apk", view.getAction() + " " + view.getData());
	}
}
