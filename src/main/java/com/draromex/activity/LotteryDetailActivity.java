package com.draromex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TableLayout;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.adapter.BuyLotteryAdapter;
import com.draromex.bean.MyBetBean;
import com.draromex.utility.ShangHaiMobile;

/**
 * Detail of one of my bets (extra "data", a MyBetBean), one table row per field.
 */
public class LotteryDetailActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_mybuylottery_detail"));
		setLeftBackground(MResource.getIdByName(getApplication(), "drawable", "return_btn"));
		setLeftButtonOnClickListener(null);
		MyBetBean bet = (MyBetBean) getIntent().getSerializableExtra("data");
		setCenterTitle(bet.getLottery_name());
		// getPrize reads open before getOpen rewrites it, so it is asked first.
		String prize = bet.getPrize();
		String[][] rows = { { "彩种", bet.getLottery_name() }, { "期号", bet.getTerm() },
				{ "订单号", bet.getOrderId() }, { "投注号码", TextUtils.join("\n", bet.getCodes()) },
				{ "倍数", bet.getMulriple() }, { "投注金额", BuyLotteryAdapter.getMoney(bet.getMoney()) + "元" },
				{ "支付方式", bet.getPayType() }, { "投注时间", bet.getTime() }, { "开奖时间", bet.getOpen() },
				{ "中奖", Character.isDigit(prize.charAt(0)) ? BuyLotteryAdapter.getMoney(prize) + "元" : prize } };
		TableLayout table = (TableLayout) findViewById(MResource.getIdByName(getApplication(), "id", "layout_info"));
		for (String[] row : rows) {
			table.addView(ShangHaiMobile.createTableRow(this, 0, row));
		}
	}
}
