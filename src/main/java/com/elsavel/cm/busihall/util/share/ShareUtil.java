/*
 * Builds and opens a social share panel with the Umeng SDK. showShare first loads the launcher
 * icon and the title, text and link strings from resources into the public fields. It then
 * registers the SSO and platform handlers, attaches content for each platform built from those
 * fields, and finally opens the panel. The content step reads the fields, so they must be filled
 * before it runs.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;

import com.sh.cm.busihall.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享工具类
 *
 */
public class ShareUtil {

	/**
	 * Filled by showShare and read by setShareContent; they stay null until showShare runs.
	 */
	public UMImage localImage;
	public String showTitle;
	public String showContent;
	public String showTargetUrl;

	/**
	 * 显示分享界面
	 */
	public void showShare(Activity activity, UMSocialService mController) {
		// The launcher icon is the picture attached to every platform's content below.
		localImage = new UMImage(activity, R.drawable.ic_launcher);
		showTitle = activity.getResources().getString(R.string.show_title);
		showContent = activity.getResources().getString(R.string.show_content);
		showTargetUrl = activity.getResources().getString(
				R.string.show_target_url);

		// Order matters: the content step reads the fields just set, and the panel opened next
		// shows what these two calls configured.
		configPlatforms(activity, mController);
		setShareContent(activity, mController);

		addShareView(activity, mController);
	}

	/**
	 * 设置分享平台并打开分享面板
	 */
	public void addShareView(Activity activity, UMSocialService mController) {
		// Fixes the seven platforms shown on the panel and their order.
		mController.getConfig().setPlatforms(SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.SMS, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
		mController.openShare(activity, false);
	}

	/**
	 * 配置分享平台
	 */
	private void configPlatforms(Activity activity, UMSocialService mController) {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加短信
		addSMS();
		// 添加邮件
		addEmail();
		// 添加QQ
		addQQQZonePlatform(activity);
		// 添加微信
		addWXPlatform(activity);
	}

	/**
	 * 设置分享内容
	 */
	private void setShareContent(Activity activity, UMSocialService mController) {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// 设置 微信 分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Each platform gets its own content object built from the same title, text, link and
		// image, and setShareMedia is called once for each type.
		weixinContent.setTitle(showTitle);
		weixinContent.setShareContent(showContent);
		weixinContent.setTargetUrl(showTargetUrl);
		weixinContent.setShareMedia(localImage);
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(showTitle);
		circleMedia.setShareContent(showContent);
		circleMedia.setTargetUrl(showTargetUrl);
		circleMedia.setShareMedia(localImage);
		mController.setShareMedia(circleMedia);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(showTitle);
		qzone.setShareContent(showContent);
		qzone.setTargetUrl(showTargetUrl);
		qzone.setShareMedia(localImage);
		mController.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(showTitle);
		qqShareContent.setShareContent(showContent);
		qqShareContent.setTargetUrl(showTargetUrl);
		qqShareContent.setShareMedia(localImage);
		mController.setShareMedia(qqShareContent);

		// Mail takes the image through its constructor and gets no target URL, so the link is not
		// part of the email.
		MailShareContent mail = new MailShareContent(localImage);
		mail.setTitle(showTitle);
		mail.setShareContent(showContent);
		mController.setShareMedia(mail);

		SmsShareContent sms = new SmsShareContent();
		// SMS carries only the text and the image, with no title or link.
		sms.setShareContent(showContent);
		sms.setShareImage(localImage);
		mController.setShareMedia(sms);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(showTitle);
		sinaContent.setShareContent(showContent);
		sinaContent.setTargetUrl(showTargetUrl);
		sinaContent.setShareMedia(localImage);
		mController.setShareMedia(sinaContent);
	}

	/**
	 * 添加短信
	 */
	private void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// Registers the SMS channel with the social SDK so it can be picked on the panel.
		smsHandler.addToSocialSDK();

	}

	/**
	 * 添加邮件
	 */
	private void addEmail() {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform(Activity activity) {

		// The same app id and secret feed both WeChat handlers below.
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
		// This handler differs from the first only by setToCircle(true), which makes it the WeChat
		// Moments channel rather than a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加QQ及QQ空间平台支持
	 */
	private void addQQQZonePlatform(Activity activity) {
		// The QQ and QZone handlers are built with the same app id and key.
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appId,
				appKey);

		// Only the QQ handler gets a target URL here; the QZone handler gets none in this method.
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

}
