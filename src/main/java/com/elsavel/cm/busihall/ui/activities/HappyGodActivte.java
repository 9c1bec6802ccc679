/*
 * Runs a card-flip prize draw. On creation it sends request type 4368 under a loading indicator,
 * and tapping a card sends request type 4370. In onMessage, message 0 binds the title and intro
 * and reveals the layout, and message 3 starts the flip. A flip turns the tapped card edge-on,
 * swaps its image depending on whether awardInfo is set, then FlipBackRunnable turns it back and
 * opens the award dialog. The flipped flag, selectedIndex, flipView and awardInfo are shared by
 * the tap handler, the animation classes and closeDialog, so a tap must set them before a flip
 * starts.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.ActivationRequest;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.AwardDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.Rotate3dAnimation;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;

import java.util.Random;

/**
 * 翻牌抽奖页面
 */
public class HappyGodActivte extends BaseActivity {

	private LinearLayout imageParentView;
	/**
	 * Three result images; one is picked at random when a flip ends with awardInfo set.
	 */
	private Drawable[] frontDrawables;
	/**
	 * Four result images; one is picked at random when a flip ends with awardInfo null.
	 */
	private Drawable[] backDrawables;
	private LinearLayout rootLayout;
	/**
	 * Layout params of the center button, widened to the first card's intrinsic image width and
	 * then applied to each card after its image is swapped.
	 */
	private ViewGroup.LayoutParams layoutParams;
	private ImageView[] imageViews;
	private Random random;

	AwardInfo awardInfo;

	CallbackHandler handler;

	private View flipView;
	/**
	 * Toggled on each tap and again in closeDialog; true means the card is turning to show a
	 * result, false means it is turning back to the default image.
	 */
	private boolean flipped;

	private Button centerButton;

	private final int defaultImage = R.drawable.happy_god_defalue_img;
	HappyGodConfig award;

	private ActiveAddrRechargeRequest requestTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.happy_to_god_layout);

		// Order matters: onInitPage finds imageParentView, loadDrawables looks up the cards inside
		// it, and initImages reads the first card's drawable.
		onInitPage();

		loadDrawables();

		initImages();

		onRefresh();
	}

	private void onInitPage() {
		handler = handlerManager.getHandler(this);
		imageParentView = (LinearLayout) findViewById(R.id.happy_god_image_parent_view);
		rootLayout = (LinearLayout) findViewById(R.id.activte_happy_god_root_view);
		Button sharedButton = (Button) findViewById(R.id.happy_to_god_shared_btn);
		centerButton = (Button) findViewById(R.id.center_btn_id);

		sharedButton.setOnClickListener(clickListener);
	}

	private void onRefresh() {
		requestTask = new ActiveAddrRechargeRequest(app, new HappyGodShakeCallback(this));
		showRandomLoading();
		requestTask.rechargeByType(4368, new String[0]);
	}

	private void initImages() {
		// Needs at least one card tag in the array and a drawable already set on the first card.
		int width = imageViews[0].getDrawable().getIntrinsicWidth();
		layoutParams = centerButton.getLayoutParams();
		layoutParams.width = width;

		random = new Random();
	}

	private void loadDrawables() {

		String[] strs = getResources().getStringArray(R.array.happyGodImageIndex);
		int len = strs.length;
		imageViews = new ImageView[len];

		for (int i = 0; i < len; i++) {
			// Cards are found by tag, with each tag taken from the happyGodImageIndex string
			// array.
			imageViews[i] = (ImageView) imageParentView.findViewWithTag(strs[i]);
		}

		frontDrawables = new Drawable[3];
		backDrawables = new Drawable[4];
		for (int i = 0; i < frontDrawables.length; i++)
			frontDrawables[i] = getResources().getDrawable(R.drawable.happy_god_img_front_index0 + i);

		for (int i = 0; i < backDrawables.length; i++)
			backDrawables[i] = getResources().getDrawable(R.drawable.happy_god_img_back_index0 + i);
	}

	public void happyGodClickEvent(View view) {

		// The progress dialog acts as a lock: taps are ignored while it is showing, so only one
		// draw runs at a time.
		if (!progressDialog.isShowing()) {
			showProgress();
			flipped = !flipped;
			flipView = view;
			// 标签的最后一位是卡片序号
			String name = (String) flipView.getTag();
			// Only the tag's last character is parsed; for example, a tag ending in 2 selects
			// imageViews[2].
			int index = Integer.parseInt(name.substring(name.length() - 1));
			selectedIndex = index;
			new ActiveAddrRechargeRequest(app, new HappyGodAwardCallback(this)).rechargeByType(4370, new String[0]);
		}
	}

	private int selectedIndex;

	private void flipCard() {
		final float centerX = flipView.getWidth() / 2f;
		final float centerY = flipView.getHeight() / 2f;

		Rotate3dAnimation flipAnimation;

		// Turning toward a result rotates to -90 degrees and turning back rotates to +90;
		// FlipBackRunnable then finishes from the matching side.
		if (flipped)
			flipAnimation = new Rotate3dAnimation(0, -90, centerX, centerY, 310.0f, true);
		else
			flipAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);

		flipAnimation.setDuration(400);
		// Fill-after holds the card edge-on at the end of the first half, so the image swap in
		// onAnimationEnd cannot be seen.
		flipAnimation.setFillAfter(true);
		flipAnimation.setInterpolator(new AccelerateInterpolator());
		flipAnimation.setAnimationListener(new FlipAnimationListener(imageViews[selectedIndex]));

		flipView.startAnimation(flipAnimation);
	}

	private final class FlipAnimationListener implements Animation.AnimationListener {
		private ImageView imageView;

		private FlipAnimationListener(ImageView view) {
			imageView = view;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			if (flipped) {

				if (awardInfo == null) {
					imageView.setImageDrawable(backDrawables[random.nextInt(4)]);
				} else {
					imageView.setImageDrawable(frontDrawables[random.nextInt(3)]);
				}

			} else {
				imageView.setImageResource(defaultImage);
			}
			// Posting queues the return rotation to run after this animation callback has
			// returned.
			flipView.post(new FlipBackRunnable());
			// Reapplies the shared width so the new image has the same size as the center button.
			imageView.setLayoutParams(layoutParams);
		}
	}

	private final class FlipBackRunnable implements Runnable {
		public void run() {
			final float centerX = flipView.getWidth() / 2f;
			final float centerY = flipView.getHeight() / 2f;

			Rotate3dAnimation flipAnimation;

			if (flipped)
				flipAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			else
				flipAnimation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);

			flipAnimation.setDuration(400);
			flipAnimation.setFillAfter(true);
			flipAnimation.setInterpolator(new DecelerateInterpolator());

			flipView.startAnimation(flipAnimation);

			if (flipped) {
				// The dialog type follows awardInfo: when it is set the award is shown, when it is
				// null failResult is shown with a retry option.
				showDialog(awardInfo == null ? false : true);
			} else {
				// Turning back, which starts from closeDialog, ends by clearing the loading
				// indicator.
				dismissLoading();
			}
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String obj = (String) msg.obj;
			if (!TextUtils.isEmpty(obj)) {
				MessageUtil.showToast(this, obj, 2);
			} else {
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			}
			break;
		case 3:
			flipCard();
			// Returns early so the loading indicator stays up during the flip; showDialog or
			// FlipBackRunnable dismisses it later.
			return;
		case 0:
			if (msg.obj != null) {
				HappyGodConfig award = (HappyGodConfig) msg.obj;

				// The title bar, detail button and intro are bound only when the config's enabled
				// flag is false; the layout becomes visible in either case.
				if (!award.enabled) {
					bindAward(award); // 绑定页面数据
				}
			}
			rootLayout.setVisibility(LinearLayout.VISIBLE);
			break;
		default:
			break;
		}

		dismissLoading();
	}

	private AwardDialog awardDialog;
	String failResult;

	private void showDialog(boolean awardSuccess) {
		awardDialog = new AwardDialog(awardSuccess, this);

		if (awardSuccess) {
			awardDialog.showResult(awardInfo.awardType, awardInfo.awardMsg, new HappyGodAwardClickListener(this),
					new HappyGodRefreshClickListener(this));
		} else {
			// A failure uses award type 2 with the failResult text and a single retry listener.
			awardDialog.showResult(2, failResult, new HappyGodRetryClickListener(this));
		}

		awardDialog.show();
		dismissLoading();
	}

	// 关闭Dialog
	void closeDialog() {
		if (awardDialog != null) {
			awardDialog.dismiss();
			// Sets flipped back before calling flipCard, so the card turns back to the default
			// image; clearing awardInfo makes a later share send type 1.
			flipped = !flipped;
			awardInfo = null;
			flipCard();
			// Progress is shown again, which blocks taps until FlipBackRunnable dismisses it.
			showProgress();
		}
	}

	@Override
	public void finishWithRedirect() {
		super.finishWithRedirect();
		// Runs after the base redirect; it resets the card only if an award dialog was created.
		closeDialog();
	}

	void share() {
		// 分享
		new ActivationRequest(app).requestActivationWithType(getLoginNumber(), awardInfo == null ? 1 : 2, new HappyGodEmptyCallback(this));
		try {
			new ShareData().shareWithDefaults(HappyGodActivte.this, "", "和你一起充", null, null);
		} catch (Exception e) {
			MessageUtil.showToast(HappyGodActivte.this, getString(R.string.exception_data_is_null), 2);
		}
	}

	private View.OnClickListener clickListener = new HappyGodClickListener(this);

	private void bindAward(HappyGodConfig award) { // 绑定页面数据
		TitleBar titleBar = (TitleBar) findViewById(R.id.activtes_happy_god_titlebar);
		titleBar.setArrowBackButtonListener(clickListener);
        titleBar.setRightButtonLinstener(clickListener);
		titleBar.setRightButText("中奖纪录");
		titleBar.setTitle(award.title);
		findViewById(R.id.happy_god_show_detail_btn).setOnClickListener(clickListener);

		TextView hastag = (TextView) findViewById(R.id.happy_god_intro);
		hastag.setText(award.introduce);
	}

	final void showToast() {
		MessageUtil.showToast(HappyGodActivte.this, getString(R.string.exception_data_is_null), 2);
	}
}
