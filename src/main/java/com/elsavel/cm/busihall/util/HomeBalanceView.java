/*
 * Fills the home page's three balance slots from cached application data. The constructor reads
 * homeData and splash_data from the application's data map once, so entries put into the map later
 * are not seen. bindViews then finds the slot views in the given layout and writes the usable
 * balance, the real fee and the traffic figure. An empty value shows "--" with a blank unit.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.sh.cm.busihall.R;

public class HomeBalanceView {
	private TextView money1Text;
	private TextView money2Text;
	private TextView money3Text;
	private ElsaVelApplication app;
	private HomeConfig splashData;
	private MenuItem2 homeData;
	private LinearLayout containLayout;
	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private TextView unit1Text;
	private TextView unit2Text;
	private TextView unit3Text;
	private Context context;

	public HomeBalanceView(Context context) {
		// The context must be an Activity; any other Context fails this cast.
		app = (ElsaVelApplication) ((Activity) context).getApplication();
		homeData = (MenuItem2) app.getDataMap().get("homeData");
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		this.context = context;
	}

	/**
	 * viewContext is not read and only view is searched. Nothing is filled when homeData or its
	 * detail is null, so the views keep what the layout defines.
	 */
	public void bindViews(Context viewContext, View view) {
		containLayout = (LinearLayout) view.findViewById(R.id.ll_contain);
		layout1 = (RelativeLayout) view.findViewById(R.id.rl1);
		layout2 = (RelativeLayout) view.findViewById(R.id.rl2);
		layout3 = (RelativeLayout) view.findViewById(R.id.rl3);
		money1Text = (TextView) view.findViewById(R.id.tv_money1);
		money2Text = (TextView) view.findViewById(R.id.tv_money2);
		money3Text = (TextView) view.findViewById(R.id.tv_money3);
		unit1Text = (TextView) view.findViewById(R.id.tv_yuan1);
		unit2Text = (TextView) view.findViewById(R.id.tv_yuan2);
		unit3Text = (TextView) view.findViewById(R.id.tv_yuan3);
		if (homeData != null) {
			BalanceMessage balance = homeData.detail;
			if (balance != null) {
				// Slot 1 shows usableBalance and slot 2 shows realFee, both with the unit "元";
				// slot 3 shows countGprs.
				String money2 = balance.realFee;
				String money1 = balance.usableBalance;
				new StringBuilder(String.valueOf(balance.remark)).toString();
				String traffic = balance.countGprs;
				// When headerTitle is "1", the HFCX_01 and LLCX_01 events are sent with "20"
				// before any value is checked; each non-empty money value then sends its own event
				// with "99", HFCX_01 for slot 1 and LLCX_01 for slot 2.
				if ((splashData != null)
						&& ("1".equals(splashData.headerTitle))) {
					WebtrendsUtil.trackServiceEvent("/ContentView ",
							"首页", "中部余额展示区", "HFCX_01", "IQ_HFCX",
							"20", "", "");
					WebtrendsUtil.trackServiceEvent("/ContentView ",
							"首页", "中部余额展示区", "LLCX_01", "IQ_LLCX",
							"20", "", "");
				}
				if (TextUtils.isEmpty(money1)) {
					money1Text.setText("--");
					unit1Text.setText("");
				} else {
					if ((splashData != null)
							&& ("1".equals(splashData.headerTitle))) {
						WebtrendsUtil.trackServiceEvent("/ContentView ",
								"首页", "中部余额展示区", "HFCX_01", "IQ_HFCX",
								"99", "", "");
					}
					money1Text.setText(money1);
					unit1Text.setText("元");
				}

				if (TextUtils.isEmpty(money2)) {
					money2Text.setText("--");
					unit2Text.setText("");
				} else {
					if ((splashData != null)
							&& ("1".equals(splashData.headerTitle))) {
						WebtrendsUtil.trackServiceEvent("/ContentView ",
								"首页", "中部余额展示区", "LLCX_01", "IQ_LLCX",
								"99", "", "");
					}
					money2Text.setText(money2);
					unit2Text.setText("元");
				}

				// traffic must end in a two-letter unit, e.g. "1.5GB" shows "1.5" and "GB". A
				// value shorter than two characters shows "--".
				if (TextUtils.isEmpty(traffic) || "--".equals(traffic) || traffic.length() < 2) {
					money3Text.setText("--");
					unit3Text.setText("");
				} else {
					// Everything except the last two characters is the amount: "512MB" gives
					// "512", and "MB" alone gives an empty amount.
					String amount = traffic.substring(0, traffic.length() - 2);
					money3Text.setText(amount);
					// MB and GB match case-insensitively. Any other suffix leaves the unit text
					// as it was.
					if ("MB".equalsIgnoreCase(traffic.substring(traffic
							.length() - 2)))
						unit3Text.setText("MB");
					else if ("GB".equalsIgnoreCase(traffic.substring(traffic.length() - 2)))
						unit3Text.setText("GB");
				}
			}
		}
	}
}
