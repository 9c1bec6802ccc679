package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.service.shimingzhi.UploadPhotosActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Real-name registration's last step: both ID photos picked from the gallery, then the multipart upload. */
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
