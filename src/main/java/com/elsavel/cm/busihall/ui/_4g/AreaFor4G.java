/*
 * Screen that fetches a list of 4G area tabs from the server and shows each tab's page in a
 * WebView. onCreate wires the views and then posts the request. AreaResponseHandler fills tabData
 * and posts message 0. AreaErrorCallback and failed replies post message 1, and an expired session
 * posts 8193. onMessage turns tabData into tab titles and selects the first tab, and onTabSelected
 * loads the chosen tab's url. The loading indicator is shown when the request is posted and when a
 * page starts, and hidden when a page finishes or a message is handled.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TabBarOnlyClick;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 我的4G频道专区
 */
public class AreaFor4G extends BaseActivity implements TabBarOnlyClick.TabClickCallback {
  private ImageButton backButton;
  private LinearLayout rootView;
  WebView webView;
  private TabBarOnlyClick tabBar;
  /**
   * Filled by AreaResponseHandler before it posts message 0; each entry holds a title and a url
   * key, in tab order.
   */
  List<Map<String, String>> tabData;
  /**
   * Assigned in onCreate before the request is posted, since the response and error callbacks both
   * send through it.
   */
  HandlerManager.CallbackHandler handler;
  private ResultCallback responseListener = new AreaResponseHandler(this);
  /**
   * Session-expired dialog; both dialog listeners read this field to dismiss it.
   */
  MessageDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.area_for_4g_layout);

    handler = handlerManager.getHandler(this);

    // Views must exist before the request goes out, because message 0 uses tabBar and rootView.
    initViews();
    onInitPage();

  }
  private void onInitPage() {
    showRandomLoading();
    RequestHelper helper = RequestHelper.getInstance();
    helper.init(this);
    helper.setSync(true);
    helper.setListener(new AreaErrorCallback(this));
    // No request body is sent; replies go to responseListener and failures to the error callback
    // set above.
    helper.post("/activity/sp4g", null, responseListener);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onMessage(Message msg) {
    switch (msg.what) {
    case 0:
      try {
        // If tabData is null or a tab call throws, the catch turns it into message 1, so a toast
        // appears instead of the tabs.
        onRefresh();
        tabBar.selectFirstTab();// 默认选中第一个
        // The content only becomes visible once the tabs have been built.
        rootView.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
        handler.sendEmptyMessage(1);
      }
      dismissLoading();
      break;
    case 1:
      // Shows the server's status text when the message carries one, else the generic no-data
      // string.
      if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()))
        MessageUtil.showToast(this, msg.obj.toString(), 2);
      else
        MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
      dismissLoading();
      break;
    case 8193:
      // Session expired: cancel closes this screen and confirm goes to the login screen.
      dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
          new android.view.View.OnClickListener[] { new AreaDialogCancelListener(this),
              new AreaDialogLoginListener(this) });
      dialog.show();
      break;
    default:
      break;
    }
  }

  /**
   * 刷新页面
   * 
   * @throws Exception
   */
  private void onRefresh() throws Exception {
    // Example: tabData with titles "A" and "B" gives tabTitle {"A", "B"}; an entry without a title
    // key leaves null at its position.
    String[] tabTitle = new String[tabData.size()];
    for (int i = 0; i < tabData.size(); i++) {
      tabTitle[i] = tabData.get(i).get("title");
    }

    tabBar.setTabTitle(tabTitle);
    // Registering this activity routes tab clicks to onTabSelected.
    tabBar.setTabBarClickCallback(this);
  }

  private void initViews() {
    backButton = (ImageButton) findViewById(R.id._4g_area_titlebar_backicon);

    tabBar = (TabBarOnlyClick) findViewById(R.id.area_4g_tabbar);

    rootView = (LinearLayout) findViewById(R.id._4g_rootview);

    initWebView();

    backButton.setOnClickListener(new AreaBackClickListener(this));
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    webView = (WebView) findViewById(R.id.area_for_4g_content_layout);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setSupportZoom(true);
    webView.setWebViewClient(new AreaWebClient());
    // Pages are always loaded from the network rather than the WebView cache.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

  }

  @Override
  public void onTabSelected(int index) {
    // index is the tab position, which equals the tabData position because the titles were built
    // in the same order.
    webView.loadUrl(tabData.get(index).get("url"));
  }

  /**
   * Keeps navigation inside this WebView and ties the loading indicator to page load events.
   */
  class AreaWebClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      dismissLoading();
      super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // The loading indicator is shown before the new load, and returning true stops the system
      // from handing the link to another app.
      showRandomLoading();
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      showRandomLoading();
      super.onPageStarted(view, url, favicon);
    }

  }
}
