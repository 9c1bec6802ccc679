package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 号码归属地 (floor code 5001): the home area and area code of a number, as the server knows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreBelongTest {
	private Activity belong;

	private void query(String number) throws Exception {
		Floors.logIn(null, null);
		belong = Floors.open("5001");
		((TextView) belong.findViewById(R.id.more_belong_et_1)).setText(number);
		belong.findViewById(R.id.more_belong_btn_1).performClick();
		Screens.idle();
	}

	private String text(int id) {
		return ((TextView) belong.findViewById(id)).getText().toString();
	}

	@Test
	public void numberShowsItsAreaAndCode() throws Exception {
		query("15012345678");
		assertEquals("15012345678 江苏南京 025", text(R.id.more_belong_tv_2) + " " + text(R.id.more_belong_tv_3) + " " + text(R.id.more_belong_tv_4));
	}

	@Test
	public void unknownNumberFails() throws Exception {
		query("18012345678");
		assertEquals("获取信息失败,请稍候重试\n", Floors.toast());
	}

	@Test
	public void malformedNumberIsNotSent() throws Exception {
		query("1501234567");
		assertEquals("请输入正确的11位手机号码\n", Floors.toast());
	}
}
