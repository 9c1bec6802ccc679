/*
 * Collects front and back photos of an identity card from the gallery or the camera, and posts
 * them with identity fields to submitUrl. onCreate loads the fields from the launching intent's
 * extras in onInitPage, then binds views and listeners in onRefresh. Each photo button starts an
 * activity for result and sets isFrontSide. onActivityResult then resolves or saves the image and
 * writes its name into the matching EditText and its path into that view's tag. Submit reads both
 * tags, so both photos must be chosen before the multipart POST goes out through the shared
 * httpUtils with a PhotoUploadCallback.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * 实名制上传证件正反面照片
 * 
 * 
 */
public class UploadPhotosActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String className = UploadPhotosActivity.class.getName();

	/**
	 * Identity fields copied from the intent extras. Each stays null when its key is absent.
	 */
	private String userName;
	private String gender;
	private String birthDate;
	private String idCard;
	private String effectStart;
	private String effectEnd;
	private String detailAddress;
	private String issuingAuthority;
	private String zipCode;

	private TitleBar titleBar;
	private EditText frontImageEdit;
	private EditText backImageEdit;
	private Button frontPhotoButton;
	private Button frontCameraButton;
	private Button backPhotoButton;
	private Button backCameraButton;
	private Button submitButton;

	/**
	 * Request codes passed to startActivityForResult. onActivityResult treats pickRequestCode as a
	 * gallery result and every other code as a camera result.
	 */
	private int pickRequestCode = 1;
	private int captureRequestCode = 2;
	private String submitUrl = "https://service.example:1443/cmbh3/realIdentity/saveRegiInfo";
	/**
	 * The name and full path of the last image obtained. They are copied to the active EditText
	 * only when imageFileName is non-empty.
	 */
	private String imageFileName = "";
	private String imagePath = "";
	// 标识是否是上传正面或者反面
	private boolean isFrontSide;
	// 网络请求
	private RequestParams requestParams;
	/**
	 * Created once with the argument 2000 and, being static, shared by every instance of this
	 * activity.
	 */
	private static final HttpUtils httpUtils = new HttpUtils(2000);
	private ElsaVelApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photos);
		// Extras are read and views bound before application is assigned. Nothing reads
		// application until a submit click, which can only happen after onCreate returns.
		onInitPage();
		onRefresh();
		application = (ElsaVelApplication) getApplication();
		requestParams = new RequestParams();
	}

	public void onInitPage() {
		// The keys read are name, gander, bothdate, idCard, effectStart, effectEnd, detailAddr,
		// issuingAuthority and zipCode. Each key found is copied and then removed from the bundle.
		// A null bundle or a missing key leaves the field null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("name")) {
			userName = bundle.getString("name");
			bundle.remove("name");
		}
		if (bundle != null && bundle.containsKey("gander")) {
			gender = bundle.getString("gander");
			bundle.remove("gander");
		}
		if (bundle != null && bundle.containsKey("bothdate")) {
			birthDate = bundle.getString("bothdate");
			bundle.remove("bothdate");
		}
		if (bundle != null && bundle.containsKey("idCard")) {
			idCard = bundle.getString("idCard");
			bundle.remove("idCard");
		}
		if (bundle != null && bundle.containsKey("name")) {
			userName = bundle.getString("name");
			bundle.remove("name");
		}
		if (bundle != null && bundle.containsKey("name")) {
			userName = bundle.getString("name");
			bundle.remove("name");
		}
		if (bundle != null && bundle.containsKey("effectStart")) {
			effectStart = bundle.getString("effectStart");
			bundle.remove("effectStart");
		}
		if (bundle != null && bundle.containsKey("effectEnd")) {
			effectEnd = bundle.getString("effectEnd");
			bundle.remove("effectEnd");
		}
		if (bundle != null && bundle.containsKey("detailAddr")) {
			detailAddress = bundle.getString("detailAddr");
			bundle.remove("detailAddr");
		}
		if (bundle != null && bundle.containsKey("issuingAuthority")) {
			issuingAuthority = bundle.getString("issuingAuthority");
			bundle.remove("issuingAuthority");
		}
		if (bundle != null && bundle.containsKey("zipCode")) {
			zipCode = bundle.getString("zipCode");
			bundle.remove("zipCode");
		}
	}

	public void onRefresh() {
		// The title bar's back arrow gets an UploadSubmitClickListener. The four photo buttons and
		// the submit button all route to this activity's onClick.
		titleBar = (TitleBar) findViewById(R.id.upload_photos_titlebar);
		titleBar.setArrowBackButtonListener(new UploadSubmitClickListener(this));

		frontImageEdit = (EditText) findViewById(R.id.upload_photos_pront);
		frontPhotoButton = (Button) findViewById(R.id.upload_photos_pront_photo);
		frontCameraButton = (Button) findViewById(R.id.upload_photos_pront_camera);
		frontPhotoButton.setOnClickListener(this);
		frontCameraButton.setOnClickListener(this);

		backImageEdit = (EditText) findViewById(R.id.upload_photos_back);
		backPhotoButton = (Button) findViewById(R.id.upload_photos_back_photo);
		backCameraButton = (Button) findViewById(R.id.upload_photos_back_camera);
		backPhotoButton.setOnClickListener(this);
		backCameraButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.upload_photos_btn);
		submitButton.setOnClickListener(this);
	}

	/*
	 * 按钮的监听事件 (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 调用系统图库时新建一个类型为ACTION_PICK的Intent
		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 不是选择图片，而是直接图像capture
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Both intents are built on every click, even for submit, and only the matching one is
		// started. isFrontSide is set on the click itself, and onActivityResult runs later,
		// reading it to decide which side the image belongs to.
		switch (v.getId()) {
		case R.id.upload_photos_pront_photo:
			startActivityForResult(pickIntent, pickRequestCode);
			isFrontSide = true;
			break;
		case R.id.upload_photos_pront_camera:
			startActivityForResult(captureIntent, captureRequestCode);
			isFrontSide = true;
			break;
		case R.id.upload_photos_back_photo:
			startActivityForResult(pickIntent, pickRequestCode);
			isFrontSide = false;
			break;
		case R.id.upload_photos_back_camera:
			startActivityForResult(captureIntent, captureRequestCode);
			isFrontSide = false;
			break;
		case R.id.upload_photos_btn:
			// Submit proceeds only when both tags hold non-empty paths, and tags are set only in
			// onActivityResult. For example, choosing only the front leaves backImageEdit's tag
			// null and shows the toast.
			if (backImageEdit.getTag() == null
					|| frontImageEdit.getTag() == null
					|| backImageEdit.getTag().toString().isEmpty()
					|| frontImageEdit.getTag().toString().isEmpty()) {
				MessageUtil.showToast(UploadPhotosActivity.this,
						"请选择上传图片!", 2);
			} else {
				// 提交信息
				showRandomLoading();
				// The tags hold absolute file paths set by onActivityResult. They are wrapped as
				// Files for the multipart body.
				File front = new File(frontImageEdit.getTag().toString());
				File back = new File(backImageEdit.getTag().toString());
				// A fresh RequestParams per submit keeps fields from an earlier attempt out of the
				// new request.
				requestParams = new RequestParams();
		
				// The service number is taken from the application session under the key
				// currentLoginNumber.
				requestParams.addBodyParameter("serviceNum", (String) application.getSession()
						.get("currentLoginNumber"));
				requestParams.addBodyParameter("name", userName);
				// Gender is sent as a code: the string 女 maps to 2, and any other value maps to 1.
				if(gender.equals("女")){
					requestParams.addBodyParameter("gander", "2");
				}else{
					requestParams.addBodyParameter("gander", "1");
				}
				requestParams.addBodyParameter("bothdate", birthDate);
				requestParams.addBodyParameter("idCard", idCard);
				requestParams.addBodyParameter("effectStart", effectStart);
				requestParams.addBodyParameter("effectEnd", effectEnd);
				requestParams.addBodyParameter("detailAddr", detailAddress);
				requestParams.addBodyParameter("issuingAuthority",
						issuingAuthority);
				requestParams.addBodyParameter("zipCode", zipCode);
				requestParams.addBodyParameter("pront", front);
				requestParams.addBodyParameter("back", back);
				// The response is handled by a PhotoUploadCallback that receives this activity.
				httpUtils.send(HttpRequest.HttpMethod.POST, submitUrl,
						requestParams, new PhotoUploadCallback(this));
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)处理图片的显示和存储
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens unless external storage is mounted and data is non-null. A null result
		// intent therefore leaves the previous selection unchanged.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& data != null) {// 判断是否有SD卡并且是否选择图片
	
			if (requestCode == pickRequestCode) {// 判断是否是图库请求，并保存图片的绝对路径和名称
				Uri uri = data.getData();
				// A null Uri shows a warning whose button uses UploadBackClickListener.
				// imageFileName and imagePath keep whatever values they held before.
				if (uri == null) {
					showWarningWithListener("有密码锁,无法获得图片,请重试!",
							new UploadBackClickListener(this));// 没有图片就返回
				} else {
					// A file-scheme Uri already carries the path. Any other Uri is queried for the
					// MediaStore DATA column, and the first row's value becomes the file path.
					if(uri.getScheme().equals("file")){
						imagePath = uri.getPath();
					}else{
						String[] path = new String[] {MediaStore.Images.Media.DATA};
						Cursor cursor = this.getContentResolver().query(uri, path, null, null, null);
						cursor.moveToFirst();
						imagePath = cursor.getString(cursor.getColumnIndex(path[0])); 
						cursor.close();
					}	
					
					// 获取文件名
					String[] names = imagePath.split("/");
					// Takes the text after the last slash. For example, /sdcard/DCIM/a.jpg splits
					// into pieces whose last one, a.jpg, becomes imageFileName.
					imageFileName = names[names.length - 1];
				}
			} else {
				// 使用系统当前日期加以调整作为照片的名称
				DateFormat df = new DateFormat();
				// 图片的输出流
				FileOutputStream fileOutputStream = null;
				// The camera result supplies a thumbnail Bitmap under the data extra rather than a
				// file, so it is written to storage below.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				if (bitmap == null) {
					showWarningWithListener("有密码锁,无法获得图片,请重试!",
							new UploadCancelClickListener(this));
				} else {
					// The name comes from the current time with one-second resolution. For
					// example, 14:05:09 gives a name ending _140509.jpg, and kk counts hours from
					// 1 to 24. Two captures in the same second share a path, so the second
					// overwrites the first.
					imageFileName = df.format("yyyyMMdd_kkmmss", Calendar
							.getInstance(Locale.CHINA))
							+ ".jpg";
					File dir = new File("/sdcard/Image/");
					// The return value of mkdirs is ignored. A missing directory surfaces instead
					// as the FileNotFoundException caught below.
					dir.mkdirs();
					imagePath = "/sdcard/Image/" + imageFileName;
					try {
						fileOutputStream = new FileOutputStream(imagePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fileOutputStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Clearing the name makes the block below skip updating the EditText and
						// its tag, so the earlier choice for that side remains.
						imageFileName = "";
					} finally {
						// Flush and close run in finally, so the stream is released whether or not
						// compress succeeded. An IOException here is only logged and the name is
						// kept.
						if (fileOutputStream != null) {
							try {
								fileOutputStream.flush();
								fileOutputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// 将图片所对应的名称显示到指定的editText上
			if (!imageFileName.isEmpty()) {
				// The visible text shows the file name with a 正面 or 反面 prefix. The tag keeps the
				// full path that the submit branch reads.
				if (isFrontSide) {
					frontImageEdit.setText("正面:" + imageFileName);
					frontImageEdit.setTag(imagePath);
				} else {
					backImageEdit.setText("反面:" + imageFileName);
					backImageEdit.setTag(imagePath);
				}
			}
		}
	}
}
