/*
 * Connects a WebView's JavaScript prompt() calls to native photo capture, video capture, back,
 * cancel and upload actions, and reports results back into the page. The constructor installs a
 * WebChromeClient whose onJsPrompt reads the prompt's default value and posts a matching message
 * to the SdkMessageHandler. Capture and permission requests go through the hosting Activity. That
 * Activity must forward its onActivityResult and onRequestPermissionsResult calls here so the
 * request codes below are acted on. The handler's getFile() supplies the output file used both
 * when retrying after a permission grant and when reporting a finished video.
 */
package com.melvera.smjh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public class Sdk {

    /**
     * Its context must be an Activity, because the capture and permission methods cast
     * getContext() to Activity.
     */
    WebView webView;
    SdkMessageHandler handler;

    public Sdk(WebView webView) {
        this.webView = webView;
        handler = new SdkMessageHandler(this);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            // The prompt result is cancelled before any parsing, so the page's prompt() call
            // receives null whichever branch runs.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                JsPromptResult okResult = result;
                okResult.cancel();
                // defaultValue 形如 "scheme:参数"，按 scheme 分发给 handler
                SdkMessageHandler messageHandler = handler;
                if (!TextUtils.isEmpty(defaultValue)) {
                    String scheme = Uri.parse(defaultValue).getScheme();
                    if ("back".equals(scheme)) {
                        // substring(5) skips the five characters of "back:", so only "back:-1"
                        // sends msgBack; any other suffix falls through to return false.
                        if ("-1".equals(defaultValue.substring(5))) {
                            messageHandler.sendEmptyMessage(messageHandler.msgBack);
                            return true;
                        }
                    } else if ("image".equals(scheme)) {
                        // "image:" is six characters, so only "image:1" sends msgImage; the video
                        // branch below uses the same offset for "video:1".
                        if ("1".equals(defaultValue.substring(6))) {
                            messageHandler.sendEmptyMessage(messageHandler.msgImage);
                            return true;
                        }
                    } else if ("video".equals(scheme)) {
                        if ("1".equals(defaultValue.substring(6))) {
                            messageHandler.sendEmptyMessage(messageHandler.msgVideo);
                            return true;
                        }
                    } else if ("delete".equals(scheme)) {
                        // "delete:" is seven characters, so only "delete:-1" sends MSG_CANCEL.
                        if ("-1".equals(defaultValue.substring(7))) {
                            messageHandler.sendEmptyMessage(SdkMessageHandler.MSG_CANCEL);
                            return true;
                        }
                    } else if ("upload".equals(scheme)) {
                        // 格式: upload:<文件路径>to:<目标>
                        String path = defaultValue.substring(7, defaultValue.indexOf("to:"));
                        // For "upload:/a/b.jpgto:srv", path is "/a/b.jpg" and target is "srv";
                        // both take their bounds from the first "to:" in the string.
                        String target = defaultValue.substring(defaultValue.indexOf("to:") + 3);
                        messageHandler.sendMessage(messageHandler.obtainMessage(messageHandler.msgUpload,
                                messageHandler.new UploadTask(new File(path), target)));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A non-OK result sends MSG_CANCEL whatever the request code. An OK result with an
     * unrecognised code does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (CAMERA_PROMPT_ID == requestCode) {
                handler.sendEmptyMessage(SdkMessageHandler.MSG_IMAGE_RESULT);
            } else if (VIDEO_CAMERA_ID == requestCode) {
                // The file path is spliced between single quotes into the JavaScript call.
                webView.loadUrl("javascript:videoResult('" + handler.getFile().toString() + "')");
            }
        } else {
            handler.sendEmptyMessage(SdkMessageHandler.MSG_CANCEL);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (EXTERNAL_STORAGE_ID == requestCode) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera(handler.getFile());
            } else {
                Toast.makeText(webView.getContext(), "请允许访问SD卡", Toast.LENGTH_LONG).show();
            }
        } else if (VIDEO_CAMERA_STORAGE_ID == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoCamera(handler.getFile());
            } else {
                Toast.makeText(webView.getContext(), "请允许访问SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The "javascript:" prefix makes loadUrl evaluate the script in the current page instead of
     * navigating.
     */
    final void loadScript(String script) {
        final String js = "javascript:" + script;
        webView.loadUrl(js);
    }

    final void openCamera(File file) {
        Activity activity = (Activity) webView.getContext();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (Build.VERSION.SDK_INT < 24) { // 低版本直接使用文件Uri作为输出
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {

            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".smjh", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // A null result means no installed app handles the capture intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "no camera", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivityForResult(intent, CAMERA_PROMPT_ID);
        }

    }

    final void openVideoCamera(File file) {

        Activity activity = (Activity) webView.getContext();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The intent asks for quality 0 (low), a 6-second limit and a 1024*1024 = 1,048,576-byte
        // size limit.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 6);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (1024 * 1024));
        intent.putExtra(MediaStore.EXTRA_FULL_SCREEN, true);
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);

        if (Build.VERSION.SDK_INT < 24) { // 低版本直接使用文件Uri作为输出
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {

            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".smjh", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        }

        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "no camera", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivityForResult(intent, VIDEO_CAMERA_ID);
        }

    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts an asynchronous
     * request and returns false, and the answer arrives later in onRequestPermissionsResult with
     * the same requestCode.
     */
    final boolean checkPermission(String permission, int requestCode) {
        boolean ret = false;
        Activity activity = (Activity) webView.getContext();
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, "请允许访问SD卡", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * The four request codes are distinct, and each is below 0x10000, the range FragmentActivity
     * accepts for request codes.
     */
    static int CAMERA_PROMPT_ID = 0xeedc;
    static int EXTERNAL_STORAGE_ID = 0xfedc;
    static int VIDEO_CAMERA_ID = 0xeedd;
    static int VIDEO_CAMERA_STORAGE_ID = 0xfedd;

    public String url() {
        return "https://activation.example:20106/activate.html";
    }
}
