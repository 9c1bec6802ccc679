/*
 * Builds WeChat SendMessageToWX requests for text, image, web page, music and video shares and
 * dispatches them. shareWithScene maps the channel code to a WeChat scene stored in a field, then
 * picks a builder by type on a new background thread. Builders that need a picture download or
 * decode it, scale it to 150x150 and compress it with BitmapCompressor into thumbData. Each
 * finished request goes through sendRequest, which posts a SendReqTask that calls the API. Because
 * scene is a shared field, a later shareWithScene call can change it before an earlier thread
 * reads it.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sh.cm.busihall.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WeChatSharer {
	/**
	 * Package-visible so SendReqTask can call sendReq on it; it is created and registered in the
	 * constructor.
	 */
	IWXAPI api;
	/**
	 * Stays 0 until a known channel sets it; an unknown channel leaves the previous call's value
	 * in place.
	 */
	private int scene = 0;

	public WeChatSharer(Activity context) {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Example: type "img" at 1234 ms gives "img1234", and a null type gives just "1234". Two
	 * requests of the same type in the same millisecond get the same id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public void shareWithScene(final Activity context, final String title,
			final String content, final String url, final String pic,
			final String channel, final String type, final String musicDataUrl, final String nextTitle, final String nextSubTitle,
			final String nextController, final String nextCategory, final String nextType, final String isNeedLogin) {
		// Any channel other than these three keeps whatever scene the last call set.
		if ("100".equals(channel)) {
			scene = SendMessageToWX.Req.WXSceneSession;// 分享给微信好友
		} else if ("101".equals(channel)) {
			scene = SendMessageToWX.Req.WXSceneTimeline;// 分享微信朋友圈
		} else if ("10000".equals(channel)) {
			scene = SendMessageToWX.Req.WXSceneFavorite;// 分享微信收藏
		}
		// The work runs off the calling thread because several builders open network streams. An
		// unrecognised type builds nothing and sends nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if ("11".equals(type)) {
					shareText(context, title, content, url, pic, channel, type, musicDataUrl);
				} else if ("1".equals(type)) {
					shareImage(context, title, content, url, pic, channel, type, musicDataUrl, nextTitle, nextSubTitle, nextController, nextCategory, nextType, isNeedLogin);
				} else if ("4".equals(type)) {// 网页
					shareWebpage(context, title, content, url, pic, channel, type, musicDataUrl);
				} else if("103".equals(type)){
					shareWebpage(context, title, content, url, pic, channel, type, musicDataUrl);
				} else if ("5".equals(type)) {// 音乐
					shareMusic(context, title, content, url, pic, channel, type, musicDataUrl);
				} else if ("6".equals(type)) {// 视频
					shareVideo(context, title, content, url, pic, channel, type, musicDataUrl);
				}
			}
		}).start();

	}

	/**
	 * Only content is used, as both the text and the description; title, url and pic are ignored.
	 */
	public void shareText(Activity context, String title, String content, String url,
			String pic, String channel, String type, String musicDataUrl) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = scene;
		sendRequest(req);
	}

	/**
	 * Downloads on the calling thread, so it must run off the main thread, where Android forbids
	 * network access. Any exception during download, decode or compression is printed, and no
	 * request is sent.
	 */
	public void shareImage(final Activity context, String title, String content, String imgUrl,
			String pic, String channel, String type, String musicDataUrl, final String nextTitle, final String nextSubTitle,
			final String nextController, final String nextCategory, final String nextType, final String isNeedLogin) {
		// 没有图片地址时改用 pic
		if(TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(pic)){
			imgUrl = pic;
		}
		try {
			// imgUrl receives shareWithScene's url argument, so that url is downloaded as the
			// image and pic is only a fallback.
			InputStream in = new URL(imgUrl).openStream();
			Bitmap bmp;
			try {
				// Decoding sits inside try/finally so the stream is closed even if decoding
				// throws.
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			// 初始化一个WXImageObject对象
			WXImageObject imageObj = new WXImageObject(bmp);
			// 构造一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObj;

			// createScaledBitmap may return its source unchanged when the size already matches. So
			// the source is recycled only when a new bitmap came back; otherwise compressBitmap
			// recycles it.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			if (thumbBmp != bmp) {
				bmp.recycle();
			}
			// 150x150 is already square, so compressBitmap keeps the whole thumbnail and then
			// recycles it.
			msg.thumbData = BitmapCompressor.compressBitmap(thumbBmp, true);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = scene;
			sendRequest(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The thumbnail is the launcher icon when pic is empty and is downloaded from pic otherwise.
	 * If the download fails, the message has no thumbnail but is still sent.
	 */
	public void shareWebpage(final Activity context, String title, String content, String url,
			String pic, String channel, String type, String musicDataUrl) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		// 设置缩略图
		Bitmap thumb = null;
		if (TextUtils.isEmpty(pic)) {
			thumb = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		} else {
			thumb = loadBitmap(pic);
		}
		if (thumb != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			if (thumbBmp != thumb) {
				thumb.recycle();
			}
			msg.thumbData = BitmapCompressor.compressBitmap(thumbBmp, true);
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		sendRequest(req);

	}

	/**
	 * url becomes both the normal and the low-band music page, and musicDataUrl becomes both
	 * stream URLs. The thumbnail follows the same steps as shareWebpage.
	 */
	public void shareMusic(final Activity context, String title, String content, String url,
			String pic, String channel, String type, String musicDataUrl) {
		// 初始化一个WXMusicObject对象
		 WXMusicObject music = new WXMusicObject();

		 Log.v("share", " webUrl:"+url+"  musicUrl:"+musicDataUrl);

		 music.musicUrl = url;
		 music.musicLowBandUrl = url;
		
		music.musicDataUrl = musicDataUrl;
		music.musicLowBandDataUrl = musicDataUrl;
		// 用WXMusicObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = title;
		msg.description = content;
		// 设置缩略图

		Bitmap thumb = null;
		if (TextUtils.isEmpty(pic)) {
			thumb = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		} else {
			thumb = loadBitmap(pic);
		}
		if (thumb != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			if (thumbBmp != thumb) {
				thumb.recycle();
			}
			msg.thumbData = BitmapCompressor.compressBitmap(thumbBmp, true);
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music");
		req.message = msg;
		req.scene = scene;
		sendRequest(req);

	}

	/**
	 * Only the video URL, title and description are set; the thumbnail steps match shareWebpage.
	 */
	public void shareVideo(final Activity context, String title, String content, String url,
			String pic, String channel, String type, String musicDataUrl) {
		// 初始化一个WXVideoObject。填写一个视频的网络地址，赋给videoUrl
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = url;

		// 用WXVideoObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = title;
		msg.description = content;
		// 设置缩略图
		Bitmap thumb = null;
		if (TextUtils.isEmpty(pic)) {
			thumb = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		} else {
			thumb = loadBitmap(pic);
		}
		if (thumb != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			if (thumbBmp != thumb) {
				thumb.recycle();
			}
			msg.thumbData = BitmapCompressor.compressBitmap(thumbBmp, true);
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		req.scene = scene;
		sendRequest(req);

	}

	/**
	 * The request is queued on the handler from ThreadManager.getMainHandler instead of being sent
	 * on the thread that built it.
	 */
	private void sendRequest(SendMessageToWX.Req req) {
		Handler wxTaskHandler = ThreadManager.getMainHandler();
		// 发送到微信
		wxTaskHandler.post(new SendReqTask(this, req));

	}

	/**
	 * Returns null when the URL is malformed, the stream fails, or the data cannot be decoded. The
	 * stream is closed in finally, and close failures are only printed.
	 */
	private Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
