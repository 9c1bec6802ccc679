/*
 * Treats the text in QRCodeResult's result field as a URI and opens it with an ACTION_VIEW intent,
 * letting the system choose the app that handles it. Any exception along the way shows a toast
 * instead.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class OpenUriClickListener implements View.OnClickListener {
    final QRCodeResult result;

    OpenUriClickListener(QRCodeResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View arg0) {
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse(result.resultText.getText().toString());
            intent.setData(uri);
            // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task,
            // the activities above it are closed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            result.startActivity(intent);
        } catch (Exception e2) {
            MessageUtil.showToast(result, "该格式不能被访问", 2);
        }
    }

}
