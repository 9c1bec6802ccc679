package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;

/**
 * 返回按钮点击监听器 负责 WebView 后退历史记录、关闭按钮显隐、会话登出
 */
class MiniHtmlBackClickListener implements View.OnClickListener {

    /** 外层 Activity 引用，用于操作 WebView 与浮层控件 */
    final MiniHtmlActivity activity;

    /**
     * 构造方法
     *
     * @param activity MiniHtmlActivity 实例引用
     */
    MiniHtmlBackClickListener(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回按钮点击回调
     *
     * 逻辑：
     * 1. 若 WebView 可回退 → WebView goBack
     * 2. 若不可回退 → Activity finish
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {

        if(null==activity.webView||!activity.webView.canGoBack()){
            //关闭邮箱登陆会话
            String filterFloorId="10008";
            if(null!=activity.webView&&filterFloorId.equals(activity.floorItem.getCategory())){
                activity.logoutUrl=activity.webView.getUrl();
                activity.sessionId=activity.extractSid(activity.logoutUrl);
                activity.cguid="21587123456789";
                //http://mail.10086.cn/login/Logout.aspx?sid={sid}&cguid={cguid}
                activity.logoutUrl = "http://mail.10086.cn/login/Logout.aspx?sid="+activity.sessionId+"&cguid="+activity.cguid;
                activity.webView.loadUrl(activity.logoutUrl);
            }
            activity.finishRequested = true;
            activity.finish();
        }else{
            activity.webView.goBack();
            if(!activity.titleSet){
                activity.showCloseButton();
            }
        }
    }
}
