/*
 * Shows the current user's phone plan. Three hundred milliseconds after creation, handler message
 * 2 runs page setup. Setup shows one of three states: a network-failure view, a login prompt, or a
 * summary request for the logged-in number. onMessage turns handler codes into view states; code 0
 * parses msg.obj into packageInfo, stores it in global data and fills the plan views. Clicks lead
 * to login, the plan list or plan detail through FloorNavigator, and the detail and change clicks
 * read offerId and pkgCode from packageInfo.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.packages.PhonePackageDetailActivity;
import com.elsavel.cm.busihall.ui.packages.PhonePackageListActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class PhonePackageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both constants hold the fully qualified class name.
     */
    public static final String CLASS_NAME = PhonePackageActivity.class.getName();
    public static final String ACTIVITY_KEY = CLASS_NAME;

    private ElsaVelApplication application;
    private ImageLoader2 imageLoader;
    /**
     * Obtained from HandlerManager for this activity in onCreate and removed in onDestroy;
     * onMessage receives what is posted to it.
     */
    HandlerManager.CallbackHandler handler;
    /**
     * Filled from global data only when onInitPage finds a login, and sent as mobileNo in the
     * request body.
     */
    private String loginNumber;

    /**
     * Built and shown on message 8193, with a cancel listener and a confirm listener.
     */
    MessageDialog dialog;
    private RelativeLayout failLayout;
    private ImageView failIcon;
    private LinearLayout noLoginLayout;
    private Button loginButton;
    private TextView buzButton;
    private RelativeLayout blockLayout;
    private ScrollView introScroll;
    private LinearLayout loginLayout;
    private LinearLayout packageChangeLayout;
    private TextView buzButton2;
    private RelativeLayout gotoDetailLayout;
    ImageView logoImage;
    private TextView infoText;
    private TextView packageNameText;
    private TextView packagePriceText;
    private TextView packageIntroText;
    private RelativeLayout btnNameLayout;
    /**
     * Cleared and refilled on each successful parse; the click handlers for detail and plan change
     * read offerId and pkgCode from it.
     */
    private Map<String, Object> packageInfo = new HashMap<String, Object>();

    /**
     * Relative endpoint posted to by onRefresh.
     */
    private String summaryPath = "/package/summary";
    public boolean autoLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_package);

        // The handler must be set before the delayed message at the end of onCreate is posted.
        handler = HandlerManager.getInstance().getHandler(this);
        application = (ElsaVelApplication) getApplication();
        failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
        failIcon = (ImageView) findViewById(R.id.fail_iv);
        noLoginLayout = (LinearLayout) findViewById(R.id.pp_rl_nologin);
        loginButton = (Button) findViewById(R.id.pp_ib_login);
        buzButton = (TextView) findViewById(R.id.pp_tv_buz_btn);
        introScroll = (ScrollView) findViewById(R.id.sl_intro);
        blockLayout = (RelativeLayout) findViewById(R.id.ll_block);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The block area is sized to 55% of the screen height and truncated to an int. For
        // example, a 1920-pixel-tall display gives a height of 1056.
        double d = dm.heightPixels * 0.55;
        ViewGroup.LayoutParams params = blockLayout.getLayoutParams();
        params.height = (int)d;
        blockLayout.setLayoutParams(params);

        loginLayout = (LinearLayout) findViewById(R.id.pp_sv_login);
        packageChangeLayout = (LinearLayout) findViewById(R.id.pp_ll_package_change);
        buzButton2 = (TextView) findViewById(R.id.pp_tv_buz_btn2);
        gotoDetailLayout = (RelativeLayout) findViewById(R.id.pp_rl_goto_detail);
        logoImage = (ImageView) findViewById(R.id.pp_iv_login_logo);
        infoText = (TextView) findViewById(R.id.pp_tv_info);
        packageNameText = (TextView) findViewById(R.id.pp_tv_package_name);
        packagePriceText = (TextView) findViewById(R.id.pp_tv_package_price);
        packageIntroText = (TextView) findViewById(R.id.pp_tv_package_inro);
        btnNameLayout = (RelativeLayout) findViewById(R.id.pp_rl_btnname);

        // Both text buttons are drawn underlined, and, like the other clickable views, share this
        // activity's onClick.
        buzButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buzButton.setOnClickListener(this);
        buzButton2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buzButton2.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        packageChangeLayout.setOnClickListener(this);
        gotoDetailLayout.setOnClickListener(this);
        failIcon.setOnClickListener(this);

        // Page setup is deferred by 300 ms through message 2 rather than run inline; case 2 in
        // onMessage calls onInitPage.
        handler.sendEmptyMessageDelayed(2, 300);
    }

    /**
     * 初始化page
     */
    private void onInitPage() {
        // There are three outcomes. Offline shows only failLayout. Online and logged in hides the
        // login prompt and starts the request. Online and logged out shows noLoginLayout.
        // loginLayout becomes visible only later, on message 0.
        if (!CommonUtils.isNetworkConnected(this)) {
            failLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        } else {
            failLayout.setVisibility(View.GONE);
            if (isLoggedIn()) {
                // The number is read before onRefresh because buildRequestBody puts it into the
                // request.
                loginNumber = (String) application.getGlobalData().get("currentLoginNumber");
                noLoginLayout.setVisibility(View.GONE);
                this.onRefresh();
            } else {
                loginLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否登录
     */
    @Override
    public boolean isLoggedIn() {
        // Login state is delegated to CommonUtils, based on the application object.
        return CommonUtils.isLoggedIn(application);
    }

    /**
     * 获取当前套餐
     */
    private void onRefresh() {
        // Loading is shown before the request; onMessage dismisses it in cases 0 and 1.
        this.showRandomLoading();
        // A shared RequestHelper is configured with this activity before each post, and the result
        // goes to PhonePackageRequestCallback.
        RequestHelper requestHelper = RequestHelper.getInstance();
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.post(this.summaryPath, this.buildRequestBody(),
                new PhonePackageRequestCallback(this));
    }

    private void parsePackageInfo(Object obj) {
        // The expected shape is {status:{code,msg}, data:{offerName, price, icon, offerId,
        // pkgCode, summary}}. Without a status key the method does nothing at all.
        JSONObject json = JSON.parseObject(obj.toString());
        if (json.containsKey("status")) {
            JSONObject status = (JSONObject) json.get("status");
            // Any code other than "0" skips the data and forwards status.msg as message 3.
            if (status.get("code").toString().equals("0")) {
                JSONObject data = (JSONObject) json.get("data");

                packageInfo.clear();
                // offerName, icon and offerId are read without null checks, so a missing key
                // raises NullPointerException. price, pkgCode and summary are optional.
                packageInfo.put("offerName", data.get("offerName").toString());

                // A missing or empty price becomes "", so the price view always receives a string.
                if (data.containsKey("price") && !data.get("price").toString().equals("")) {
                    packageInfo.put("price", data.get("price").toString());
                } else {
                    packageInfo.put("price", "");
                }
                packageInfo.put("icon", data.get("icon").toString());
                packageInfo.put("offerId", data.get("offerId").toString());
                if (data.get("pkgCode") != null) {
                    packageInfo.put("pkgCode", data.get("pkgCode").toString());
                }
                if (data.get("summary") != null) {
                    // Summary items are joined into bullet lines, with a newline between items and
                    // none after the last. For example, ["A","B"] gives "● A\n● B", and an empty
                    // array gives "".
                    JSONArray array = JSON.parseArray(data.get("summary").toString());
                    String summary = "";
                    for (int i = 0; i < array.size(); i++) {
                        if (i != array.size() - 1) {
                            summary += ("● " + array.get(i).toString() + "\n");
                        } else {
                            summary += ("● " + array.get(i).toString());
                        }
                    }
                    packageInfo.put("summary", summary);
                }
                // The map is published under user_package_info after it has been filled.
                application.getGlobalData().put("user_package_info", packageInfo);

                infoText.setText("本月套餐: " + packageInfo.get("offerName").toString());
                packageNameText.setText(packageInfo.get("offerName").toString());
                packagePriceText.setText(packageInfo.get("price").toString());
                if (packageInfo.get("summary") != null) {
                    packageIntroText.setText(packageInfo.get("summary").toString());
                }

                // The detail entry appears only for a non-empty pkgCode. INVISIBLE keeps its space
                // in the layout and stops it taking clicks.
                if (packageInfo.get("pkgCode") != null && !packageInfo.get("pkgCode").toString().equals("")) {
                    gotoDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    gotoDetailLayout.setVisibility(View.INVISIBLE);
                }
                imageLoader = new ImageLoader2();
                // When load returns null, the activities_default resource is shown instead.
                Drawable drawable = imageLoader.load(packageInfo.get("icon").toString(), new PhonePackageImageCallback(this));
                if (drawable != null) {
                    logoImage.setImageDrawable(drawable);
                } else {
                    logoImage.setImageResource(R.drawable.activities_default);
                }
            } else {
                // Server-side failures reuse the handler, so case 3 shows the failure layout and a
                // toast with the message.
                Message msg = new Message();
                msg.obj = status.get("msg").toString();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_iv:
                // The failure icon re-sends message 2, which repeats the network and login checks.
                handler.sendEmptyMessage(2);
                break;
            case R.id.pp_ib_login:
                // The login screen receives this handler through its static mainHandler, and
                // "source" set to 7 in the extras.
                LoginActivityWithShortMessage.mainHandler = handler;
                Intent loginIntent = new Intent(PhonePackageActivity.this, LoginActivityWithShortMessage.class);
                Bundle bundle = new Bundle();
                bundle.putInt("source", 7);
                loginIntent.putExtras(bundle);
                startActivity(loginIntent);
                break;
            case R.id.pp_tv_buz_btn:
                // Both underlined buttons open the full list, with offerId "0" and retrieveAll
                // "true".
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("offerId", "0");
                params1.put("retrieveAll", "true");
                FloorNavigator.startActivityByClassName(this, params1, PhonePackageListActivity.tag);
                break;
            case R.id.pp_rl_goto_detail:
                // The network is checked here because the detail screen is opened with offerId and
                // pkgCode taken from the last parse.
                if (CommonUtils.isNetworkConnected(this)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("offerId", packageInfo.get("offerId").toString());
                    params.put("pkgCode", packageInfo.get("pkgCode").toString());
                    FloorNavigator.startActivityByClassName(this, params, PhonePackageDetailActivity.TAG);
                } else {
                    MessageUtil.showToast(this, "网络异常~~", 2);
                }
                break;
            case R.id.pp_ll_package_change:
                Map<String, String> params2 = new HashMap<String, String>();
                // The plan list is opened with the current plan's offerId from packageInfo.
                params2.put("offerId", packageInfo.get("offerId").toString());
                FloorNavigator.startActivityByClassName(this, params2, PhonePackageListActivity.tag);
                break;
            case R.id.pp_tv_buz_btn2:
                Map<String, String> params3 = new HashMap<String, String>();
                params3.put("offerId", "0");
                params3.put("retrieveAll", "true");
                FloorNavigator.startActivityByClassName(this, params3, PhonePackageListActivity.tag);
                break;
            default:
                break;
        }
    }

    // 构造request请求参数
    private String buildRequestBody() {
        // Wraps the number as {"body":{"mobileNo":...}}; for example, "123" gives
        // {"body":{"mobileNo":"123"}}.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileNo", loginNumber);

        Object parameterMap = JSON.toJSON(map);

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("body", parameterMap);
        return JSON.toJSON(bodyMap).toString();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Case 0 makes the plan layout visible before parsing msg.obj, then dismisses
                // loading.
                loginLayout.setVisibility(View.VISIBLE);
                parsePackageInfo(msg.obj);
                dismissLoading();
                break;
            case 1:
                // Case 1 handles empty data: it shows a toast and the failure layout and hides
                // both other states.
                dismissLoading();
                MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
                failLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                break;
            case 2:
                // Case 2 runs page setup; it comes from onCreate's delayed post or from the retry
                // icon.
                onInitPage();
                break;
            case 3:
                // Case 3 shows the failure state with the server message sent from
                // parsePackageInfo; loading is not dismissed here.
                failLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                MessageUtil.showToast(this, msg.obj.toString(), 2);
                break;

            case 8193:
                // Case 8193 shows msg.obj in a two-button dialog; cancel and confirm go to
                // PhonePackageDismissListener and PhonePackageLoginListener.
                dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"},
                        new View.OnClickListener[]{new PhonePackageDismissListener(this), new PhonePackageLoginListener(this)});
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity's handler from HandlerManager before the base teardown runs.
        HandlerManager.getInstance().removeHandler(this);
        super.onDestroy();
    }
}
