/*
 * Downloads a notification icon on a background thread and, back on the main thread, hands the
 * bitmap with its item and bundle to the owning callback's showRichNotification. A non-200 reply
 * or any failure substitutes the launcher icon.
 */
package com.elsavel.cm.busihall.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconLoadTask extends AsyncTask {
    final AoiPushCallback owner;

    private final Bundle extras;

    private final FloorItemBean item;

    Bitmap icon = null;

    IconLoadTask(AoiPushCallback ownerThis, FloorItemBean bean, Bundle bnd) {
        owner = ownerThis;
        item = bean;
        extras = bnd;
    }

    /**
     * The cast holds because loadIconAndNotify passes a String array as the varargs array.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return loadIcon((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bm = (Bitmap) result;
        deliverIcon(bm);
    }

    protected Bitmap loadIcon(String... urls) {
        try {
            URL imageUrl = new URL(urls[0]);
            HttpURLConnection msgObject = (HttpURLConnection) imageUrl
                    .openConnection();
            msgObject.setRequestMethod("GET");
            // The connect timeout is 5 seconds and the read timeout 10 seconds; only the first URL
            // is used.
            msgObject.setConnectTimeout(5000);
            msgObject.setReadTimeout(10000);
            msgObject.setDoInput(true);
            msgObject.setDoOutput(false);
            msgObject.connect();
            if (msgObject.getResponseCode() == 200) {
                InputStream is = msgObject.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // as the icon.
                icon = BitmapFactory.decodeStream(is);
                is.close();
            } else {
                icon = BitmapFactory.decodeResource(owner.context
                        .getResources(), R.drawable.ic_launcher);
            }
            msgObject.disconnect();

        } catch (Exception e) {
            icon = BitmapFactory.decodeResource(owner.context
                    .getResources(), R.drawable.ic_launcher);
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * Runs on the main thread after the download.
     */
    protected void deliverIcon(Bitmap bm) {
        super.onPostExecute(bm);
        owner.showRichNotification(item, extras, bm);
    }

}
