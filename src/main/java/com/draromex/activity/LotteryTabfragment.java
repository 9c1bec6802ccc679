/*
 * Hosts a four-page tabbed screen: a ViewPager whose pages come from a fixed list of fragments, a
 * row of four tab labels, a sliding cursor image, and a top title bar. onCreate runs init, which
 * sets up the title bar, stores the incoming phone number and sends an identity check. init then
 * attaches the adapter, wires the tabs and cursor, fills the fragment list in tab order, and
 * installs the page listener. Selecting a page retitles the bar, binds the services of pages 0 and
 * 1, and animates the cursor. onPause unbinds those services, and onResume refills the shared
 * request fields on Logo.
 */
package com.draromex.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draromex.ExitApplication;
import com.draromex.MResource;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.Identity;
import com.draromex.bean.net.response.IndetityResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 应用的主界面，通过 lotterytabfragment 布局中的 ViewPager 放置四个 fragment：
 * 手机彩票、开奖公告、个人中心、帮助中心
 */
public class LotteryTabfragment extends FragmentActivity implements NetResult {

	// 四个按钮
	private TextView btLottery, btNOticOpen, btPerson, btHelp;
	private ViewPager pager; // viewpage控件

	private MyPagerAdapter adapter; // fragment 的适配器，使用 FragmentPagerAdapter
	private ImageView cursor; // 当前用户页面提示
	/**
	 * Left margin that centres the cursor image within one tab's width; set in InitImageView.
	 */
	private int offset = 0; // 动画图片偏移量
	/**
	 * Page the cursor currently sits under; onPageSelected reads it as the start point of the
	 * animation.
	 */
	private int currIndex = 0; // 当前页卡编号
	private int bmpW; // 动画图片宽度
	/**
	 * Number of pages and tabs; used both for the adapter count and to split the screen width.
	 */
	private final int page = 4;

	public TextView topCenter = null; // 顶部中间的TextView
	public static Button btleft = null; // 顶部左边的
	public static TextView btRight = null; // 顶部右边的

	public LotteryAndroidActivity lottery = null; // 四个fragment 中的第一个

	public static final String TAG = LotteryTabfragment.class.getSimpleName();

	/**
	 * Indexed by page position: 0 and 1 are cast to LotteryAndroidActivity and TotalHistory
	 * elsewhere, so order matters.
	 */
	public ArrayList<Fragment> list = new ArrayList<>(); // 存放fragment的

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(MResource.getIdByName(getApplication(), "layout",
				"lotterytabfragment")); // 设置视图
		this.context = this;
		Help.context = context;
		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLogo();
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "cursor"));
		bmpW = BitmapFactory.decodeResource(getResources(),
				MResource.getIdByName(getApplication(), "drawable", "a"))
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centre the cursor in the first tab slot, e.g. 1080 px wide screen / 4 = 270, with a 90
		// px bitmap gives (270 - 90) / 2 = 90.
		offset = (dm.widthPixels / page - bmpW) / 2;
		// imgageview设置平移，使下划线平移到初始位置（平移一个offset）
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	public RequestObject validateUserPhoneAndPasswordFromNet(String phone,
			String password) {
		Identity ide = new Identity();
		ide.setId(phone);
		ide.setPassword(password);
		String url = NetMessage.getAddress(0, ide);
		// A non-null RequestObject returned here is handed straight to setResult by init; the
		// handler passed along ignores all messages.
		return Logo.HTTPMANAGER.process(new RequestObject(
				0, url, this),
				handler);
	}

	@Override
	public void setResult(RequestObject object) {
		// Parses the reply JSON and lets the response object act on this activity; malformed data
		// only produces a toast.
		IndetityResponse response = new IndetityResponse(object.getJsonobject());
		try {
			response.process(this);
		} catch (JSONException e) {
			DialogTool.createToast(LotteryTabfragment.this,
					"服务器数据出错，请重试！");
		}

	}

	@Override
	public RequestObject getResut() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears isBind before unbinding, so onPageSelected will bind again the next time the page
		// is shown.
		if (((LotteryAndroidActivity) list.get(0)).isBind) {
			((LotteryAndroidActivity) list.get(0)).isBind = false;
			// Detaches the fragment's handler from the service first, so the service stops posting
			// to it while unbound.
			if (((LotteryAndroidActivity) list.get(0)).updateDateService != null) {
				((LotteryAndroidActivity) list.get(0)).updateDateService.setCurrentHandler(null);
			}
			// Unbinds through the application context, matching the context that onPageSelected
			// used to bind.
			this.getApplicationContext().unbindService(((LotteryAndroidActivity) list.get(0)).connection);
		}
		if (((TotalHistory) list.get(1)).isBind) {
			((TotalHistory) list.get(1)).isBind = false;
			if (((TotalHistory) list.get(1)).updateDateService != null) {
				((TotalHistory) list.get(1)).updateDateService.setLatestHandler(null);
			}
			this.getApplicationContext().unbindService(((TotalHistory) list.get(1)).connection);
		}
	}

	/**
	 * 需要退出时结束页面，否则补全 IMSI、手机号、版本号、来源等请求参数
	 */
	public void refreshLogo() {
		// Once the exit flag is set, every resume closes this screen instead of refreshing request
		// data.
		if (ShangHaiMobile.isExit) {
			finish();
		} else {
			// 获取 IMSI
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager tm = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = tm.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					// With no subscriber ID available, "0" is stored so the field is never left
					// empty.
					Logo.imsi = "0";
				}
			}
			// 获取手机号码
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				// Records how the phone number was obtained, alongside reading it from PhoneInfo.
				Logo.from = 2;
			}
			// 获取手机客户端版本号
			if (Logo.version == null || Logo.version.length() == 0) {
				Logo.version = "1.5.0";
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				Logo.source = "SHYD-YYT-YH";
			}
			// The service address is rebuilt on every resume, unlike the fields above.
			NetMessage.SERVICE_LOCATION = "http://" + NetMessage.host("203.0.113.10") + ":8042/ExampleLottery/lotteryService.action";

			DoubleColorBallsVote.cleanVote();
		}
	}

	/**
	 * 初始化控件 从XML中 找到的 View
	 */
	public void init() {
		ExitApplication.getInstance().addActivity(this);
		this.topCenter = ((TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "top_center")));
		// btleft and btRight are static, so each new instance overwrites the views held by the
		// previous one.
		this.btleft = ((Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "top_left")));
		this.btRight = ((TextView) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_username")));
		this.btleft.setBackgroundResource(MResource.getIdByName(
				getApplication(), "drawable", "return_btn"));
		this.btleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LotteryTabfragment.this.finish();
			}
		});
		this.btRight.setVisibility(View.GONE);
		// 获取上个页面传过来的手机号
		String phoneNumber = getIntent().getStringExtra("phoneNum");
		// PhoneInfo is only reset when the launching intent carried a number; the validation below
		// runs either way.
		if (phoneNumber != null) {
			PhoneInfo.setidentify("");
			PhoneInfo.setPhoneNum(phoneNumber);
		}
		// 向服务器验证用户手机号
		RequestObject refistObject = validateUserPhoneAndPasswordFromNet(
				ShangHaiMobile.getRequestUserPhone(phoneNumber), "");
		if (refistObject != null) {
			setResult(refistObject);
		}
		// 初始化viewpage 并添加适配器
		pager = (ViewPager) findViewById(MResource.getIdByName(getApplication(), "id",
				"pager")); // xml中
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		initBt(); // 四个按钮 初始化
		InitImageView(); // 初始化那个移动的滑动 View，是一个 ImageView
		// Added in tab order; getItem reads this list by position, so it must hold exactly page
		// entries.
		list.add(LotteryAndroidActivity.newInstance());
		list.add(TotalHistory.newInstance());
		list.add(Person.newInstance());
		list.add(Help.newInstance());
		pager.setOnPageChangeListener(new MYpagerChangeListener()); // 页面滑动事件

	}

	/**
	 * 初始化四个按钮
	 */
	public void initBt() {

		btLottery = (TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "lottery"));
		btNOticOpen = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "opennotice"));
		btPerson = (TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "person"));
		btHelp = (TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "help"));
		// 点击事件
		btLottery.setOnClickListener(new MyOnClickListener(0));
		// Each listener keeps its tab index; clicking moves the pager, which in turn drives
		// onPageSelected.
		btNOticOpen.setOnClickListener(new MyOnClickListener(1));
		btPerson.setOnClickListener(new MyOnClickListener(2));
		btHelp.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * 按钮的 转换点击事件
	 * */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	};

	/**
	 * 页面切换（按钮点击或滑动）时更新标题、绑定对应服务，并移动下方光标
	 */
	class MYpagerChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between neighbouring cursor slots, one tab width: with offset 90 and bmpW 90,
		 * one = 270, two = 540, three = 810.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;
		public void onPageScrollStateChanged(int arg0) {
		}
		// 当滚动过程中
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
        // 当页面选中了、
		public void onPageSelected(int arg0) {
			Animation animation = null; // 动画类

			TotalHistory fragment;
			LotteryAndroidActivity lottery;
			switch (arg0) // 对应的 页面与 移动View 移动
			{
			case 0:
				topCenter.setText("手机彩票");
                // Binds only when the fragment has a service intent and a connection and is not
                // already bound; setting isBind prevents a second bind on reselection.
                if (((lottery = (LotteryAndroidActivity) list.get(arg0)).service != null&& lottery.connection != null ) && !lottery.isBind) {					
					getApplicationContext().bindService(lottery.service,
							lottery.connection, BIND_AUTO_CREATE);
					lottery.isBind=true;
				}
				// currIndex still holds the previous page here, so the animation starts at the old
				// slot and ends at slot 0.
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}
				break;
			case 1:
				// Same bind guard as page 0, checked in a different order; pages 2 and 3 bind
				// nothing.
				if (!(fragment = (TotalHistory) list.get(arg0)).isBind
						&& fragment.service != null
						&& fragment.connection != null ) {
					getApplicationContext()
							.bindService(((TotalHistory)list.get(arg0)).service,
                            ((TotalHistory)list.get(arg0)).connection, BIND_AUTO_CREATE);
					((TotalHistory)list.get(arg0)).isBind =true;
				}				
				topCenter.setText("开奖公告");
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				break;
			case 2:
				topCenter.setText("个人中心");
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				break;
			case 3:
				topCenter.setText("帮助中心");
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				break;
			}
			// Updated only after the switch, so every case above sees the page being left.
			currIndex = arg0;
			// A TranslateAnimation moves only the drawing, not the view, so fill-after keeps the
			// cursor at the new slot.
			animation.setFillAfter(true);// 动画结束后停留在终点
			animation.setDuration(100);// 动画时长
			cursor.startAnimation(animation);
		}

	}
	/**
	 * 各个页面的适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// 没用
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		// 总数
		@Override
		public int getCount() {
			return page; // 根据 页面的总数

		}

		// 切换到哪个页面的fragment，就从 list 里去查找
		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment rather than creating one, so each page always shows
			// the same instance.
			return list.get(position);
		}

	}
	/*=============网络请求使用的 handler，不处理消息=========*/
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
}
