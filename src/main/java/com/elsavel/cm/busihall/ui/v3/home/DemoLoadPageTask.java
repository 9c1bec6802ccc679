/*
 * When run, loads the stored url into javaScriptInterface.webView, looking up the WebView at that
 * moment rather than at construction.
 */
package com.elsavel.cm.busihall.ui.v3.home;

/**
 * 加载web页面
 */
class DemoLoadPageTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final String url;

    DemoLoadPageTask(DemoJavaScriptInterface javaScriptInterface, String url) {
        this.javaScriptInterface = javaScriptInterface;
        this.url = url;
    }

    @Override
    public void run() {
        javaScriptInterface.webView.loadUrl(url);
    }
}
