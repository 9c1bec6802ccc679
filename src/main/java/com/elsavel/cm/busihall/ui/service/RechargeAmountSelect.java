/*
 * Recharge amount screen that lists preset amounts from a string-array resource and also accepts a
 * typed custom amount. onCreate finds the views, sets up the title, fills the list through an
 * adapter, and then attaches the click, text and focus listeners. initViews must run first,
 * because the adapter and listener steps use the fields it assigns. isAmountValid limits custom
 * amounts to the range 10 to 2000.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceFeeDetailAdapter;
import com.elsavel.cm.busihall.ui.bean.ActionItem;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ItemBinder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值业务===>充值
 * 
 * */
public class RechargeAmountSelect extends BaseActivity {
    public static final String TAG = RechargeAmountSelect.class.getName();
    /**
     * Same value as TAG, the fully qualified class name.
     */
    public static final String THIS_KEY = TAG;

    private ListView amountList;
    /**
     * These fields are package-private, so the listener classes in this package that receive this
     * activity can reach them.
     */
    EditText customInput;
    Button clearButton;
    private Button submitButton;
    private TitleBar titleBar;

    ServiceFeeDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recharge_amount_select_layout);
        // Must come before initAdapter and onRefresh, which use amountList, the buttons and
        // customInput.
        initViews();
        onInitPage();
        initAdapter();
        onRefresh();
    }

    private void onInitPage() {
        //标题栏
        TextView typeTitle = (TextView) findViewById(R.id.service_busi_type_title);
        ImageButton image = (ImageButton) findViewById(R.id.title_back_icon);
        ActionItem item = new ActionItem();
        item.title = "选择金额";
        item.listener = new RechargeAmountCloseClickListener(this);
        ItemBinder.bind(typeTitle, image, item);
    }

    private void onRefresh() {

        // itemClickListener is a field created when the activity is constructed, so it already
        // exists here.
        amountList.setOnItemClickListener(itemClickListener);

        submitButton.setOnClickListener(new RechargeAmountSelectConfirmClick(this));
        //清除按钮
        clearButton.setOnClickListener(new RechargeAmountClearListener(this));
        customInput.addTextChangedListener(new RechargeAmountTextWatcher(this));

        customInput.setOnFocusChangeListener(new RechargeAmountFocusListener(this));

    }

    private AdapterView.OnItemClickListener itemClickListener = new RechargeAmountItemClickListener(this);

    /**
     * @TODO 初始化适配器
     */
    private void initAdapter() {
        adapter = new ServiceFeeDetailAdapter(app, buildAmountList());
        amountList.setAdapter(adapter);
        // Called after setAdapter, so the list holds its items when it is measured.
        CommonUtils.measureListHeight(amountList);
    }

    /**
     * @category 构建ListView需要的原始数据
     * @return
     */
    private List<ServiceKeyValue> buildAmountList() {
        // Each entry keeps the raw amount as key and the amount plus the currency-unit string as
        // value, for example key "50" and value "50" followed by that unit.
        List<ServiceKeyValue> kvs = new ArrayList<ServiceKeyValue>();
        String[] rechargeAmountArray = getResources().getStringArray(R.array.recharge_amount_array);
        ServiceKeyValue keyValue = null;
        for (int i = 0; i < rechargeAmountArray.length; i++) {
            keyValue = new ServiceKeyValue();
            keyValue.value = rechargeAmountArray[i] + this.getString(R.string.home_logined_userinfo_yuan);
            keyValue.key = rechargeAmountArray[i];
            kvs.add(keyValue);
        }
        return kvs;
    }

    /**
     * 限制输入框数字范围，10-2000
     *
     * @param text
     * @return
     */
    final boolean isAmountValid(String text) {
        boolean flag = false;
        try {
            // Examples: "9" gives false, "10" and "2000" give true, "2001" gives false. Only text
            // that fails to parse, such as "", "abc" or "10.5", shows the toast.
            int text_int = Integer.parseInt(text);
            if (text_int < 10 || text_int > 2000) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
            // Out-of-range numbers return false without a toast; only parse failures reach this
            // line.
            MessageUtil.showToast(this, "充值金额在10-2000之间", 2);
            flag = false;
        }
        return flag;
    }

    private void initViews() {
        amountList = (ListView) findViewById(R.id.recharge_amount_select_list);
        customInput = (EditText) findViewById(R.id.recharge_amount_custom_input_edit);
        clearButton = (Button) findViewById(R.id.recharge_amount_custom_input_clear);
        submitButton = (Button) findViewById(R.id.recharge_amount_select_submit);
        titleBar = (TitleBar) findViewById(R.id.recharge_amount_select_titlebar);

        titleBar.setArrowBackButtonListener(new RechargeAmountActionListener(this));
    }

}
