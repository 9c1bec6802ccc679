package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 家庭宽带 (floor controller 8004, code 1000006_19_01): the broadband offer and its booking rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadBandTest {
	@Test
	public void offerAndRulesShown() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity page = Floors.open("8004", "1000006_19_01");
		assertTrue(Floors.texts(page).contains("家庭宽带100M\n100M光纤宽带\n宽带业务在线预约手机营业厅受理规则\n同意上述规则并继续\n"));
		assertTrue(com.elsavel.cm.busihall.Screens.reachable(page.findViewById(R.id.tv_tiao)));
		page.findViewById(R.id.tv_tiao).performClick();
		assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("familyBroadbandActivity2"));
	}

	@Test
	public void withoutLoginTheLoginPageOpens() throws Exception {
		Floors.logIn(null, null);
		FloorItemBean item = new FloorItemBean();
		item.setController("8004");
		item.setCode("1000006_19_01");
		FloorNavigator.launchFloorItem(RuntimeEnvironment.getApplication(), item);
		assertEquals(LoginActivityWithShortMessage.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
