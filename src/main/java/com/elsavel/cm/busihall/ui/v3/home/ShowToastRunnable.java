/*
 * Runnable that puts the given text on the activity's shared toast instance and shows it, so
 * repeated messages reuse the one toast.
 */
package com.elsavel.cm.busihall.ui.v3.home;

/** 显示提示信息的消息任务 */
class ShowToastRunnable implements Runnable {

    final SearchResultActivity activity;
    private final String                text;

    ShowToastRunnable(SearchResultActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.toast.setText(text);
        activity.toast.show();
    }
}
