package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceCardActivationActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceCardNotRegisteredActivity;
import com.elsavel.cm.busihall.util.CaptchaGenerator;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Activating a new SIM card and registering a card not yet registered, opened as the grade page opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimCardTest {
	private Activity activation(String certNo) throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Activity page = Screens.open(new Intent(app, ServiceCardActivationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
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

	@Test
	public void wrongCertificateIsRefused() throws Exception {
		activation("310101199001019999");
		assertTrue(Floors.dialog(), Floors.dialog().contains("证件信息与机主资料不符"));
	}

	@Test
	public void registerCardNotRegistered() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Activity page = Screens.open(new Intent(app, ServiceCardNotRegisteredActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		page.findViewById(R.id.card_not_regist_msg_bt).performClick();
		Screens.idle();
		((EditText) page.findViewById(R.id.card_not_regist_pwd)).setText("123456");
		((EditText) page.findViewById(R.id.card_not_regist_msg)).setText(Floors.smsSentTo("13800138000"));
		((EditText) page.findViewById(R.id.card_not_regist_et)).setText(CaptchaGenerator.getInstance().getCode());
		page.findViewById(R.id.card_not_regist_next).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("确认为号码13800138000登记实名信息？"));
		assertTrue(Screens.clickDialogButton("确认"));
		assertTrue(Floors.toast(), Floors.toast().contains("号码13800138000实名登记成功"));
	}
}
