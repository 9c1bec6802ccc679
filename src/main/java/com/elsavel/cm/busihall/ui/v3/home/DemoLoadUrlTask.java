/*
 * Runnable that passes its url to the interface's WebView via loadUrl; the webView field is read
 * only when run is called.
 */
package com.elsavel.cm.busihall.ui.v3.home;

/**
 * 加载地址链接
 */
class DemoLoadUrlTask implements Runnable {

    final DemoJavaScriptInterface javaScriptInterface;
    private final String url;

    DemoLoadUrlTask(DemoJavaScriptInterface javaScriptInterface, String url) {
        this.javaScriptInterface = javaScriptInterface;
        this.url = url;
    }

    @Override
    public void run() {
        javaScriptInterface.webView.loadUrl(url);
    }
}
