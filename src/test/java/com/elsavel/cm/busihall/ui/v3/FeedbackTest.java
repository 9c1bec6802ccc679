package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Satisfaction survey and feedback (floor code 5007): a rating, an opinion and contact details go to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	private static Activity send(String email) {
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Satisfaction.class));
		page.findViewById(R.id.satisfaction_a).performClick();
		((EditText) page.findViewById(R.id.satisfaction_et)).setText("查询话费很方便");
		((EditText) page.findViewById(R.id.satisfaction_phonecode_edittext)).setText("13800138000");
		((EditText) page.findViewById(R.id.satisfaction_email_edittext)).setText(email);
		// the source radios read their words; 营业员推荐 (source 3) asks for the staff number, and the form scrolls to 提交
		assertTrue(Screens.click(page.getWindow().getDecorView(), "营业员推荐"));
		EditText staffNo = page.findViewById(R.id.manyi_ll_tj);
		assertTrue(Screens.reachable(staffNo));
		staffNo.setText("A1001");
		assertTrue(Screens.reachable(page.findViewById(R.id.satisfction_submit)));
		Screens.shot(page);
		page.findViewById(R.id.satisfction_submit).performClick();
		Screens.idle();
		return page;
	}

	@Test
	public void feedbackIsSent() {
		Activity page = send("user@example.com");
		assertTrue(page.isFinishing()); // only on the server's code 0 (its thank-you toast is skipped as the page is finishing)
	}

	@Test
	public void badEmailIsRefused() {
		Activity page = send("user.example.com");
		assertEquals("邮箱格式不正确\n", SmsLoginTest.toast());
		assertTrue(!page.isFinishing());
	}
}
