/*
 * Backs an AdapterView of share targets. getView maps each ShareItem's shareCode to an icon, a
 * label and a click listener that holds this adapter and the row position. Each listener calls
 * back into the adapter: shareByEmail or shareBySms for system apps, or qqShareHelper or a
 * WeChatSharer for the SDKs. It then calls shareToQQ to post a share log and logShareClick to
 * track the event, and finally finishes the activity. The list and activity fields are shared
 * state read by every listener.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Written by the WeChat, Moments and favorite listeners on each click. It holds the last
     * sharer created, or null before any such click.
     */
    WeChatSharer qzoneShare;
    List<ShareItem> shareItems;
    /**
     * Created once per adapter; its constructor replaces the static Tencent instance in
     * QQShareHelper.
     */
    QQShareHelper qqShareHelper;

    public static class ViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * The list is kept by reference, so later changes to it show up in getCount and in the
     * listeners' position lookups.
     */
    public ShareAdapter(Activity context, List<ShareItem> data) {
        activity = context;
        shareItems = data;
        qqShareHelper = new QQShareHelper(context);
    }

    public int getCount() {
        // A null list counts as zero rows.
        return shareItems != null ? shareItems.size() : 0;
    }

    public Object getItem(int position) {
        return shareItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // View-holder pattern: a recycled row already carries its ViewHolder in its tag, so
        // inflation and findViewById run only for new rows.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_share, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.item_share_img);
            holder.label = (TextView) view.findViewById(R.id.item_share_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Codes map as follows: 106 email, 104 QQ, 102 QZone, 105 SMS, 100 WeChat friend, 101
        // WeChat Moments, 10000 favorite (label only, no icon is set). Any other code, or a null
        // item, leaves the row unchanged.
        if (shareItems.get(position) != null) {
            if ("106".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_gmail_on);
                holder.label.setText("邮箱");
                holder.icon.setOnClickListener(new EmailClickListener(this, position));
            } else if ("104".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_qq_on);
                holder.label.setText("QQ");
                holder.icon.setOnClickListener(new QQClickListener(this, position));
            } else if ("102".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_qzone_on);
                holder.label.setText("QQ空间");
                holder.icon.setOnClickListener(new QZoneClickListener(this, position));
            } else if ("105".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_sms_on);
                holder.label.setText("短信");
                holder.icon.setOnClickListener(new SmsClickListener(this, position));
            } else if ("100".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_wechat);
                holder.label.setText("发送给朋友");
                holder.icon.setOnClickListener(new WeChatClickListener(this, position));
            } else if ("101".equals(shareItems.get(position).shareCode)) {
                holder.icon.setImageResource(R.drawable.umeng_socialize_wxcircle);
                holder.label.setText("分享到朋友圈");
                holder.icon.setOnClickListener(new WeChatCircleClickListener(this, position));
            } else if ("10000".equals(shareItems.get(position).shareCode)) {
                holder.label.setText("收藏");
                holder.icon.setOnClickListener(new FavoriteClickListener(this, position));
            }
        }
        return view;
    }

    /**
     * Wraps a SEND intent carrying the subject and text in a chooser titled "请选择邮件发送软件" and starts
     * it with request code 1001, so any result returns to the activity's onActivityResult.
     */
    final void shareByEmail(String subject, String body) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        this.activity.startActivityForResult(Intent.createChooser(intent, "请选择邮件发送软件"), 1001);
    }

    /**
     * Builds a VIEW intent on an smsto: URI with the body in the sms_body extra and the MMS/SMS
     * type, and starts it with request code 1002.
     */
    final void shareBySms(String body) {
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");
        this.activity.startActivityForResult(intent, 1002);
    }

    /**
     * Posts the JSON from buildShareJson to /ui/shareLog with request id 1110. The reply goes to a
     * handler built around ShareMessageCallback. Each click listener calls this after its share,
     * passing the item's shareCode as shareItem.
     */
    final void shareToQQ(Activity activity, String surfaceCode, String floorId, String itemId, String category, String shareItem, String title, String type, String offerId) {
        CommonRequester.getInstance().sendPlainRequest("/ui/shareLog", buildShareJson(surfaceCode, floorId, itemId, category, "" + shareItem, title, type, offerId), 1110, activity, HandlerManager.getInstance().getHandler(new ShareMessageCallback(this)));
    }

    /**
     * Sends surfaceCode twice to WebtrendsUtil.trackServiceEventWithFlag, once as is and once with
     * the suffix "_分享", along with the channel name. The listeners pass
     * ShareDemoActivity.sharedText as surfaceCode.
     */
    final void logShareClick(String surfaceCode, String typeName) {
        WebtrendsUtil.trackServiceEventWithFlag("/ContentView ", surfaceCode, "顶部区域", typeName, null, null, surfaceCode + "_分享", null, true);
    }

    /**
     * Produces {"body":{surfaceCode, floorId, itemId, category, shareItem, title, type, offerId}}.
     * JSONObject.put with a null value removes the key, so null fields are simply absent. A
     * JSONException is only printed, and the root built so far, possibly "{}", is returned.
     */
    private String buildShareJson(String surfaceCode, String floorId, String itemId, String category, String shareItem, String title, String type, String offerId) {
        JSONObject bodyJson = new JSONObject();
        JSONObject rootJson = new JSONObject();
        try {
            bodyJson.put("surfaceCode", surfaceCode);
            bodyJson.put("floorId", floorId);
            bodyJson.put("itemId", itemId);
            bodyJson.put("category", category);
            bodyJson.put("shareItem", shareItem);
            bodyJson.put("title", title);
            bodyJson.put("type", type);
            bodyJson.put("offerId", offerId);
            rootJson.put("body", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootJson.toString();
    }
}
