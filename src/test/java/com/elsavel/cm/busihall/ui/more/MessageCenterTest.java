package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.home.NewsCentreActivity;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 消息中心 (floor code 10002): the user's messages, and a message opening the page it is about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {
	@Test
	public void messagesListedAndOpened() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity centre = Floors.open("10002");
		assertEquals("< 返回\n消息中心\n账单提醒\n\n积分到账\n\n", Floors.texts(centre));
		ListView list = centre.findViewById(R.id.activity_message_center_lv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(PhoneBillsActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	/** The older news centre (drawer of the legacy activities tab) and a news item's detail page. */
	@Test
	public void newsItemDetail() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity news = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsCentreActivity.class));
		assertTrue(Floors.texts(news).contains("账单提醒\n您上月账单已出，共83.60元\n" + Screens.shifted("2026-12-01") + "\n积分到账\n"));
		ListView list = news.findViewById(R.id.news_centrea_list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = Screens.open(shadowOf(news).getNextStartedActivity());
		assertTrue(Floors.texts(detail).contains("积分到账\n" + Screens.shifted("2026-11-30") + "\n您获得85积分\n"));
	}

	/** A second tap on the older news centre's list while it reloads after the first tap. */
	@Test
	public void newsTappedTwice() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity news = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsCentreActivity.class));
		ListView list = news.findViewById(R.id.news_centrea_list);
		View row = list.getChildAt(0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() / 2, row.getHeight() / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, row.getWidth() / 2, row.getHeight() / 2, 0));
		Screens.idle();
		assertTrue(Floors.texts(news).contains("账单提醒\n"));
	}
}
