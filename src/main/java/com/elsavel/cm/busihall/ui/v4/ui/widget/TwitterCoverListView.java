package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * “我的”页的列表：头部是可下拉拉伸的封面图、头像、号码、品牌、星级和详情入口，
 * 下面是话费余额、当月话费、剩余流量三栏和楼层区(getList_building)；头部拉下足够距离后松手通知刷新。
 */
public class TwitterCoverListView extends ListView {

	public interface MineRefreshListener {
		void onRefresh();
	}

	Context context;
	ElsaVelApplication application;
	HomeFloorRenderer helper;
	String serviceCode;
	String regionName = "中部区域";

	private ImageView coverImage;
	private ImageView headImage;
	private TextView loginText;
	private TextView phoneText;
	private TextView coardText;
	private TextView levelText;
	private TextView detailsText;
	private TextView balanceText;
	private TextView feeText;
	private TextView flowText;
	private TextView logoutText;
	private LinearLayout listBuilding;
	private MineRefreshListener refreshListener;
	private int coverHeight;
	private float downY = -1;

	public TwitterCoverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		application = (ElsaVelApplication) context.getApplicationContext();
		helper = new HomeFloorRenderer(context);
		serviceCode = WebtrendsUtil.resolveTabName("SF005");
		addHeaderView(buildHeader(), null, false);
	}

	private View buildHeader() {
		int dp = (int) getResources().getDisplayMetrics().density;
		coverHeight = 180 * dp;
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);

		FrameLayout cover = new FrameLayout(context);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cover.addView(coverImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
		LinearLayout info = new LinearLayout(context);
		info.setOrientation(LinearLayout.VERTICAL);
		info.setGravity(Gravity.CENTER);
		headImage = new ImageView(context);
		headImage.setImageResource(R.drawable.personal_message_default);
		info.addView(headImage, new LinearLayout.LayoutParams(60 * dp, 60 * dp));
		loginText = addText(info, "登录");
		loginText.setOnClickListener(new TwitterLoginClickListener(this));
		phoneText = addText(info, "");
		coardText = addText(info, "");
		levelText = addText(info, "");
		detailsText = addText(info, "详情");
		cover.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
		header.addView(cover);

		LinearLayout data = new LinearLayout(context);
		balanceText = addColumn(data, "话费余额", new TwitterRechargeClickListener(this));
		feeText = addColumn(data, "当月话费", new BillDetailClickListener(this));
		flowText = addColumn(data, "剩余流量", new FlowZoneClickListener(this));
		header.addView(data);
		logoutText = addText(header, "注销");
		logoutText.setOnClickListener(new SendMessageClickListener(this)); // asks "您确定要注销吗"

		listBuilding = new LinearLayout(context);
		listBuilding.setOrientation(LinearLayout.VERTICAL);
		header.addView(listBuilding);
		return header;
	}

	private TextView addText(LinearLayout parent, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		parent.addView(view);
		return view;
	}

	private TextView addColumn(LinearLayout parent, String title, View.OnClickListener listener) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setOnClickListener(listener);
		TextView value = addText(column, "--");
		addText(column, title);
		parent.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return value;
	}

	public void setHeaderImage(Bitmap bitmap) {
		coverImage.setImageBitmap(bitmap);
	}

	public void setDetailsClickListener(View.OnClickListener listener) {
		detailsText.setOnClickListener(listener);
	}

	public void setMineRefreshData(MineRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 未登录只显示登录入口；已登录显示号码、品牌、星级、三栏数据和注销
	 */
	public void setLoginState(boolean loggedIn) {
		loginText.setVisibility(loggedIn ? GONE : VISIBLE);
		int infoVisibility = loggedIn ? VISIBLE : GONE;
		phoneText.setVisibility(infoVisibility);
		coardText.setVisibility(infoVisibility);
		levelText.setVisibility(infoVisibility);
		logoutText.setVisibility(infoVisibility);
		if (!loggedIn) {
			balanceText.setText("--");
			feeText.setText("--");
			flowText.setText("--");
			headImage.setImageResource(R.drawable.personal_message_default);
		}
	}

	/**
	 * 用缓存的登录信息填充头部
	 */
	public void updateUserInfo(MenuItem2 homeData, ElsaVelApplication app) {
		BalanceMessage detail = homeData.detail;
		showData(detail.usableBalance, detail.realFee, detail.countGprs);
		setLoginLeval(detail.creditLevel);
		setCoard(detail.brandName);
		Object number = app.getAppData().get("currentLoginNumber");
		if (number != null && number.toString().length() == 11) {
			String text = number.toString();
			setPhoneNumber(text.substring(0, 3) + "****" + text.substring(7));
		}
	}

	public void setData(Map<String, String> values) {
		showData(values.get("usableBalance"), values.get("realFee"), values.get("count_gprs"));
	}

	/**
	 * /user/getInfo 应答中的 data；null 时三栏都显示 --
	 */
	public void setData(JSONObject data) {
		if (data == null) {
			showData(null, null, null);
		} else {
			showData(data.optString("usableBalance"), data.optString("realFee"), data.optString("count_gprs"));
		}
	}

	private void showData(String balance, String fee, String flow) {
		balanceText.setText(TextUtils.isEmpty(balance) ? "--" : balance + "元");
		feeText.setText(TextUtils.isEmpty(fee) ? "--" : fee + "元");
		flowText.setText(TextUtils.isEmpty(flow) ? "--" : flow);
	}

	/**
	 * 楼层区，由页面把“我的”栏目的楼层渲染进来
	 */
	public LinearLayout getList_building() {
		return listBuilding;
	}

	/**
	 * @param gender "1" 男，"2" 女，其他为默认头像
	 */
	public void setGender(String gender) {
		if ("1".equals(gender)) {
			headImage.setImageResource(R.drawable.personal_message_boy);
		} else if ("2".equals(gender)) {
			headImage.setImageResource(R.drawable.personal_message_girl);
		} else {
			headImage.setImageResource(R.drawable.personal_message_default);
		}
	}

	public void setCoard(String brandName) {
		coardText.setText(brandName);
	}

	public void setPhoneNumber(String phoneNumber) {
		phoneText.setText(phoneNumber);
	}

	public void setLoginLeval(int level) {
		if (level <= 0) {
			levelText.setText("我的星级：暂无");
		} else {
			StringBuilder stars = new StringBuilder("我的星级：");
			for (int i = 0; i < level && i < 7; i++) {
				stars.append('★');
			}
			levelText.setText(stars);
		}
	}

	/**
	 * 在顶部下拉时拉伸封面图；拉伸超过封面高度的三分之一后松手即通知刷新
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getY();
			}
			float pull = (ev.getY() - downY) / 2;
			if (getFirstVisiblePosition() == 0 && pull > 0) {
				coverImage.getLayoutParams().height = coverHeight + (int) pull;
				coverImage.requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pulled = coverImage.getLayoutParams().height - coverHeight > coverHeight / 3;
			coverImage.getLayoutParams().height = coverHeight;
			coverImage.requestLayout();
			downY = -1;
			if (pulled && refreshListener != null) {
				refreshListener.onRefresh();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
