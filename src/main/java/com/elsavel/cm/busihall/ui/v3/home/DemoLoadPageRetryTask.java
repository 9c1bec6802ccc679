/*
 * Runnable that loads the stored url into the WebView held by DemoJavaScriptInterface. It reads
 * webView when it runs, not when it is built.
 */
package com.elsavel.cm.busihall.ui.v3.home;

/**
 * 加载页面
 */
class DemoLoadPageRetryTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final String url;

    DemoLoadPageRetryTask(DemoJavaScriptInterface javaScriptInterface, String url) {
        this.javaScriptInterface = javaScriptInterface;
        this.url = url;
    }

    @Override
    public void run() {
        javaScriptInterface.webView.loadUrl(url);
    }
}
