package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating promotion icon: a home fragment puts the float floor's item into FloatWindow2Service and shows it; a tap opens the item. */
@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent tapIcon(String needLogin) {
		FloorItemBean item = new FloorItemBean();
		item.setId(20000001);
		item.setController("8001");
		item.setTitle("流量专区");
		item.setNeedLogin(needLogin);
		item.setIcon("http://images.example:8082/images/float.png");
		FloatWindow2Service.currentItem = item;
		FloatWindow2Service.showNormal(app);
		FloatWindow2Service service = Robolectric.buildService(FloatWindow2Service.class, shadowOf(app).getNextStartedService()).create().get();
		assertEquals(View.VISIBLE, service.button.getVisibility());
		assertEquals(View.GONE, service.button2.getVisibility());
		service.button.performClick();
		Screens.idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void iconTapOpensItsItem() {
		Intent open = tapIcon("1");
		assertEquals(MiniHtmlActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("流量专区", ((FloorItemBean) open.getSerializableExtra("floorItemBean")).getTitle());
	}

	@Test
	public void iconOfALoginItemAsksToLogInFirst() {
		assertEquals(LoginActivityWithShortMessage.class.getName(), tapIcon("2").getComponent().getClassName());
	}

	@Test
	public void secondImageTapOpensItsItem() {
		FloorItemBean item = new FloorItemBean();
		item.setId(20000001);
		item.setController("8001");
		item.setTitle("流量专区");
		item.setNeedLogin("1");
		item.setIcon("http://images.example:8082/images/float.png");
		item.setContent2("http://images.example:8082/images/float2.png");
		FloatWindow2Service.currentItem = item;
		FloatWindow2Service.showAlternate(app);
		FloatWindow2Service service = Robolectric.buildService(FloatWindow2Service.class, shadowOf(app).getNextStartedService()).create().get();
		assertEquals(View.VISIBLE, service.button2.getVisibility());
		service.button2.performClick();
		Screens.idle();
		assertEquals(MiniHtmlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
