/*
 * Shows a borderless screen whose grid is filled from the shared list ShareHelper.shareItems, and
 * closes itself at once when that list is null or empty. Clicks are routed by view id in onClick
 * to QQ helpers, WeChat helpers, an SMS intent or an e-mail chooser, each with fixed title,
 * summary and addresses. QQ calls either go straight through shareToQQ or are built into a Bundle
 * that is posted to the SDK's handler. Only request codes 10103 and 10104 are forwarded to Tencent
 * with the single qqListener; every result is logged. A static helper strips "103" entries from a
 * comma-separated list.
 */
package com.elsavel.cm.busihall.util.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * The activity registers itself as the click listener type, so one onClick serves every share
 * button, each of which must have an id matched by a case below.
 */
public class ShareDemoActivity extends BaseActivity implements View.OnClickListener {
    private  String shareJson = "{\"canShare\":\"1\",\"content\":\"购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！\",\"pic\":\"http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg\",\"shareItems\":\"100,101,102,103,104,105,106\",\"shareType\":\"ordinary\",\"title\":\"盖乐世S8购机价低至0元！\",\"webUrl\":\"https://promo.example/sh/zthd/wap/samsung_s8fx/\"}";
    /**
     * Assigned in onInitPage and receives the ShareAdapter only when the shared item list has
     * entries.
     */
    private GridView gridView ;
    private TextView cancelView;
    public static String sharedText = "";
    /**************
     * 分享初始化
     ***************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, because Android rejects
        // window feature requests once content has been added.
        setContentView(R.layout.activity_share_demo);

        //初始化UI
        onInitPage();
    }

    /**
     * Handles clicks with one switch on v.getId(); an id with no case reaches default and does
     * nothing. Most share calls take positional arguments in the same order: title, summary, a
     * target address, a picture address, a code string ("100", "101", "102", "104" or "10000"
     * depending on the case), a type string, one more address (or ""), then seven tracking
     * strings. WeChat cases with type "ordinary" or "text" pass empty strings there.
     */
    @Override
    public void onClick(View v) {
        // Both helpers are built on every click, whichever branch runs, and neither is kept after
        // onClick returns.
        QQShareHelper qqShareHelper = new QQShareHelper(ShareDemoActivity.this);
        WeChatSharer sharer = new WeChatSharer(ShareDemoActivity.this);
        switch (v.getId()) {
            case R.id.activity_share_demo_QQ_weburl://调起QQ应用进行分享
                // Shares directly without going through runOnMainThread, unlike the music and
                // QQZone cases below.
                qqShareHelper.shareToQQ(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"104","ordinary","","surfaceCode","floorId","itemId","category","type","offerId");

                break;
            case R.id.activity_share_demo_QQ_picture://调起QQ应用进行分享
                qqShareHelper.shareToQQ(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"http://imgsrc.baidu.com/imgad/pic/item/caef76094b36acaf0accebde76d98d1001e99ce7" +
                                ".jpg", "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"104","image","","surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_QQ_music://调起QQ应用进行分享
                // buildParams only assembles the Bundle here; nothing is sent until
                // runOnMainThread posts it.
                Bundle bundle = qqShareHelper.buildParams(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"http://media.example/audio/sample.mp3"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"104","music","","surfaceCode","floorId","itemId","category","type","offerId");
                // Sending is deferred by posting, so onClick returns before the share starts.
                runOnMainThread(bundle);
                break;
            case R.id.activity_share_demo_QQZoon_weburl://调起QQ应用进行分享
                // Same arguments as the QQ web-URL case except the code string "102", and the
                // result goes through the posted path rather than shareToQQ.
                Bundle bundleZoon = qqShareHelper.buildParams(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"102","ordinary","","surfaceCode","floorId","itemId","category","type","offerId");
                runOnMainThread(bundleZoon);
                break;


            case R.id.activity_share_demo_wechat_weburl://调起微信应用进行分享
                // These WeChat cases differ only in the code string, the type string and whether
                // the extra address and tracking strings are filled, so a new scene is added by
                // copying one block and changing the code.
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"100","ordinary","","","","","","","");

                break;
            case R.id.activity_share_demo_wechat_text://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"100","text","","","","","","","");
                break;
            case R.id.activity_share_demo_wechat_image://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "http://imgsrc.baidu.com/imgad/pic/item/caef76094b36acaf0accebde76d98d1001e99ce7.jpg"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"100","image"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechat_music://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "http://media.example/audio/sample.mp3"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"100","music"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechat_video://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"100","music","http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatline_weburl://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        ,"http://imgsrc.baidu.com/imgad/pic/item/caef76094b36acaf0accebde76d98d1001e99ce7.jpg","101"
                        ,"ordinary"
                        ,"","surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatline_text://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        ,"http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"101","text",
                        "","","","","","","");
                break;
            case R.id.activity_share_demo_wechatline_image://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "http://imgsrc.baidu.com/imgad/pic/item/caef76094b36acaf0accebde76d98d1001e99ce7.jpg"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"101","image"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatline_music://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "http://media.example/audio/sample.mp3"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"101","music"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatline_video://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"101","music","http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;

            case R.id.activity_share_demo_wechatfavorite_weburl://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"10000","ordinary"
                        ,"","surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatfavorite_text://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"10000","text","","","","","","","");
                break;
            case R.id.activity_share_demo_wechatfavorite_image://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this,"盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        ,"http://imgsrc.baidu.com/imgad/pic/item/caef76094b36acaf0accebde76d98d1001e99ce7.jpg"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"10000","image"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatfavorite_music://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "http://media.example/audio/sample.mp3"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"10000","music"
                        , "http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            case R.id.activity_share_demo_wechatfavorite_video://调起微信应用进行分享
                sharer.shareWithScene(ShareDemoActivity.this, "盖乐世S8购机价低至0元！",
                        "购机即赠12GB上海本地流量，三星购机大礼盒，会员优惠换屏服务！"
                        , "https://promo.example/sh/zthd/wap/samsung_s8fx/"
                        , "http://images.example:8082/upload/v4/img/active/2017-05-31-16-22-10-510.jpg"
                        ,"10000","music","http://media.example/audio/sample.mp3"
                        ,"surfaceCode","floorId","itemId","category","type","offerId");
                break;
            // SMS and e-mail use plain Android intents rather than the QQ or WeChat helpers, so
            // their results reach onActivityResult only to be logged.
            case R.id.activity_share_demo_sms://短信分享
                // "smsto:" carries no recipient, so the user chooses one in the messaging app; the
                // prefilled text travels in the "sms_body" extra.
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.putExtra("sms_body", "我要共享这个软件");
                it.setType("vnd.android-dir/mms-sms");
                // Request code 1002 is not 10103 or 10104, so the returning result is only logged.
                startActivityForResult(it,1002);
                break;
            case R.id.activity_share_demo_email://邮件分享
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_SUBJECT, "共享软件");
                email.putExtra(Intent.EXTRA_TEXT, "content");
                // createChooser makes the system ask which app sends the mail even when a default
                // exists; request code 1001 is likewise only logged on return.
                startActivityForResult(Intent.createChooser(email,"请选择邮件发送软件"),1001);
                break;
            default:
                break;
        }
    }


    /**
     * Wraps the Bundle in a QQShareRunnable built with this activity and posts it to the handler
     * from ThreadManager.getMainHandler(), so it runs in a later message on that handler's looper
     * instead of inside the click callback.
     */
    private void runOnMainThread(Bundle params){
        ThreadManager.getMainHandler().post(new QQShareRunnable(this,params));
    }



    /**
     * Created once when the activity is constructed and reused for every forwarded QQ result, so
     * the same listener object sees all of them.
     */
    IUiListener qqListener = new QQShareListener(this);

    /**
     * Results for request codes 10103 and 10104 are passed to Tencent.onActivityResultData
     * together with qqListener; every result, forwarded or not, is then written to the verbose
     * log.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqListener);
        }
        // data may be null (for example when the other app returns without a result intent), so it
        // is only printed when present to avoid calling toString on null.
        if (data != null) {
            Log.v("ShareDemoActivity", "onActivityResult: resultCode," + resultCode + "    requestCode," + requestCode + "  " + data.toString());
        } else {
            Log.v("ShareDemoActivity", "onActivityResult: resultCode," + resultCode + "    requestCode," + requestCode + "  ");
        }
    }

    /**************
     * 初始化view
     ***************/
    private void onInitPage() {
        // Both lookups must succeed for the later calls on these fields to work, since cancelView
        // is used without a null check.
        gridView = (GridView) this.findViewById(R.id.activity_share_gridview);
        cancelView = (TextView) this.findViewById(R.id.activity_share_tv_cancel);
        View nullView = this.findViewById(R.id.activity_share_null);
        // The view is optional in the layout, so its close listener is attached only when
        // findViewById finds it.
        if (nullView != null)nullView.setOnClickListener(new ActivityCloseClickListener(this));
        // The list is the static field on ShareHelper, not a copy, so whatever set it before this
        // screen opened decides what the grid shows.
        List<ShareItem> datalist = ShareHelper.shareItems;
        if(datalist != null && datalist.size()>0){
            ShareAdapter gridAdapter = new ShareAdapter(this,datalist);
            gridView.setAdapter(gridAdapter);
            // Called only after setAdapter, so the adapter's items are in place when the grid is
            // measured.
            CommonUtils.measureGridHeightByRows4(gridView);
        }else {
            // finish only schedules the close; the method keeps running and still attaches the
            // cancel listener below.
            finish();
        }
        // The cancel text uses ActivityBackClickListener, while the optional view above uses
        // ActivityCloseClickListener.
        cancelView.setOnClickListener(new ActivityBackClickListener(this));
    }

    /**
     * Takes a comma-separated list of codes and returns it with the "103" entries removed; null
     * input returns "" rather than null. For "100,101,102,103,104" the ",103" branch gives
     * "100,101,102,104".
     */
    public static String removeItem103(String shareItems){
        String items = "";
        if(shareItems!= null ){
            items = shareItems;
            // Loops until no "103" remains, because one pass may match only one form, such as a
            // leading entry.
            while(items.contains("103")){
                //,103,
                if(items.contains(",103")){
                    // replaceAll treats ",103" as a regex, but it has no special characters, so
                    // each literal ",103" is removed in one call; "101,103,103" becomes "101".
                    items = items.replaceAll(",103","");
                }else if(items.startsWith("103,")){//以103,开头
                    // String.replace also removes every "103," in the string, not just the leading
                    // one; "103,104" becomes "104".
                    items = items.replace("103,","");
                }else if(items.startsWith("103")){//只有103的时候
                    // Reached for the bare "103" with nothing after it, where neither earlier
                    // branch applies; the result is "" and break ends the loop.
                    items = "";
                    break;
                }
            }
        }
        return items;
    }
}
