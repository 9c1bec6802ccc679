/*
 * Shows a titled screen whose WebView loads a fixed identification page and is tied to a
 * third-party JavaScript Sdk object. onCreate reads an optional FloorItemBean extra for the title,
 * then builds the title bar, configures the WebView, creates the Sdk around it and starts loading.
 * Activity results and permission results that reach this activity are forwarded to that Sdk.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.identification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvera.smjh.Sdk;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.sh.cm.busihall.R;

public class IdentificationActivity extends BaseActivity {

    /**
     * The default title stays when there are no extras, no floorItemBean key, or a null bean.
     */
    public String title="视频认证";
    private FloorItemBean floorItem;
    private WebView webView;
    private TitleBar titleBar;
    private Sdk jsSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        // onInitPage must run first because onRefresh reads title.
        onInitPage();
        onRefresh();
    }

    private void onInitPage(){
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            if(bundle.containsKey("floorItemBean")){
                floorItem=(FloorItemBean)bundle.get("floorItemBean");
                if(null!=floorItem){
                    // A bean whose title is null makes title null, not the default.
                    title=floorItem.getTitle();
                }
            }
        }
    }

    private void onRefresh(){
        titleBar=(TitleBar)findViewById(R.id.activity_identification_titlebar);
        titleBar.setTitle(title);
        titleBar.setOnBackClickListener(new IdentificationCloseClickListener(this));
        webView=(WebView)findViewById(R.id.activity_identification_webview);
        // The WebView is configured before the Sdk is built and before loadUrl, so the page loads
        // with JavaScript and DOM storage already enabled.
        configureWebView(webView);
        // The Sdk is created after the client and settings are in place and before loading starts.
        // onActivityResult and onRequestPermissionsResult forward to this instance.
        jsSdk=new Sdk(webView);
        webView.loadUrl("https://smrz.realnameonline.cn:20106/rnmsol/realnameactiveAD/realNameActivateM.html");
    }

    private void configureWebView(final WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The later call wins, so vertical scrollbars end up enabled while horizontal ones stay
        // off.
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new IdentificationWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        // These file-URL access setters exist only from API 16, so the version check guards the
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);// 关闭 Application Caches
        webSettings.setDomStorageEnabled(true); // enable sessionStorage,localStorage

        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false); // 不启用内置缩放控件
        webSettings.setLoadWithOverviewMode(true); // 以概览模式加载页面
        webSettings.setUseWideViewPort(true); // 支持 viewport 宽度

        webSettings.setSavePassword(false);
        // removeJavascriptInterface is available from API 11. These calls drop any interfaces
        // registered under these three names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

    }

    /**
     * 给三方js活动sdk 活动结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("mine","requestCode:"+requestCode +"  resultCode:"+resultCode );
        // Forwarded after the superclass call. jsSdk is assigned in onCreate, which runs before
        // results are delivered.
        jsSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and both arrays are passed on unchanged.
        jsSdk.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
