/*
 * Shows a push-notification switch as a checkbox plus a pair of on/off images. The choice is
 * stored under key pull_sign in the pull_sign preferences file, and JPush is started or stopped to
 * match. onCreate reads the stored value, defaulting to on, and sets both controls. After that,
 * the checkbox path in onClick and the image path in onInitPage each update only their own
 * control.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

/**
 * 
 * @describe [设置]
 */
@Deprecated
public class MoreSetting extends BaseActivity implements View.OnClickListener {
	public static final String className = MoreSetting.class.getName();

	private CheckBox pullCheckBox;
	private TitleBar titleBar;
	private SharedPreferences prefs;
	/**
	 * A single editor is kept for the activity, and every change is committed at once.
	 */
	private SharedPreferences.Editor prefsEditor;
	private RelativeLayout scrollLayout;
	private ImageView onImage;
	private ImageView offImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		this.pullCheckBox = (CheckBox) findViewById(R.id.check_pull);
		this.pullCheckBox.setOnClickListener(this);
		this.titleBar = (TitleBar) findViewById(R.id.rl_title);
		this.titleBar.setArrowBackButtonListener(new MoreSettingBackListener(this));
		this.scrollLayout = (RelativeLayout) findViewById(R.id.scroll);
		this.onImage = (ImageView) findViewById(R.id.on);
		this.offImage = (ImageView) findViewById(R.id.off);
		this.scrollLayout.setOnClickListener(this);
		this.onImage.setOnClickListener(this);
		this.offImage.setOnClickListener(this);

		this.prefs = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();

		// A missing key counts as enabled, so the first launch starts with push on.
		boolean pullSing = prefs.getBoolean("pull_sign", true);
		if (!pullSing) {
			pullCheckBox.setChecked(false);
			this.onImage.setVisibility(View.GONE);
			this.offImage.setVisibility(View.VISIBLE);
		} else if (pullSing) {
			pullCheckBox.setChecked(true);
			this.onImage.setVisibility(View.VISIBLE);
			this.offImage.setVisibility(View.GONE);
		}
	}

	/**
	 * @describe [点击事件]
	 */
	@Override
	public void onClick(View v) {
		// Tapping the row, the on image or the off image all toggle through onInitPage.
		switch (v.getId()) {
		case R.id.title_back_icon:
			finishWithRedirect();
			break;

		case R.id.on:
			onInitPage();
			break;
		case R.id.off:
			onInitPage();
			break;
		case R.id.scroll:

			onInitPage();
			break;
		case R.id.check_pull:
			// Checking the box turns on debug mode and re-initialises JPush before resuming;
			// unchecking only stops push.
			if (pullCheckBox.isChecked()) {
				prefsEditor.putBoolean("pull_sign", true).commit();
				JPushInterface.setDebugMode(true);
				JPushInterface.init(this);
				JPushInterface.resumePush(this);
			} else if (!pullCheckBox.isChecked()) {
				prefsEditor.putBoolean("pull_sign", false).commit();
				JPushInterface.stopPush(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @describe [推送开关]
	 */
	private void onInitPage() {
		// Decides by the on image's visibility: when it is hidden push is turned on, otherwise
		// push is turned off, and the two images swap to match. The checkbox is not touched here.
		if (this.onImage.getVisibility() == View.GONE) {

			prefsEditor.putBoolean("pull_sign", true).commit();
			JPushInterface.init(this);
			JPushInterface.resumePush(this);
			this.onImage.setVisibility(View.VISIBLE);
			this.offImage.setVisibility(View.GONE);
		} else {
			prefsEditor.putBoolean("pull_sign", false).commit();
			JPushInterface.stopPush(this);
			this.onImage.setVisibility(View.GONE);
			this.offImage.setVisibility(View.VISIBLE);
		}
	}
}
