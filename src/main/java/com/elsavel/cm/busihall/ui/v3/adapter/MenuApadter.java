package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.List;

public class MenuApadter extends BaseAdapter {
	private Context context;
	private List<String> data;	
	private boolean bole;
	private int mailNum = 0;
	private int msgNum = 0;
	private ElsaVelApplication application;
	private SplashBean splashBean;
	 /**
     * 定义徽章，显示未读邮件或消息数
     */
    private BadgeView badgeView;
    
	public MenuApadter(Context context, List<String> data, boolean bole) {
		this.context = context;
		this.data = data;
		this.bole = bole;
		// The context must be a BaseActivity whose application is a ElsaVelApplication, or
		// these casts throw ClassCastException. The splash data read here may still be null and is
		// fetched again in getView.
		application = (ElsaVelApplication) ((BaseActivity) context).getApplication();
		//获取splash数据
		splashBean = (SplashBean) application.getSession().get("splash_data");
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_left_listview_menu, null);
			vh.text_menu = (TextView) convertView
					.findViewById(R.id.text_business_menu);
			//徽章
			vh.text_business_view = (TextView) convertView.findViewById(R.id.text_business_view);
			
			vh.layout = (LinearLayout) convertView
					.findViewById(R.id.item_left_listview_menu_layout);
			vh.layout.setVisibility(View.VISIBLE);
			if (position % 2 == 0) {
				vh.layout.setBackgroundColor(Color.parseColor("#f2f1f0"));
			} else {
				vh.layout.setBackgroundColor(Color.parseColor("#f7f6f5"));
			}
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			// A recycled row may have been hidden (GONE) by the 4G branch for another position, so
			// it is made visible again before reuse.
			vh.layout.setVisibility(View.VISIBLE);
		}
		//进入 我的139 和 消息中心 需要动态加载徽章
		if (bole) {
			//我的139
			if (application.getSession().get("mailNum") != null) {
				// A badge is built only when the session holds mailNum and the row text is exactly
				// 我的139. The session value must be an Integer or the cast throws, and a count of 0
				// hides the badge.
				if ("我的139".equals(data.get(position))) {
					mailNum = (Integer) application.getSession().get("mailNum");
					badgeView = new BadgeView(context, vh.text_business_view);
					badgeView.setTextSize(10);
					badgeView.setText(mailNum+"");
					if (mailNum == 0) {
						badgeView.hide();
					} else {
						badgeView.show();
					}
				}
			}
			
			//消息中心
			if (application.getSession().get("msgNum") != null) {
				// Same rule as the mail badge, keyed on msgNum and the 消息中心 row.
				if ("消息中心".equals(data.get(position))) {
					msgNum = (Integer) application.getSession().get("msgNum");
					badgeView = new BadgeView(context, vh.text_business_view);
					badgeView.setTextSize(10);
					badgeView.setText(msgNum+"");
					if (msgNum == 0) {
						badgeView.hide();
					} else {
						badgeView.show();
					}
				}
			}
		}

		// The 4G row gets a leading icon of 30 dp, scaled by screen density (e.g. density 2.0
		// gives 60×60 px), and orange text.
		if ("4G达人".equals(data.get(position))) {
			vh.text_menu.setText(data.get(position));
			// 在item 最前面添加图片
			Drawable img = context.getResources().getDrawable(
					R.drawable.login_left_taren4g_light);
			img.setBounds(0, 0, (int) (30 * ElsaVelUtil
					.getDensity(context)), (int) (30 * ElsaVelUtil
					.getDensity(context)));// 此处可调整图片大小
			// 加载图片
			vh.text_menu.setCompoundDrawables(img, null, null, null);
			// 字体颜色
			vh.text_menu.setTextColor(Color.rgb(255, 118, 18));
			// 主页面 splash 开关控制 ：如果是关闭 则不显示
			try {
				// splash_data may be stored in the session after this adapter was built, so a null
				// bean is looked up again here.
				if (splashBean == null) {
					splashBean = (SplashBean) application.getSession().get(
						"splash_data");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (null!=splashBean) {
				// The row stays visible when no splash bean exists; it is hidden only when the
				// bean says the 4G switch is off.
				if (!splashBean.tarento4gON_OFF) {
					vh.layout.setVisibility(View.GONE);
				}
			}
			
		} else {
			// 重置，防止convertView 给的赋值错误
			vh.layout.setVisibility(View.VISIBLE);
			vh.text_menu.setText(data.get(position));
		}
		return convertView;

	}

	
	class ViewHolder {
		private TextView text_menu;
		private TextView text_business_view;
		private LinearLayout layout;
	}
}
