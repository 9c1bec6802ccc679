package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWPwdActivity;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWRZFSActivity;
import com.elsavel.cm.busihall.ui.service.shimingzhi.UploadPhotosActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Real-name registration: from the service item through the SMS check, agreement and bank-card check (or, with a bound card, the history check); then the photo upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameUploadTest {
	private void upload(String idCard) throws Exception {
		ElsaVelApplication app = Floors.logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card in
		// as the bank-card step (ServiceDSSWYHKRZFSaActivity.uploadInfo) starts it
		Intent intent = new Intent(app, UploadPhotosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("name", "张三")
				.putExtra("gander", "男").putExtra("bothdate", "1990-01-01").putExtra("idCard", idCard).putExtra("effectStart", "2015-01-01")
				.putExtra("effectEnd", "2035-01-01").putExtra("detailAddr", "南京东路100号").putExtra("issuingAuthority", "黄浦分局").putExtra("zipCode", "200001");
		Activity page = Screens.open(intent);
		assertEquals("上传证件照片", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
		pick(page, R.id.upload_photos_pront_photo, "front.jpg");
		pick(page, R.id.upload_photos_back_photo, "back.jpg");
		assertEquals("正面:front.jpg", ((TextView) page.findViewById(R.id.upload_photos_pront)).getText().toString());
		page.findViewById(R.id.upload_photos_btn).performClick();
		Screens.idle();
	}

	private static void pick(Activity page, int button, String name) throws Exception {
		File photo = new File(page.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[2048]);
		}
		page.findViewById(button).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** The service item opens the intro; 办理, the SMS code, the agreement and the bank-card way lead to the identity page, filled with 李四's data. */
	private Activity identityPage(String number, String password) throws Exception {
		ServiceItem item = new ServiceItem();
		item.serviceId = "1000010_34_175";
		Floors.logIn(number, password);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the business hall page that lists the item
		FloorNavigator.launchServiceItemTarget(host, item);
		Activity intro = Floors.next(host);
		Screens.click(intro.getWindow().getDecorView(), "办理");
		Activity way = agree(Floors.next(intro), number);
		way.findViewById(R.id.service_dssw_rzfs_yhk).performClick();
		Activity page = Floors.next(way);
		((EditText) page.findViewById(R.id.yhkrz_user_name)).setText("李四");
		((EditText) page.findViewById(R.id.yhkrz_user_id)).setText("310104198807071234"); // 李四, the owner of 13900139000
		((EditText) page.findViewById(R.id.yhkrz_gander)).setText("男");
		((EditText) page.findViewById(R.id.yhkrz_address)).setText("上海市徐汇区漕溪北路88号");
		((EditText) page.findViewById(R.id.yhkrz_zipCode)).setText("200030");
		date(page, R.id.yhkrz_bothdate, 1988, 6, 7);
		date(page, R.id.yhkrz_start_time, 2016, 0, 1);
		date(page, R.id.yhkrz_end_time, 2036, 0, 1);
		assertEquals("借记卡", ((TextView) page.findViewById(R.id.service_dssw_yhkrzfs_pag_select_bank)).getText().toString()); // the card type the debit bank list follows
		page.findViewById(R.id.service_dssw_yhkrzfs_onclick_layout_select_banklist).performClick();
		((ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.service_fee_popwindows_listView_id))
				.performItemClick(null, 0, 0); // the first debit bank of the server's list
		((EditText) page.findViewById(R.id.recgarge_user_input_msg_edittext)).setText("6222021001112223334");
		for (int id : new int[] {R.id.yhkrz_end_time, R.id.yhkrz_administrative, R.id.yhkrz_address, R.id.yhkrz_zipCode, R.id.service_dssw_yhkrzfs_next}) {
			assertTrue(page.getResources().getResourceEntryName(id), Screens.reachable(page.findViewById(id))); // the form scrolls to them
		}
		assertTrue(page.findViewById(R.id.service_dssw_yhkrzfs_next).getTop() > page.findViewById(R.id.yhkrz_zipCode).getTop()); // 下一步 after the last field
		page.findViewById(R.id.service_dssw_yhkrzfs_next).performClick();
		Screens.idle();
		return page;
	}

	/** The SMS code typed on the code page and the agreement accepted: the page the agreement leads to. */
	private static Activity agree(Activity pwd, String number) throws Exception {
		((EditText) pwd.findViewById(R.id.service_dssw_pwd_et)).setText(Floors.smsSentTo(number));
		pwd.findViewById(R.id.service_dssw_pwd_next_btn).performClick();
		Screens.idle();
		Activity agreement = Floors.next(pwd);
		assertTrue(Floors.shown(agreement).contains("实名制登记服务协议"));
		android.view.View text = (android.view.View) agreement.findViewById(R.id.service_dssw_agreement_text_1).getParent(), no = agreement.findViewById(R.id.service_dssw_agreement_onagree);
		assertTrue(text.getBottom() <= no.getTop() && Screens.reachable(no) && Screens.reachable(agreement.findViewById(R.id.service_dssw_agreement_agree))); // 不同意 / 同意 below the text
		Screens.shot(agreement);
		agreement.findViewById(R.id.service_dssw_agreement_agree).performClick();
		Screens.idle();
		return Floors.next(agreement);
	}

	/** 张三 (13800138000, a bank card bound) checks himself by the history questions, built from his package, bill, calls, start and brand. */
	private static Activity historyCheck(String... answers) throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Activity bryz = agree(Screens.open(new Intent(app, ServiceDSSWPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)), "13800138000");
		bryz.findViewById(R.id.service_dssw_bryz_lshd).performClick();
		Screens.idle();
		Activity questions = Floors.next(bryz);
		java.time.YearMonth billed = java.time.YearMonth.now().minusMonths(1); // the last month with a bill
		assertTrue(Floors.shown(questions), Floors.shown(questions).contains("您" + billed.getYear() + "年" + billed.getMonthValue() + "月的账单金额是？"));
		for (String answer : answers) {
			java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
			questions.getWindow().getDecorView().findViewsWithText(found, answer, android.view.View.FIND_VIEWS_WITH_TEXT);
			found.get(0).performClick();
		}
		questions.findViewById(R.id.lshd_next).performClick();
		Screens.idle();
		return questions;
	}

	/** 张三 checks himself by five numbers: the ones he called or was called by pass, three of them are needed. */
	private static Activity contactCheck(String... numbers) throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Activity bryz = agree(Screens.open(new Intent(app, ServiceDSSWPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)), "13800138000");
		bryz.findViewById(R.id.service_dssw_bryz_txhd).performClick();
		Screens.idle();
		Activity check = Floors.next(bryz);
		int[] fields = {R.id.service_dssw_txhd_phone_et1, R.id.service_dssw_txhd_phone_et2, R.id.service_dssw_txhd_phone_et3,
				R.id.service_dssw_txhd_phone_et4, R.id.service_dssw_txhd_phone_et5};
		for (int i = 0; i < fields.length; i++) {
			((EditText) check.findViewById(fields[i])).setText(numbers[i]);
		}
		assertTrue(check.findViewById(fields[4]).getBottom() <= check.findViewById(R.id.service_dssw_txhd_btn).getTop() && Screens.reachable(check.findViewById(R.id.service_dssw_txhd_btn))); // 提交 after the five fields
		check.findViewById(R.id.service_dssw_txhd_btn).performClick();
		Screens.idle();
		return check;
	}

	private static void date(Activity page, int button, int year, int month, int day) {
		page.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog hands the date over through its handler
	}

	@Test
	public void ownerReachesPhotoUploadThroughBankCardCheck() throws Exception {
		Activity page = identityPage("13900139000", "111111");
		for (int i = 0; i < 3; i++) {
			Screens.idle(); // the payment agreement's 5 s countdown
		}
		assertTrue(Floors.dialog(), Floors.dialog().contains("银行卡快捷支付服务协议") && Floors.dialog().endsWith("\n同意\n不同意\n"));
		assertTrue(Screens.clickDialogButton("同意"));
		assertTrue(Floors.dialog(), Floors.dialog().contains("绑定银行:工商银行"));
		assertTrue(Screens.clickDialogButton("取消")); // no one-cent charge: straight on to the photos
		Intent upload = shadowOf(page).getNextStartedActivity();
		assertEquals(UploadPhotosActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("李四/310104198807071234/1988-07-07/2036-01-01", upload.getStringExtra("name") + "/" + upload.getStringExtra("idCard") + "/"
				+ upload.getStringExtra("bothdate") + "/" + upload.getStringExtra("effectEnd"));
	}

	@Test
	public void identityOfAnotherPersonIsRefusedAtBankCardCheck() throws Exception {
		identityPage("13800138001", "654321"); // another subscriber types 李四's identity
		assertTrue(Floors.toast(), Floors.toast().contains("姓名或身份证号码与机主资料不符"));
	}

	@Test
	public void ownerWithBankCardPassesHistoryQuestions() throws Exception {
		Activity questions = historyCheck("4G飞享套餐58元", "83.60元", "13912340333", "2015年", "全球通");
		assertEquals(ServiceDSSWRZFSActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongHistoryAnswerIsRefused() throws Exception {
		historyCheck("4G飞享套餐88元", "83.60元", "13912340333", "2015年", "全球通");
		assertTrue(Floors.dialog(), Floors.dialog().contains("历史信息核对未通过"));
	}

	@Test
	public void changedAnswerLeavesTheUnansweredQuestionAsked() throws Exception {
		historyCheck("4G飞享套餐88元", "4G飞享套餐58元", "83.60元", "13912340333", "2015年"); // the first answer changed, the brand left open
		assertTrue(Floors.toast(), Floors.toast().contains("请将答案填写完整"));
	}

	@Test
	public void ownerPassesContactNumberCheck() throws Exception {
		Activity check = contactCheck("13912340333", "13912340296", "13912340111", "13900000000", "13900000001");
		assertEquals(ServiceDSSWRZFSActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}

	/** Too few known numbers: each number is marked (tick or cross) behind the refusal. */
	@Test
	public void unknownContactNumbersAreMarkedAndRefused() throws Exception {
		Activity check = contactCheck("13912340333", "13900000000", "13900000001", "13900000002", "13900000003");
		assertTrue(Floors.dialog(), Floors.dialog().contains("通信号码核对未通过"));
		assertEquals(R.drawable.gou, shadowOf(((ImageView) check.findViewById(R.id.service_dssw_txhd_phone_iv1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.cha, shadowOf(((ImageView) check.findViewById(R.id.service_dssw_txhd_phone_iv2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void photosFromGalleryAreUploaded() throws Exception {
		upload("310101199001011234");
		assertTrue(Floors.dialog(), Floors.dialog().contains("照片上传成功!"));
	}

	@Test
	public void idCardOfAnotherPersonIsRefused() throws Exception {
		upload("310101199001019999");
		assertTrue(Floors.dialog(), Floors.dialog().contains("身份证号码与机主资料不符"));
	}
}
