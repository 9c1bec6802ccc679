/*
 * Shows a start-up advertisement, either as an animated GIF or as a background image, with a skip
 * button counting down. initData starts a countdown through the handler; each MSG_COUNT decrements
 * skipCount until startHomeActivity opens HomeActivity. Taps on the skip button or the page also
 * call startHomeActivity, which isLock guards so it acts only once. MSG_ICON can replace the image
 * and page click with data from homeData's first "homePage" entry. The "icon_url" preferences are
 * shared with the click listeners, which write "adver_skip" before leaving.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.gif.GifImageView;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.CacheFiles;
import com.elsavel.cm.busihall.util.GifLoader;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.Md5Util;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 起始页广告图展示页
 */
public class AdvertisementActivity extends BaseActivity implements MessageCallback {

	/**
	 * onRefresh must run before initData, because initData uses skip_btn, bg_layout and lltPage
	 * bound there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onInitPage());
		onRefresh();
		initData();
	}
	
	private JSONObject homeData;
	private String iconUrl="";
	private String homeUrl;
	String homeItem;
	private GifImageView gifView;
	/**
	 * Seconds label for the skip button. Starting from 3, home opens when it reaches 1, about two
	 * seconds in.
	 */
	private int skipCount=3;
	/**
	 * Set on the first startHomeActivity call, so later taps or countdown ticks do nothing.
	 */
	private boolean isLock=false;

	/**
	 * When equal to "close", the screen finishes without starting HomeActivity.
	 */
	private String closeFlag;

	/**
	 * The "icon_url" preferences file, read here and written with "adver_skip" by the click
	 * listeners.
	 */
	SharedPreferences iconPrefs;

	private ElsaVelApplication app93;
	private RequestHelper mRequestHelper;
	protected HandlerManager handlerManager;
	private HandlerManager.CallbackHandler handler;

	private LinearLayout lltPage;

	TextView skip_btn;

	LinearLayout bg_layout;

	private ImageLoader2 imageLoader;

	public int onInitPage() {
		return R.layout.activity_advertisement_start2017309;
	}
	/**
	 * Reads the launch extras and binds views. The image URL defaults to the "homeUrl" extra.
	 */
	public void onRefresh() {
		Intent intent = getIntent();
		if(intent!=null){
			homeUrl=intent.getStringExtra("homeUrl");
			iconUrl=homeUrl;
			homeItem=intent.getStringExtra("homeItem");
			closeFlag=intent.getStringExtra("close");
			// startHomeActivity copies this intent's extras into the HomeActivity intent, so
			// removing "close" here keeps it out of that copy.
			intent.removeExtra("close");
		}
		iconPrefs=getSharedPreferences("icon_url",MODE_PRIVATE);
		gifView = (GifImageView) findViewById(R.id.gif);
		lltPage=(LinearLayout) findViewById(R.id.ll_splash);
		bg_layout=(LinearLayout) findViewById(R.id.activity_advertisement_start_ll_background);
		skip_btn=(TextView) findViewById(R.id.activity_advertisement_start_ll_ll_tv_pass);
		skip_btn.setOnClickListener(new SkipClickListener(this));
	}
	/**
	 * initServices runs before the delayed send, because handler is null until then.
	 */
	public void initData() {
		skip_btn.setText("跳过 "+skipCount);
		imageLoader = new ImageLoader2();
		initServices();
		loadIcon(bg_layout,iconUrl);
		lltPage.setOnClickListener(new SkipSaveClickListener(this));
		// Starts the countdown. Each MSG_COUNT tick is handled in onMessage, one second apart.
		handler.sendEmptyMessageDelayed(MSG_COUNT, 1000);
	}

	/**
	 * 加载大框的图片，如果是gif图片，就展示在图片上，否则加载为背景。
	 */
	private int loadIcon(View iconView,String iconUrl) {
		// Becomes 1 only when a non-GIF drawable is available immediately. GIFs and images
		// delivered later through IconLoadCallback leave it at 0.
		int count=0;
		if(!(iconView==null||TextUtils.isEmpty(iconUrl))){
			this.iconUrl=iconUrl;
			// A URL ending in ".gif" goes to gifView. Any other URL becomes iconView's background
			// and hides gifView.
			if (this.iconUrl.endsWith(".gif")) {
				gifView.setVisibility(View.VISIBLE);
				// The cache file name is the MD5 of the URL plus ".gif". If the file exists, it is
				// played from disk; otherwise GifLoader fetches it.
				File tt = CacheFiles.getFile(Md5Util.md5(this.iconUrl, "UTF-8")+".gif");
				if (tt!=null&&tt.exists()) {
					try {
						byte []	data=GifLoader.readAllBytes(new FileInputStream(tt));
						gifView.setBytes(data);
						gifView.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					GifLoader.loadGifInto(this, this.iconUrl, gifView);
				}
			}else{
				gifView.setVisibility(View.GONE);
				// A drawable returned now is applied here; otherwise IconLoadCallback sets the
				// background when ImageLoader2 delivers it.
				Drawable drawable=imageLoader.loadDrawable(iconUrl, new IconLoadCallback(this,iconView));
				if (drawable!=null) {
					iconView.setBackgroundDrawable(drawable);
					count+=1;
				}
			}
		}
		return count;
	}

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		mRequestHelper = RequestHelper.getInstance();
		handler=handlerManager.getHandler(this);
		app93 = (ElsaVelApplication) getApplication();
	}

	/**
	 * Message ids are MSG_ICON, MSG_COUNT and MSG_FINISH. Unknown ids are ignored.
	 */
	@Override
	public void onMessage(Message msg) {
		JSONObject status;
		switch (msg.what) {
		// Status code 0 loads the first homePage entry's icon and makes a page tap store that
		// entry. Any other code shows the status message, or "数据获取失败", and posts MSG_FINISH.
		case MSG_ICON:
			if (homeData!=null ) {
				JSONObject data=homeData.optJSONObject("data");
				status=homeData.optJSONObject("status");
				if (status!=null) {
					int code=status.optInt("code");
					if (code==0) {
						if(data!=null){
							JSONArray dataArray=data.optJSONArray("homePage");
							if (dataArray!=null&&dataArray.length()>0) {
								JSONObject dataItem=dataArray.optJSONObject(0);
								if (dataItem!=null) {
									String icon=dataItem.optString("icon");
									loadIcon(bg_layout,icon);
									// Replaces the SkipSaveClickListener set in initData, so a tap
									// now stores this item's JSON instead of homeItem.
									lltPage.setOnClickListener(new HomeItemClickListener(this,dataItem));
								}
							}
						}
					}else{
						MessageUtil.showToast(this, status.optString("msg", "数据获取失败"),2);
						handler.sendEmptyMessage(MSG_FINISH);
					}
				}
			}
			break;
			case MSG_FINISH:
				try {
					// Plays the GIF cached for the URL stored under "icon_url", if that file
					// exists. Read failures leave gifView unchanged.
					File gifData=CacheFiles.getFile(Md5Util.md5(iconPrefs.getString("icon_url", ""), "UTF-8")+".gif");
					if (gifData!=null&& gifData.exists()) {
						byte []	data=GifLoader.readAllBytes(new FileInputStream(gifData));
						gifView.setBytes(data);
						gifView.start();
					}
				} catch (Exception e) {
				}
			break;
		case MSG_COUNT:
			skipCount--;
			skip_btn.setText("跳过 "+skipCount);
			// From 3, the first tick shows 2 and reschedules. The second shows 1 and opens home.
			if (skipCount>1) {
				handler.sendEmptyMessageDelayed(MSG_COUNT, 1000);
			}else{
				startHomeActivity();
			}
			break;
		}

	}


	/**
	 * Forwards all launch extras except "close" to HomeActivity, then always finishes this screen.
	 */
	final void startHomeActivity(){
		if (this!=null&& !this.isFinishing()) {
			if (!isLock) {
				isLock=true;
				Intent intent = new Intent();
				Bundle bundle=AdvertisementActivity.this.getIntent().getExtras();
				if (bundle!=null) {
					intent.putExtras(bundle);
				}
				intent.setClass(this, HomeActivity.class);
				// Only a closeFlag of exactly "close" suppresses the launch, so null or empty
				// still starts home.
				if(TextUtils.isEmpty(closeFlag) || !"close".equals(closeFlag))
					startActivity(intent);
				AdvertisementActivity.this.finish();
			}
		}
	}

	private static final int MSG_ICON = 0;
	
	private static final int MSG_COUNT = 8193;
	
	private static final int MSG_FINISH = 1;

}
