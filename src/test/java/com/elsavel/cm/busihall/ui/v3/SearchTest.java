package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.packages.PhonePackageListActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v3.home.SearchResultActivity;
import com.elsavel.cm.busihall.ui.custom.FloorWebView;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.iflytek.cloud.ErrorCode;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The search page the home page's search box opens (hot keywords, results, history), and the result page's voice search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	private static Activity searchPage() {
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity20170411.class));
	}

	@Test
	public void hotKeywordFindsPackagesAndIsKeptInHistory() {
		Activity page = searchPage();
		GridView hot = (GridView) page.findViewById(R.id.gv_search);
		String keywords = ServerLogin.texts(hot);
		assertTrue(keywords, keywords.contains("流量") && keywords.contains("套餐"));
		for (int i = 0; i < hot.getChildCount(); i++) {
			if (ServerLogin.texts(hot.getChildAt(i)).contains("套餐")) {
				hot.performItemClick(hot.getChildAt(i), i, i);
				break;
			}
		}
		Screens.idle();
		ViewGroup groups = (ViewGroup) page.findViewById(R.id.line_contains);
		String results = "";
		for (int i = 0; i < groups.getChildCount(); i++) {
			ListView rows = (ListView) groups.getChildAt(i).findViewById(R.id.search_list_item);
			for (int j = 0; j < rows.getAdapter().getCount(); j++) {
				results += ServerLogin.texts(rows.getAdapter().getView(j, null, rows));
			}
		}
		assertTrue(results, results.contains("4G飞享套餐58元") && results.contains("4G飞享套餐88元"));
		String history = ServerLogin.texts(searchPage().findViewById(R.id.line_search_history));
		assertTrue(history, history.contains("套餐"));
	}

	@Test
	public void unknownKeywordShowsNoResults() {
		Activity page = searchPage();
		EditText input = (EditText) page.findViewById(R.id.ed_search_input);
		input.setText("不存在的业务");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		assertEquals("暂无搜索结果\n", ServerLogin.texts(page.findViewById(R.id.ll_search_fail)));
	}

	/**
	 * The older search page (LoginedHomeActivity's search box): the server's hot keywords, a tapped one opening its
	 * results page, and a typed keyword's results, a tapped package opening the packages.
	 */
	@Test
	public void olderSearchPageShowsHotKeywordsAndResults() throws Exception {
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		android.widget.TextView clear = page.findViewById(R.id.search_deleteall);
		assertTrue(Screens.reachable(clear) && "清空历史记录".contentEquals(clear.getText()));
		GridView hot = (GridView) page.findViewById(R.id.search_hot);
		String keywords = ServerLogin.texts(hot);
		assertTrue(keywords, keywords.contains("流量") && keywords.contains("套餐"));
		for (int i = 0; i < hot.getChildCount(); i++) {
			if (ServerLogin.texts(hot.getChildAt(i)).equals("套餐\n")) {
				hot.performItemClick(hot.getChildAt(i), i, i);
			}
		}
		Activity found = Screens.follow(page, HTMLActivity.class);
		String url = shadowOf((WebView) found.findViewById(R.id.activity_intro_web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/search/result.html?name=" + URLEncoder.encode("套餐", "UTF-8")));
		((EditText) page.findViewById(R.id.et_search_key)).setText("套餐");
		page.findViewById(R.id.rs_tv_search_btn).performClick();
		Activity results = Screens.follow(page, SearchResultActivity.class);
		ListView list = results.findViewById(R.id.search_result_listview);
		String shown = ServerLogin.texts(list);
		assertTrue(shown, shown.contains("4G飞享套餐58元"));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (ServerLogin.texts(list.getAdapter().getView(i, null, list)).contains("4G飞享套餐58元")) {
				list.performItemClick(null, i, i);
			}
		}
		assertEquals(PhonePackageListActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		((EditText) page.findViewById(R.id.et_search_key)).setText("刮刮卡");
		page.findViewById(R.id.rs_tv_search_btn).performClick();
		results = Screens.follow(page, SearchResultActivity.class);
		list = results.findViewById(R.id.search_result_listview);
		list.performItemClick(null, 0, 0);
		Activity activityPage = Screens.follow(results, FloorWebView.class);
		String title = ServerLogin.texts(activityPage.findViewById(R.id.activity_intro_title));
		assertTrue(title, title.contains("刮刮卡"));
		url = shadowOf((WebView) activityPage.findViewById(R.id.activity_intro_web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/activity/1002.html"));
		((EditText) results.findViewById(R.id.txt_search_key)).setText("宠物保险"); // a second search from the results page
		results.findViewById(R.id.txt_tv_search_btn).performClick();
		Screens.idle();
		assertEquals("抱歉，您查询的宠物保险暂无结果。", ServerLogin.texts(results.findViewById(R.id.txt_noresult_tip)).trim());
		assertTrue(Screens.reachable(results.findViewById(R.id.txt_noresult_tip)));
		assertTrue(Screens.reachable(results.findViewById(R.id.txt_search_key)));
		assertTrue(Screens.reachable(results.findViewById(R.id.txt_tv_search_btn)));
		((EditText) results.findViewById(R.id.txt_search_key)).setText("套餐"); // then a search with results: its list shows
		results.findViewById(R.id.txt_tv_search_btn).performClick();
		Screens.idle();
		shown = ServerLogin.texts(list);
		assertTrue(shown, Screens.reachable(list) && shown.contains("4G飞享套餐58元"));
		Activity again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)); // the tapped rows are in 搜索历史
		ListView history = again.findViewById(R.id.search_history);
		assertTrue(ServerLogin.texts(history), ServerLogin.texts(history).contains("4G飞享套餐58元") && Screens.reachable(history.getChildAt(0)));
		String row = ServerLogin.texts(history.getChildAt(0));
		assertTrue(row, row.contains("刮刮卡"));
		history.performItemClick(history.getChildAt(0), 0, 0); // a history row searches its entry and lists it
		results = Screens.follow(again, SearchResultActivity.class);
		list = results.findViewById(R.id.search_result_listview);
		assertTrue(ServerLogin.texts(list), Screens.reachable(list) && ServerLogin.texts(list).contains("刮刮卡"));
		list.performItemClick(null, 0, 0);
		assertEquals(FloorWebView.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
	}

	/** A keyword that ends an earlier, longer one is still offered among the typed keywords. */
	@Test
	public void shorterKeywordIsKeptBesideALongerOne() {
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		android.widget.AutoCompleteTextView input = page.findViewById(R.id.et_search_key);
		input.setText("4G飞享套餐");
		page.findViewById(R.id.rs_tv_search_btn).performClick();
		input.setText("套餐");
		page.findViewById(R.id.rs_tv_search_btn).performClick();
		java.util.List<Object> offered = new java.util.ArrayList<Object>();
		for (int i = 0; i < input.getAdapter().getCount(); i++) {
			offered.add(input.getAdapter().getItem(i));
		}
		assertEquals(java.util.Arrays.asList("套餐", "4G飞享套餐"), offered);
	}

	/** 完毕 in the voice dialog ends listening and leaves the results page open for what was heard. */
	@Test
	public void voiceDoneKeepsTheResultsPageOpen() {
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class));
		page.findViewById(R.id.txt_search_speech).performClick();
		assertTrue(Screens.clickDialogButton("完毕"));
		assertTrue(!page.isFinishing());
		assertEquals("无语音服务(错误码:" + ErrorCode.ERROR_NO_NETWORK + ")", ShadowToast.getTextOfLatestToast());
	}

	/** The stand-in recognizer has no speech service; the page reports the error it gets. */
	@Test
	public void voiceSearchReportsNoSpeechService() {
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class));
		page.findViewById(R.id.txt_search_speech).performClick();
		Screens.idle();
		assertEquals("无语音服务(错误码:" + ErrorCode.ERROR_NO_NETWORK + ")", ShadowToast.getTextOfLatestToast());
	}
}
