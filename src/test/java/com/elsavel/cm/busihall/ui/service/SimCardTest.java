package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceCardActivationActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceCardNotRegisteredActivity;
import com.elsavel.cm.busihall.util.CaptchaGenerator;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Activating a new SIM card and registering a card not yet registered, opened from the 办理 of their business's grade page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimCardTest {
	/** The page the grade page of business 1000010_34_177 opens for the logged-in number. */
	private static Activity fromGradePage() throws Exception {
		Activity grade = Floors.open("8004", "1000010_34_177", "新卡激活", "0");
		assertTrue(Floors.shown(grade), Screens.click(grade.getWindow().getDecorView(), "办理"));
		return Floors.next(grade);
	}

	private Activity activation(String certNo) throws Exception {
		Floors.logIn();
		Activity page = fromGradePage();
		assertTrue(String.valueOf(page), page instanceof ServiceCardActivationActivity);
		((EditText) page.findViewById(R.id.service_card_act_ID_no)).setText(certNo);
		page.findViewById(R.id.card_act_getrandom_msg).performClick();
		Screens.idle();
		assertTrue(Floors.toast(), Floors.toast().contains("短信验证码已发送至13800138000"));
		((EditText) page.findViewById(R.id.card_act_randomcode_msg)).setText(Floors.smsSentTo("13800138000"));
		((EditText) page.findViewById(R.id.card_act_randomcode_pic)).setText(CaptchaGenerator.getInstance().getCode());
		page.findViewById(R.id.card_act_next).performClick();
		Screens.idle();
		return page;
	}

	@Test
	public void activateNewCard() throws Exception {
		activation("310101199001011234");
		assertTrue(Floors.dialog(), Floors.dialog().contains("确认激活号码13800138000？"));
		assertTrue(Screens.clickDialogButton("确认"));
		assertTrue(Floors.toast(), Floors.toast().contains("号码13800138000已激活"));
	}

	/** 短信验证 or SIM卡验证: the SIM way shows its field and checks the SIM number instead of the SMS code. */
	@Test
	public void activateBySimNumber() throws Exception {
		Floors.logIn();
		Activity page = fromGradePage();
		((EditText) page.findViewById(R.id.service_card_act_ID_no)).setText("310101199001011234");
		assertTrue(Screens.click(page.getWindow().getDecorView(), "SIM卡验证"));
		assertTrue(page.findViewById(R.id.card_act_randomcode_sim).isShown() && !page.findViewById(R.id.card_act_randomcode_msg).isShown());
		((EditText) page.findViewById(R.id.card_act_randomcode_sim)).setText("8986001234567890123");
		((EditText) page.findViewById(R.id.card_act_randomcode_pic)).setText(CaptchaGenerator.getInstance().getCode());
		page.findViewById(R.id.card_act_next).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("确认激活号码13800138000？"));
	}

	@Test
	public void wrongCertificateIsRefused() throws Exception {
		activation("310101199001019999");
		assertTrue(Floors.dialog(), Floors.dialog().contains("证件信息与机主资料不符"));
	}

	@Test
	public void registerCardNotRegistered() throws Exception {
		Floors.logIn("13800138001", "654321"); // a number without real-name registration
		Activity page = fromGradePage();
		assertTrue(String.valueOf(page), page instanceof ServiceCardNotRegisteredActivity);
		page.findViewById(R.id.card_not_regist_msg_bt).performClick();
		Screens.idle();
		((EditText) page.findViewById(R.id.card_not_regist_pwd)).setText("654321");
		((EditText) page.findViewById(R.id.card_not_regist_msg)).setText(Floors.smsSentTo("13800138001"));
		((EditText) page.findViewById(R.id.card_not_regist_et)).setText(CaptchaGenerator.getInstance().getCode());
		page.findViewById(R.id.card_not_regist_next).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("确认为号码13800138001登记实名信息？"));
		assertTrue(Screens.clickDialogButton("确认"));
		assertTrue(Floors.toast(), Floors.toast().contains("号码13800138001实名登记成功"));
	}
}
