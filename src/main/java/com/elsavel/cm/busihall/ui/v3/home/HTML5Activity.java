/*
 * Opens a web page whose address is returned by the server. onCreate reads the title, id,
 * activityMark and yjbl extras, sets up the title bar and WebView, chooses a request path from the
 * id and posts the request; when the reply comes back on code 1000, its data.webUrl is loaded into
 * the WebView. The WebView gets a JavaScript object named "stub" built with this activity's
 * handler. onMessage also handles further codes that open other screens, share the page, prompt
 * for login or show a dialog. The title bar's in-page back button is shown only while the WebView
 * has history.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载H5页面
 */
public class HTML5Activity extends BaseActivity {
    public static final String className = HTML5Activity.class.getName();
    public static final String ACTIVITY_KEY = className;
    private TitleBar titleBar;
    WebView webView;
    private String title;
    private String activityMark;
    private String commissionRate;
    /**
     * Starts as an empty string, so the id comparisons in onCreate and buildRequestBody still work
     * when no "id" extra is given.
     */
    private String activityId = "";
    private RequestHelper requestHelper;
    CallbackHandler handler;
    JSONObject response;
    private ElsaVelApplication application;
    private String path;
    /**
     * Message code under which the page-address reply is handled in onMessage.
     */
    private final int msgLoadData = 1000;
    private final int msgRetry = 1001;
    private final int msgDialog = 8193;

    public HTML5Activity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5);

        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        application = (ElsaVelApplication) getApplication();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("title")) {
            title = bundle.getString("title");
            bundle.remove("title");
        }
        if (bundle != null && bundle.containsKey("id")) {
            activityId = bundle.getString("id");
            bundle.remove("id");
        }
        if (bundle != null && bundle.containsKey("activityMark")) {
            activityMark = bundle.getString("activityMark");
            bundle.remove("activityMark");
        }
        if (bundle != null && bundle.containsKey("yjbl")) {
            commissionRate = bundle.getString("yjbl");
            bundle.remove("yjbl");

            // A commission rate of "-1" is sent as "1"; any other value, e.g. "0.5", is sent
            // unchanged.
            if ("-1".equals(commissionRate)) {
                commissionRate = "1";
            }
        }
        // The title bar and WebView are set up before the request, because its reply loads a URL
        // into webView.
        onRefresh();

        // The id picks the endpoint: three ids share one path, one uses a second path, one uses a
        // path from resources, and any other id uses the default path.
        if (activityId.equals("20000063") || activityId.equals("20000064") || activityId.equals("0")) {
            path = "/ui/prepareCardUrl";
        } else if (activityId.equals("20000065")) {
            path = "/servicedeal/checkBusiStatus";
        } else if (activityId.equals("20000066")) {
            path = this.getResources().getString(R.string.myOrder);
        } else {
            path = "/ui/freeLoginUrl";
        }
        onInitPage();
    }

    private void onRefresh() {
        titleBar = (TitleBar) findViewById(R.id.activity_html5_title);
        titleBar.setTitle(title);
        titleBar.setArrowBackButtonListener(new Html5BackClickListener(this));
        // The in-page back button starts hidden; onPageFinished shows it once there is history.
        titleBar.setHtmlBackVisible(false);
        titleBar.setHtmlBackListener(new Html5CloseClickListener(this));
        initWebView();
    }

    public void onInitPage() {
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new Html5DismissCallback(this));
        requestHelper.post(path, buildRequestBody(), new Html5ResponseHandler(this));
    }

    private String buildRequestBody() {
        showRandomLoading();
        JSONObject json_head = new JSONObject();
        JSONObject json_body = new JSONObject();
        try {
            // This id set must match the one in onCreate. For those ids the body carries only
            // mobileNo. For the others a null activityMark or yjbl is dropped, because org.json's
            // put removes a key whose value is null.
            if (!activityId.equals("20000063") && !activityId.equals("20000064") && !activityId.equals("0")) {
                json_body.put("id", activityId);
                json_body.put("activityMark", activityMark);
                json_body.put("yjbl", commissionRate);
            }
            json_body.put("mobileNo", application.getSession().get("currentLoginNumber"));
            json_head.put("body", json_body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_head.toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.activity_html5_webview);
        webView.setWebChromeClient(new HTML5ChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);// 这样就能把网页适应图片大小就能自适应屏幕大小了
        String ua = webView.getSettings().getUserAgentString();
        // Appends " shsjyyt/" and the app version to the default user agent string so pages can
        // identify the app.
        webView.getSettings().setUserAgentString(ua + " shsjyyt/" + CommonUtils.getAppVersion((Context) HTML5Activity.this));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new HTML5WebViewClient());
        // Page scripts can call the methods of this object under the name "stub"; it gets the
        // activity, its handler and the code 2001.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(this, handler, 2001), "stub");
    }

    private void openUrl(final String url) {
        showRandomLoading();
        // Only http or https addresses are loaded. Anything else, including an empty webUrl, hides
        // the loading indicator and shows a "page not found" toast.
        if (URLUtil.isNetworkUrl(url)) {
            webView.loadUrl(url);
        } else {
            dismissLoading();
            MessageUtil.showToast(HTML5Activity.this, "对不起，找不到对应的页面", 2);
        }
    }

    /**
     * 页面加载完成后更新返回按钮
     */
    class HTML5WebViewClient extends WebViewClient {
        final HTML5Activity activity = HTML5Activity.this;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow links itself, which builds the history that
            // canGoBack checks.
            return false;// 返回false 借用系统的WebView来渲染
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissLoading();
            super.onPageFinished(view, url);
            // Checked after every load: with history the back button is shown and gets a new
            // Html5ReloadListener, otherwise it is hidden.
            if (webView.canGoBack()) {
                titleBar.setHtmlBackVisible(true);
                titleBar.setHtmlBackListener(new Html5ReloadListener(this));
            } else {
                titleBar.setHtmlBackVisible(false);
            }
        }
    }

    /**
     * 截获JS的Alert事件
     */
    class HTML5ChromeClient extends WebChromeClient {
        final HTML5Activity activity = HTML5Activity.this;
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert text is shown in a native warning dialog. Returning true tells the WebView
            // the app handles the alert, so the page waits until the JsResult given to
            // Html5JsConfirmListener is completed.
            showWarningWithListener(message, new Html5JsConfirmListener(this, result));
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title is ignored and fixed text is passed on instead.
            super.onReceivedTitle(view, "温馨提示");
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case msgLoadData:
                // On success the reply's data.webUrl is opened; on failure the status message is
                // shown as a toast.
                if (response.optBoolean("success")) {
                    openUrl(response.optJSONObject("data").optString("webUrl"));
                } else {
                    MessageUtil.showToast(HTML5Activity.this,
                            response.optJSONObject("status").optString("msg"), 1);
                }
                break;
            case 8208:
                dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, new View.OnClickListener[]{
                        new Html5DialogCloseListener(this), new Html5DialogLoginListener(this)});
                dialog.show();
                break;
            case 8193:
                finishWithRedirect();
                break;
            case 2:
                FloorNavigator.startActivityByClassName(HTML5Activity.this, null, Satisfaction.TAG);
                break;
            case 3:
                // msg.obj must be a decimal number; FloorNavigator maps it to a class name, and
                // text that is not a number throws NumberFormatException.
                FloorNavigator.startActivityByClassName(HTML5Activity.this, null, FloorNavigator.resolveClassNameByCode(Integer.parseInt(msg.obj.toString())));
                break;
            case 1:
                ShareData share = new ShareData();
                // Shares the page using its activity id and title.
                share.shareWithDefaults(this, String.valueOf(activityId), title, null, null);
                break;
            case 4:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    Map<String, String> s = new HashMap<String, String>();
                    // An empty or "0" modleType opens the grade screen with serviceId, title and
                    // iosLink; any other type opens the detail screen, e.g.
                    // {"modleType":"2","code":"X"} gives pkgCode "X".
                    if (json.optString("modleType").equals("0") || json.optString("modleType").equals("")) {
                        s.put("serviceId", json.optString("code"));
                        s.put("title", json.optString("title"));
                        s.put("iosLink", json.optString("iosLink"));
                        FloorNavigator.startActivityByClassName(this, s, ServiceBusinessGradeActivity.TAG);
                    } else {
                        s.put("title", json.optString("title"));
                        s.put("pkgCode", json.optString("code"));
                        FloorNavigator.startActivityByClassName(this, s, ServiceBusinessDetail.CLASS_NAME);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // This action needs a login; without one a login prompt is shown and no screen is
                // opened.
                if (!isLoggedIn()) {
                    showLoginPromptForAction("return_befor_login", 214);
                    break;
                }
                Map<String, String> m = new HashMap<String, String>();
                // The message text is passed on unchanged as the category code.
                m.put("categoryCode", (String) msg.obj);
                FloorNavigator.startActivityByClassName(this, m, TogetherShoppingActivity.CLASS_NAME);
                break;
            default:
                break;
        }
    }

    MessageDialog dialog;
}
