/*
 * Shows one rich push message in a WebView. It prefers a locally saved HTML copy named after the
 * message id, and otherwise loads the message URL from the Serializable passed under
 * "RichPushData". Links on the message URL's host stay inside the view, while links to other hosts
 * go to ACTION_VIEW. Page script reaches native code through the "aoe" object, which can start
 * video playback, read the stored app token, save page HTML under the message id and fetch text
 * from the message host. The chrome client swaps the WebView for full-screen custom views, and the
 * back key restores it before leaving the screen.
 */
package com.cmcc.aoe.richpush.messagebox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.richpush.AOERichMessageData;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.utils.AOEFileUtil;
import com.cmcc.aoe.utils.AOEResourcesUtil;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AOEMessagDetailActivity extends Activity {

    /**
     * Set from the intent extras in onCreate; when it stays null the activity finishes. The client
     * callbacks and the JS helpers read its id and URL.
     */
    private AOERichMessageData mRichMessageData = null;
    WebView mWebViewMsgDetail;
    private Button mBtnBack;
    private TextView mDetailTitle;
    ProgressBar mPbLoading;

    /**
     * Token looked up for the current app id at the end of onCreate; getClientToken hands it to
     * page script and it may be null.
     */
    private String mToken;
    /**
     * Custom view shown in place of the WebView, or null while the WebView is in the layout;
     * onBackPressed uses it to choose between hiding the view and leaving.
     */
    View mCurrentView = null;
    /**
     * Callback that must be told when the current custom view goes away; null when no custom view
     * is pending.
     */
    WebChromeClient.CustomViewCallback mCurrentCallback = null;

    /**
     * WEBVIEW LOADING CALLBACK
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        /**
         * URL REDIRECT
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String msgHost = (mRichMessageData != null && mRichMessageData.mMsgUrl != null)
                    ? Uri.parse(mRichMessageData.mMsgUrl).getHost() : null;
            if (msgHost != null && msgHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                // Same host: the default returns false, so the WebView loads the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Open other pages outside this view.
            try {
                // The true returned below stops the WebView from loading the link even when no app
                // can take it; that failure is only logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                AOEDebugger.e("AOEMESSAGEBOX", "e:" + e);
            }
            return true;
        }

        /**
         * WEBVIEW LOAD RESOURCES ANYWAY
         */
        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
        }

        /**
         * PAGE LOADING FINISHED CALLBACK
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner that onCreate shows when it starts a load.
            mPbLoading.setVisibility(View.GONE);

            // Start playback if the page defines an autoplay() function.
            view.loadUrl("javascript:try{autoplay();}catch(e){}");
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A show request while a callback is still held is answered by hiding at once, so at
            // most one custom view stands in for the WebView.
            if (mCurrentCallback != null) {
                mCurrentCallback.onCustomViewHidden();
                mCurrentCallback = null;
                return;
            }
            // The WebView is detached and the custom view goes into the same parent;
            // onHideCustomView reverses this through the custom view's parent.
            ViewGroup parent = (ViewGroup) mWebViewMsgDetail.getParent();
            parent.removeView(mWebViewMsgDetail);
            parent.addView(view);
            mCurrentView = view;
            mCurrentCallback = callback;
            mWebChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Nothing is shown, so there is nothing to swap back.
            if (mCurrentView == null) {
                return;
            }

            // The WebView is told the custom view is gone before the layout swap, and the callback
            // is dropped so a later show is not refused.
            if (mCurrentCallback != null) {
                mCurrentCallback.onCustomViewHidden();
                mCurrentCallback = null;
            }
            // Hide the custom view.
            ViewGroup parent = (ViewGroup) mCurrentView.getParent();
            parent.removeView(mCurrentView);
            // addView without an index appends the WebView as the parent's last child.
            parent.addView(mWebViewMsgDetail);
            mCurrentView = null;
        }
    };


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and view ids are looked up by name at run time rather than through R
        // constants, so these resource names must exist.
        setContentView(AOEResourcesUtil.getLayoutId(this, "aoemessagedetail"));

        mWebViewMsgDetail = (WebView) findViewById(AOEResourcesUtil.getId(this, "wVMsgDetail"));
        mWebViewMsgDetail.getSettings().setSavePassword(false);
        // JavaScript is needed for the autoplay call in onPageFinished and for the "aoe" bridge.
        mWebViewMsgDetail.getSettings().setJavaScriptEnabled(true);
        mWebViewMsgDetail.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebViewMsgDetail.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, before going to the
        // network.
        mWebViewMsgDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebViewMsgDetail.setWebViewClient(mWebViewClient);
        mWebViewMsgDetail.setWebChromeClient(mWebChromeClient);

        mBtnBack = (Button) findViewById(AOEResourcesUtil.getId(this, "btnAOEMsgBoxLeft"));
        mDetailTitle = (TextView) findViewById(AOEResourcesUtil.getId(this,"txtAOEMsgBoxTitle"));
        mPbLoading = (ProgressBar) findViewById(AOEResourcesUtil.getId(this,"pbLoading"));
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AOEMessagDetailActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras may be absent; then the data stays null and the activity finishes below.
        if (bundle != null) {
            mRichMessageData = (AOERichMessageData) bundle.getSerializable("RichPushData");
        }

        if (mRichMessageData != null) {
            String fileName = ServiceUtils.getFilePath(this) + "files/html/"
                    + mRichMessageData.mMsgId + ".html";
            File file = new File(fileName);
            if(file.exists()) {
                AOEDebugger.d("AOEMESSAGEBOX", "LOAD HTML FILE: " + fileName);
                mWebViewMsgDetail.loadUrl("file://" + fileName);
                mPbLoading.setVisibility(View.VISIBLE);
            } else {
                // Fallback to the message URL; with neither a saved file nor a URL there is
                // nothing to show.
                if(mRichMessageData.mMsgUrl != null && mRichMessageData.mMsgUrl.length() > 0) {
                    AOEDebugger.d("AOEMESSAGEBOX", "LOAD URL: "+mRichMessageData.mMsgUrl);
                    mWebViewMsgDetail.loadUrl(mRichMessageData.mMsgUrl);
                    mPbLoading.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        } else {
            // finish() does not end onCreate, so the bridge setup and token lookup below still
            // run.
            finish();
        }

        // Bind Javascript to MsgDetail
        mWebViewMsgDetail.addJavascriptInterface(new JsClass(), "aoe");
        // On API 11 to 16 the bridge named searchBoxJavaBridge_ is taken off the WebView.
        // removeJavascriptInterface needs API 11, which the lower bound guarantees, hence the
        // NewApi suppression.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebViewMsgDetail.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Send Token to webview if needed
        mToken = AOESettingsUtil.getAppAOEToken(this, ServiceUtils.getAppid(this));
        AOEDebugger.d("AOEMESSAGEBOX", "Appid token:" + (mToken != null ? "<set>" : "null"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading an empty URL stops the current page; destroy must come last because the WebView
        // cannot be used after it.
        mWebViewMsgDetail.loadUrl("");
        mWebViewMsgDetail.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes a shown custom view first and leaves the activity only when none is shown.
        if (mCurrentView == null) {
            super.onBackPressed();
            return;
        }
        mWebChromeClient.onHideCustomView();
    }

    public class JsClass {

        public JsClass() {

        }

        @JavascriptInterface
        public void playVideo(String videoUrl) {
            doPlayVideo(videoUrl);
        }

        @JavascriptInterface
        public String getClientToken() {
            AOEDebugger.d("AOEMESSAGEBOX", "getClientToken TOKEN:" + (mToken != null ? "<set>" : "null"));
            return mToken;
        }

        @JavascriptInterface
        public boolean saveHtml(String html) {
            return doSaveHtml(html);
        }

        /**
         * Blocks until the HTTP request ends; returns "" for another host or any failure.
         */
        @JavascriptInterface
        public String getResponseByUrl(String url) {
            String responseString = doGetResponseByUrl(url);
            return responseString;
        }
    }

    private void doPlayVideo(String videoUrl) {
        AOEDebugger.d("AOEMESSAGEBOX", "playVideo start, video path:" + videoUrl);
        String fileName = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName);
        Intent videoIntent = new Intent(android.content.Intent.ACTION_VIEW);
        AOEDebugger.d("AOEMESSAGEBOX", "Video mime type:" + mimeType);
        videoIntent.setDataAndType(Uri.parse(videoUrl), mimeType != null ? mimeType : "video/mp4");
        try {
            startActivity(videoIntent);
        } catch (ActivityNotFoundException e) {
            AOEDebugger.e("AOEMESSAGEBOX", "e:" + e);
            e.printStackTrace();
            // Shown when no installed app can play the URI with that type.
            Toast.makeText(AOEMessagDetailActivity.this, "视频无法播放", Toast.LENGTH_LONG).show();
        }
    }

    private boolean doSaveHtml(String html) {
        AOEDebugger.d("AOEMESSAGEBOX", "doSaveHtml START");
        // Starts true and turns false for a missing URL or empty HTML; a failed mkdirs returns
        // false directly.
        boolean ret = true;
        // Saving is refused for messages without a URL.
        if(mRichMessageData.mMsgUrl == null || mRichMessageData.mMsgUrl.length() <= 0) {
            ret = false;
        } else {
            byte[] htmlData = null;
            try {
                htmlData = html.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                AOEDebugger.e("AOEMESSAGEBOX", "doSaveHtml e:"+e);
                htmlData = null;
            }
            // An empty HTML string gives zero bytes and is refused like an encoding failure.
            if(htmlData == null || htmlData.length <= 0) {
                ret = false;
            } else {
                // Ensures the html directory exists under getFilePath before the write.
                File dir = new File(ServiceUtils.getFilePath(this) + "files/html/");
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        AOEDebugger.w("AOESERVICES", "make html file dir failed");
                        return false;
                    }
                }
                // The file is named <msgId>.html under Common.SDCARD_FILE_PATH.
                String fileName = Common.SDCARD_FILE_PATH + "files/html/"
                        + mRichMessageData.mMsgId + ".html";
                AOEFileUtil.saveFileByte(this, htmlData, fileName, false);
                AOEDebugger.d("AOEMESSAGEBOX", "doSaveHtml filename: "+fileName);
            }
        }
        AOEDebugger.d("AOEMESSAGEBOX", "doSaveHtml END");
        return ret;
    }


    private String doGetResponseByUrl(String url) {
        AOEDebugger.d("AOEMESSAGEBOX", "doGetResponseByUrl START, url:"+url);
        // Stays "" on a non-200 status, another host or any exception.
        String ret = "";
        DefaultHttpClient client = null;
        try {
            // Answer only for the message page's own host, as mWebViewClient keeps in this view.
            String msgHost = (mRichMessageData != null && mRichMessageData.mMsgUrl != null)
                    ? Uri.parse(mRichMessageData.mMsgUrl).getHost() : null;
            // A URL with no host, or any call while the message has no URL, returns "" before any
            // request is made.
            if (msgHost == null || !msgHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                return ret;
            }
            HttpGet httpGet = new HttpGet(url);
            client = new DefaultHttpClient();
            // Synchronous request on the bridge thread that called getResponseByUrl.
            HttpResponse response = client.execute(httpGet);
            if(response.getStatusLine().getStatusCode() == 200) {
                ret = EntityUtils.toString(response.getEntity());
                AOEDebugger.d("AOEMESSAGEBOX", "doGetResponseByUrl ret:"+ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path where a client was made, releasing its connections after success
            // or an exception.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        AOEDebugger.d("AOEMESSAGEBOX", "doGetResponseByUrl END");
        return ret;
    }
}
