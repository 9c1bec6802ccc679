/*
 * Shows a shake-to-pick screen for one lottery type. onCreate reads the type from the "bet_type"
 * extra, and onResume starts a shake detector and binds UpdateDateService. Once the service has
 * current draw data, the handler fills in the lottery name, term, countdown and last winning
 * numbers. Each accepted shake draws a random ticket through BetLayoutFactory and swaps the
 * visible panels. The OK button turns that ticket into a code string and runs a two-step network
 * exchange: it checks the phone first, then places the order, with the flags identy and
 * orderLottery carrying that exchange across setResult calls and the handler's timeout branch.
 */
package com.draromex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.ShakeDetector;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.bet.BetDoubleColor;
import com.draromex.bean.bet.BetInterface;
import com.draromex.bean.bet.BetLayoutFactory;
import com.draromex.bean.net.request.BetHistoryRequest;
import com.draromex.bean.net.request.Identity;
import com.draromex.bean.net.request.LotteryGeneratedOderRequest;
import com.draromex.bean.net.response.IndetityResponse;
import com.draromex.bean.net.response.LotteryOrderResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.thread.GetResultThread;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import org.json.JSONException;

public class BetLuck extends MyActivity implements ShakeDetector.OnShakeListener ,NetResult {
    // 乐透摇一摇页面
    public static final String LUCK_BET_NUMBER = "luck_bet_number";
    public static final String LUCK_BET_ENDTIME = "luck_end_term";
    public static final String LUCK_LOTTERY_NAME = "luck_bet_name";
    public static final String LUCK_BET_TERM = "luck_bet_term";
    /**
     * Static, so one detector is shared by every instance; onPause stops it and sets it back to
     * null so the next onResume builds a fresh one.
     */
    public static ShakeDetector shakeDetector = null;
    Activity context;
    private NetResult result;
    private ShangHaiMobile shanghaiMObile;
    /**
     * Lottery kind read from the "bet_type" extra, 0 by default; it selects the images, ball
     * layouts, server lottery id and bet command.
     */
    int betType = 0;
    /**
     * Built by the OK button but sent later from setResult once the identity check succeeds, which
     * is why it is kept in a field.
     */
    String smscontent;
    UpdateDateService updateDateService;
    /**
     * Zero lets the next shake pass the gap test in onShake; the retry button resets it to 0 for
     * that reason.
     */
    long lastTime = 0; // 最后摇一摇点击时间
    private long shakeTimeGap = 1000;// 最大摇动后换号的间隔
    /**
     * Stays true until fillText has shown the draw data; both buttons ignore clicks while it is
     * true.
     */
    boolean isLoading = true;
    /**
     * Runs on the main thread and dispatches on msg.what: 0 sets the countdown text from a String
     * in msg.obj, 3 refetches draw data, 4 fills the screen, 6 shows a data-error toast and 7
     * handles a network timeout.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String lastTime = (String) msg.obj;
                    TextView ltime = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "betmainlayout_lasttime"));
                    ltime.setText(lastTime);
                    break;
                case 3:
                    // The fetch runs on a new worker thread so the request is kept off the main
                    // thread.
                    new Thread(new Runnable() {
                        public void run() {
                            getBetMessageFromNet();
                        }
                    }).start();
                    break;
                case 4:
                    fillText();
                    break;
                case 6:
                    DialogTool.createToast(BetLuck.this, "服务器数据出错，请重试！");
                    break;
                case 7:// 网络超时
                    // A timeout during betting clears both flags so the next OK press starts again
                    // from the identity check, and no retry dialog is shown.
                    if (orderLottery) {
                        identy = false;
                        orderLottery = false;
                        DialogTool.createToast(BetLuck.this, "连接网络超时，请重新投注!");
                        break;
                    }
                    // 弹出提示是否重试
                    final Dialog dialog = DialogTool.createDialog(context,
                            -1,
                            2,
                            "提示", Html.fromHtml("网络连接超时..."),
                            "重试", MResource.getIdByName(getApplication(), "drawable", "icon_button_reset"),
                            "取消", -1);
                    Button sure = (Button) dialog
                            .findViewById(MResource.getIdByName(getApplication(), "id", "button_pop_onebutton_ok"));
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // identy is cleared so the refetched reply goes to GetResultThread
                            // rather than being read as an identity response.
                            identy = false;
                            handler.sendEmptyMessage(3);// 重新加载彩票数据
                        }
                    });
                    Button cancel = (Button) dialog
                            .findViewById(MResource.getIdByName(getApplication(), "id", "button_pop_onebutton_cancel"));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * True only between a successful identity check and the order reply; it tells setResult and
     * the timeout branch which betting step is in flight.
     */
    boolean orderLottery = false;

    private ServiceConnection connection = new ServiceConnection() {
        // 这个监听器用来查看我们所绑定的服务
        @Override
        public void onServiceDisconnected(ComponentName name) {
            updateDateService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            updateDateService = ((UpdateDateService.LocalService) service).getService();
            // Starts the refresh thread if it was never created or has already ended; a Java
            // Thread cannot be started twice, so a fresh one is set before start is called.
            if (updateDateService.updateCurrent == null) {
                updateDateService.setUpdateCurrent();
                updateDateService.updateCurrent.start();
            } else if (!updateDateService.updateCurrent.isAlive()) {
                updateDateService.setUpdateCurrent();
                updateDateService.updateCurrent.start();
            }
            // Routes the service's updates to this screen's handler and selects which lottery it
            // refreshes; onPause detaches the handler again.
            updateDateService.setCurrentHandler(handler);
            updateDateService.setLotteryId(ShangHaiMobile.getServerLotteryIndexId(betType));
            // When the cached draw data is still current, the screen is filled at once from
            // DataBufferSave instead of waiting for a refresh.
            if (!DataBufferSave.isNeedUpdateCurrent()) {
                handler.sendEmptyMessage(4);
            }
        }
    };
    /**
     * Builds only the static parts of the screen; data loading starts from onResume once the
     * service is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(getApplication(), "layout", "activity_betmainlayout_shake"));
        context = this;
        result = this;
        shanghaiMObile = new ShangHaiMobile(context.getApplication());
        setLeftBackground(MResource.getIdByName(getApplication(), "drawable", "return_btn"));
        Intent intent = getIntent();
        betType = intent.getIntExtra("bet_type", 0);
        // Kept in a field because onResume binds with this same Intent each time the screen
        // returns.
        service = new Intent(this,UpdateDateService.class);
        ImageView img = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "imageview_betmainlayout_betimage"));
        img.setImageResource(shanghaiMObile.getBetTypeImage(betType));
        this.setLeftButtonOnClickListener(null);
        bindOKbutton();
        bindReTrybutton();
    }

    /**
     * Requests draw history as request type 13; a non-null reply returned by process goes through
     * setResult, which hands it to GetResultThread while identy is false.
     */
    final void getBetMessageFromNet() {
        BetHistoryRequest requestobj = new BetHistoryRequest();
        String address = NetMessage.getAddress(13, requestobj);
        RequestObject rbo = Logo.HTTPMANAGER.process(new RequestObject(13,address, this),handler);
        if (rbo != null)
            setResult(rbo);
    }
    /**
     * Needs a LotteryInfo for this lottery in DataBufferSave and a connected updateDateService, as
     * both are dereferenced without a null check; onServiceConnected sends message 4 only after
     * setting the service field.
     */
    final void fillText() {
        LotteryInfo beanInfo = DataBufferSave.getCurrentLottery(ShangHaiMobile.getServerLotteryIndexId(betType)); // 获得具体投注信息
        TextView tview = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "betmainlayout_bettype"));
        tview.setText(beanInfo.getLotteryName());
        setCenterTitle(beanInfo.getLotteryName());
        tview = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "betmainlayout_periods"));
        tview.setText(beanInfo.getTerm());
        tview = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "betmainlayout_lasttime"));
        String time = ShangHaiMobile.getNextPoint(beanInfo.getEndTime()).toString();
        // An empty countdown string from getNextPoint is replaced with placeholder units so the
        // label is never blank.
        if (time.length() == 0)
            time = "-天-小时-分钟";
        tview.setText(time);
        tview = new TextView(context);
        LayoutParams mlay = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mlay.gravity = Gravity.LEFT;
        tview.setLayoutParams(mlay);
        String htmlsequencecode = "上期号码:";
        tview.setText(Html.fromHtml(htmlsequencecode));
        tview.setTextColor(Color.parseColor("#000000"));
        LinearLayout layview = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "relativelayout_betnumber"));
        // Cleared first so a repeated fill replaces the previous-number row instead of appending a
        // second one.
        layview.removeAllViews();
        layview.addView(tview);
        String ball = beanInfo.getNumber();
        // The last draw's numbers are drawn with BetDoubleColor for every lottery type; only the
        // ball images depend on betType.
        BetDoubleColor bet = new BetDoubleColor(ball, 0, 0);
        layview.addView(bet.getLinearLayout(context,
                shanghaiMObile.getBallImageIndexArray(betType, false)));
        // Hides the loading panel, shows the info table, and then unlocks both buttons by clearing
        // isLoading.
        LinearLayout load = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "layout_download"));
        load.setVisibility(View.GONE);
        TableLayout info = (TableLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "layout_info"));
        info.setVisibility(View.VISIBLE);

        isLoading = false;

        // Same restart check as in onServiceConnected, so the countdown keeps updating even if the
        // refresh thread has ended meanwhile.
        if (updateDateService.updateCurrent==null) {
            updateDateService.setUpdateCurrent();
            updateDateService.updateCurrent.start();
        } else if (!updateDateService.updateCurrent.isAlive()) {
            updateDateService.setUpdateCurrent();
            updateDateService.updateCurrent.start();
        }

    }

    /**
     * Retry toggles the three panels again, undoing the swap made by the last accepted shake, and
     * zeroes lastTime so the very next shake is accepted.
     */
    private void bindReTrybutton() {
        Button oka = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "button_shake_retry"));
        oka.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLoading == false) {
                    alternation();
                    lastTime = 0;
                }
            }
        });
    }

    /**
     * OK builds the bet from the ticket of the last accepted shake, so betInterface must already
     * have been set by createLinearLayout.
     */
    private void bindOKbutton() {
        Button oka = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "button_shake_ok"));
        oka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading == false) {
                    // obj[0] selects the bet command and obj[1] is passed to appendSmsContent
                    // along with the single ticket; both values are fixed here.
                    int[] obj = new int[2];
                    obj[0]=2;
                    obj[1]=1;
                    if (obj == null)
                        return;
                    BetBean bean = betInterface.getBetBean();
                    BetBean[] beans = { bean };
                    String serverbetindex = ShangHaiMobile.getBetCommand(betType,obj[0]);
                    smscontent = DoubleColorBallsVote.appendSmsContent(serverbetindex,
                            beans, obj[1], ShangHaiMobile.addZero(betType));
                    if(smscontent!=null){
                        // The phone number is sent as the user id with an empty password.
                        String phone = PhoneInfo.getPhoneNum();
                        String requestPhone = ShangHaiMobile.getRequestUserPhone(phone);
                        RequestObject rbo = validateUserPhoneAndPasswordFromNet(requestPhone, "");
                        // identy true with orderLottery false makes setResult read the next reply
                        // as the identity response.
                        identy = true;
                        orderLottery = false;
                        if (rbo != null)
                            setResult(rbo);
                    }

                }
            }
        });
    }
    /**
     * Flips between GONE and VISIBLE; any other state, such as INVISIBLE, counts as shown and
     * becomes GONE.
     */
    private void alternationocx(View view) {
        int visibility = view.getVisibility() == View.GONE ? View.VISIBLE
                : View.GONE;
        view.setVisibility(visibility);
    }

    /**
     * The three panels are toggled as a set, so two calls restore the original layout.
     */
    final void alternation() {
        LinearLayout faceactone = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "shake_fill_number"));
        alternationocx(faceactone);
        LinearLayout faceacttwo = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "shake_buttons"));
        alternationocx(faceacttwo);
        LinearLayout faceactthree = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "shake_fill"));
        alternationocx(faceactthree);
    }

    @Override
    public void onShake() {
        // A shake counts only when more than shakeTimeGap has passed since the previous shake and
        // the prompt panel is visible. Example: shakes at 5000, 5600 and 6500 ms; the first passes
        // if lastTime was below 4000, the second is skipped (600 ms gap) and the third is skipped
        // too (900 ms since 5600), because lastTime is updated on every shake, accepted or not.
        if (System.currentTimeMillis() - lastTime > shakeTimeGap) {
            LinearLayout faceactone = (LinearLayout) findViewById(MResource
                    .getIdByName(getApplication(), "id", "shake_fill"));
            if (faceactone.getVisibility() == View.VISIBLE) {
                LinearLayout facetwo = (LinearLayout) findViewById(MResource
                        .getIdByName(getApplication(), "id", "shake_fill_number"));
                // Old balls are removed before the new ticket is added, so the panel holds a
                // single ticket.
                facetwo.removeAllViews();
                LinearLayout layouttwo = createLinearLayout();
                facetwo.addView(layouttwo);
                alternation();
            }
        }
        lastTime = System.currentTimeMillis();
    }

    BetInterface betInterface = null;

    /**
     * Replaces betInterface with a new random ticket for this lottery type; the OK button later
     * reads its BetBean from that object.
     */
    public LinearLayout createLinearLayout() {
        betInterface = BetLayoutFactory.getRandomBetBean(betType);
        return betInterface.getLinearLayout(this,
                shanghaiMObile.getBallImageIndexArray(betType, false));
    }

    /**
     * Undoes onResume: the detector is stopped and released, and unbindService is called only when
     * isBind shows that onResume bound the service.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (shakeDetector != null) {
            shakeDetector.unregisterOnShakeListener(BetLuck.this);
            shakeDetector.stop();
            shakeDetector = null;
        }
        if(isBind){
            isBind = false;
            // The handler is detached before unbinding so the service no longer holds this
            // screen's handler.
            if (updateDateService != null)
                updateDateService.setCurrentHandler(null);
            getApplicationContext().unbindService(connection);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        return super.onOptionsItemSelected(item);
    }

    /**
     * True between bindService in onResume and unbindService in onPause.
     */
    private boolean isBind = false;
    private Intent service;
    @Override
    protected void onResume() {
        // When the global exit flag is set, the screen closes without registering the detector or
        // binding the service.
        if (ShangHaiMobile.isExit)
            finish();
        else {
            // Each shared Logo field is filled only if it is null or empty, so values set
            // elsewhere are kept.
            if (Logo.imsi == null || Logo.imsi.length() == 0) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                Logo.imsi = tm.getSubscriberId();
                if (Logo.imsi == null || Logo.imsi.length() == 0) {
                    Logo.imsi = "0"; // 获得不到IMSI给默认值0
                }
            }
            if (Logo.phone == null || Logo.phone.length() == 0) {
                Logo.phone = PhoneInfo.getPhoneNum();
                // from is set to 2 only when the phone number had to be read here.
                Logo.from = 2;
            }
            if (Logo.version == null || Logo.version.length() == 0) {
                Logo.version = "1.5.0";
            }
            if (Logo.source == null || Logo.source.length() == 0) {
                Logo.source = "SHYD-YYT-YH";
            }
            // Reuses an existing detector; registering on every resume pairs with the unregister
            // in onPause.
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(this);
                shakeDetector.start();
            }
            shakeDetector.registerOnShakeListener(BetLuck.this);
            ShangHaiMobile.fillUserName(this);//填充用户账号
            // isBind prevents a second bind if onResume runs twice without an onPause in between.
            if(!isBind){
                getApplicationContext().bindService(service, this.connection, Context.BIND_AUTO_CREATE);
                isBind = true;
            }

        }
        super.onResume();
        // Resets the order step on each resume; identy keeps its value.
        orderLottery = false;
    }

    private final static String ERROR = "服务器数据出错，请重试！";

    Boolean identy = false;

    /**
     * If identy is false, results go to GetResultThread. If it is true, they are read as an
     * identity or order response. It is set back to false once the identity check fails or the
     * order response arrives.
     */
    @Override
    public void setResult(RequestObject requestobj) {
        // Null replies are ignored, so a request that returns nothing leaves both flags unchanged.
        if(requestobj !=null){
            if (identy) {
                // Order branch: both flags are cleared before parsing, so even a JSON error leaves
                // the screen ready for a new bet.
                if (orderLottery) {
                    identy = false;
                    orderLottery = false;
                    LotteryOrderResponse response = new LotteryOrderResponse(
                            requestobj.getJsonobject());
                    try {
                        response.process(this);
                        if (response.isSuccessed()) {
                            DialogTool.showToast(context, "投注成功！", false);
                        } else {
                            DialogTool.createToast(this, "请确认您的余额是否充足！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogTool.createToast(this, ERROR);
                    }
                } else {
                    // Identity branch: on success it marks the order step and sends the bet, and a
                    // non-null reply from immediateBet re-enters setResult and lands in the order
                    // branch above.
                    IndetityResponse obj = new IndetityResponse(
                            requestobj.getJsonobject());
                    try {
                        obj.process(this);
                        if (obj.isSuccessed()) {
                            orderLottery = true;
                            String phone = PhoneInfo.getPhoneNum();
                            String id = ShangHaiMobile.getServerLotteryIndexId(betType);
                            RequestObject rbo = immediateBet(phone, id, smscontent) ;                   if (rbo != null)
                                setResult(rbo);
                        } else {
                            identy = false;
                            DialogTool.createToast(this, "请重新确认是否开通彩票！");
                        }
                    } catch (JSONException e) {
                        identy = false;
                        DialogTool.createToast(BetLuck.this, ERROR);
                    }

                }
            } else {
                // Replies outside betting, such as draw data from request 13, are parsed on a
                // GetResultThread that is given this screen's handler.
                new GetResultThread(context, handler, requestobj).start();
            }
        }
    }
    /**
     * This screen keeps no last result, so it returns null.
     */
    @Override
    public RequestObject getResut() {
        return null;
    }
    /**
     * Sends an identity check as request type 2; the second argument goes into the password field,
     * and the OK button passes an empty string.
     */
    public RequestObject validateUserPhoneAndPasswordFromNet(String userPhone,
                                                             String IMIS) {
        Identity requestobj = new Identity();
        requestobj.setId(userPhone);
        requestobj.setPassword(IMIS);
        String address = NetMessage.getAddress(2, requestobj);
        return Logo.HTTPMANAGER.process(new RequestObject(2, address,this), handler);
    }

    /**
     * The address comes from request type 1 carrying the phone, server lottery id and code string;
     * setResult's order branch handles the reply while orderLottery is true.
     */
    public RequestObject immediateBet(String phone, String typeid, String codes) {
        LotteryGeneratedOderRequest request = new LotteryGeneratedOderRequest();
        request.setPhonNum(phone);
        request.setLotteryId(typeid);
        request.setCodes(codes);
        String address = NetMessage.getAddress(1, request);
        return Logo.HTTPMANAGER.process(new RequestObject(2
                , address,this), handler);
    }
}
