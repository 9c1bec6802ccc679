// Stand-in for Umeng Social SDK UMSocialService: keeps the content for each platform and opens a share panel
// of the configured platforms. SMS and mail go to the system's SMS and mail apps with that content; every
// other platform's app is not installed here, which the panel reports.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    public void openShare(final Activity activity, boolean forceShowPanel) {
        final List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] labels = new String[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms.get(i).toString();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity, platforms.get(which));
            }
        }).setNegativeButton("取消", null).show();
    }

    private void share(Activity activity, SHARE_MEDIA target) {
        BaseShareContent content = contents.get(target);
        String text = content == null ? "" : content.getShareContent()
                + (content.getTargetUrl() == null ? "" : " " + content.getTargetUrl());
        Intent intent = null;
        if (UMSsoHandler.registered(target) != null && target == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        } else if (UMSsoHandler.registered(target) != null && target == SHARE_MEDIA.EMAIL) {
            intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                    .putExtra(Intent.EXTRA_SUBJECT, content == null ? "" : content.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
        }
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "未安装" + target + "客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
