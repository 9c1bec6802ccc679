/*
 * List adapter for child business items. Each row shows an item's title. A click logs the parent
 * and item titles, then picks a target screen from the item's code, iosLink or modleType, and
 * opens it through the MainFrame fetched in the constructor with a string map of parameters. Two
 * helpers show and dismiss a CustomDialog held in a field.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.fourg.ShareMemberDetail;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandActivity2;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.ui.bean.service.busi.BusiChildItem;
import com.elsavel.cm.busihall.ui.custom.AgreementDialog;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGrade4GSelectionActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务子列表适配器
 * 
 */
public class ServiceSubAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, so getCount and getView always read its current contents.
	 */
	private List<BusiChildItem> datas;
	private BaseActivity context;
	private CustomDialog customDialog;
	private AgreementDialog agreementDialog;
	private ElsaVelApplication application;

	public ServiceSubAdapter(BaseActivity context, List<BusiChildItem> datas) {
		this.context = context;
		this.datas = datas;
		application = (ElsaVelApplication) context.getApplication();
		// Fetched once here; every navigation in this adapter goes through it.
		mf = context.getActivityGroup();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. Its child views are cached in
		// a ViewHolder tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sublist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.textview1);
			viewHolder.sub_list_item_ll = (LinearLayout) convertView
					.findViewById(com.draromex.R.id.ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textView.setText(datas.get(position).title);
		// The listener is set again on every bind so that a recycled row routes for the position
		// it now shows, not the one it was created for.
		viewHolder.sub_list_item_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebtrendsUtil.webtrendsPage(datas.get(position).fatherTitle,
						datas.get(position).title);
				Map<String, String> map = new HashMap<String, String>();

				// The checks run in order and the first match wins. For example, an item with code
				// "1000006_20_1" and iosLink "8001" opens ShareMemberDetail, not the HTML page. A
				// null code throws here, and a null iosLink or modleType throws when its check is
				// reached.
				if (datas.get(position).code.equals("1000006_19_01")) {
					// This entry needs a logged-in user. Otherwise the activity shows its login
					// prompt with "return_befor_login" and request code 0x000d5.
					if (isLogin()) {
						showAgreenment(datas.get(position).code);
					} else {
						context.gotoLoginActivityAlertDialog(
								"return_befor_login", 0x000d5);
					}

				} else if (datas.get(position).code.equals("1000006_19_02")) {
					startActivity(familyBroadbandProceedActivity1.THIS_KEY, null);
				}else if(datas.get(position).code.equals("380000184301") || datas.get(position).code.equals("380000184302")){//4G可选包
					// Both 4G package codes get a fixed iosLink of "8002", and the item code is
					// sent as both serviceId and pkgCode.
					map.put("iosLink", "8002");
					map.put("title", datas.get(position).title);
					map.put("serviceId", datas.get(position).code);
					map.put("pkgCode", datas.get(position).code);
					startActivity(ServiceBusinessGrade4GSelectionActivity.THIS_KEY, map);
				}else if(datas.get(position).code.equals("1000006_20_1")){
					map.put("serviceId", datas.get(position).code);
					startActivity(ShareMemberDetail.THIS_KEY, map);
					
				}else if (datas.get(position).code.equals("1000010_34_175")) {// 实名注册办理
					startActivity(ServiceDSSWActivity.THIS_KEY, null);
				} else if (datas.get(position).iosLink.equals("8001")) {
					map.put("title", datas.get(position).title);
					map.put("webUrl", datas.get(position).webUrl);
					startActivity(HTMLActivity.THIS_KEY, map);
				} else if (datas.get(position).modleType.equals("0") || datas.get(position).modleType.equals("")) {
					map.put("serviceId", datas.get(position).code);
					map.put("title", datas.get(position).title);
					map.put("iosLink", datas.get(position).iosLink);
					// offerId is added only when the session holds "homeData", and that value is
					// cast to LoginBean.
					if (application.getSession()
							.containsKey("homeData")) {
						map.put("offerId", ((LoginBean) application
								.getSession().get("homeData")).loginedDate.brandOfferId);
						map.put("title", datas.get(position).title);
					}
					mf.startActivityById(ServiceBusinessGradeActivity.THIS_KEY,
							map);
				} else {
					map.put("title", datas.get(position).title);
					map.put("pkgCode", datas.get(position).code);
					mf.startActivityById(ServiceBusinessDetail.THIS_KEY, map);
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		public TextView textView;
		public LinearLayout sub_list_item_ll;
	}

	/**
	 * 判断用户是否登录
	 */
	public boolean isLogin() {
		return ElsaVelUtil.getLoginStatus(context);
	}

	/**
	 * Each call replaces the dialog field, so the two listeners dismiss the newest dialog. Both
	 * buttons log an event. Only confirm opens the broadband registration screen.
	 */
	private void showAgreenment(String offerId) {
		agreementDialog = new AgreementDialog(context, "预约协议",
				"file:///android_asset/kdyyagreement.html",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						context.webtrends("宽带登记确定", "001");
						// 跳转到宽带登记
						startActivity(familyBroadbandActivity2.THIS_KEY, null);

						agreementDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						context.webtrends("宽带登记取消", "001");
						agreementDialog.dismiss();
					}
				});

		agreementDialog.show();
	}

	private MainFrame mf;

	/**
	 * activity 跳转
	 * 
	 * @param id
	 *            跳转界面的 ID
	 * @param map
	 *            参数列表
	 */
	private void startActivity(String id, Map<String, String> map) {
		mf.startActivityById(id, map);
	}

	/**
	 * 根据传进来的button文字创建dialog
	 * 
	 * @param titleName
	 *            dialog的标题
	 * @param name
	 *            dialog的内容
	 * @param str
	 *            dialog的按钮的文本内容集合
	 * @param mbole
	 *            传给CustomDialog的开关
	 * @param mOnClickListener
	 *            按钮的点击事件
	 */
	public void crateDialog(String titleName, String name, String[] str,
			boolean mbole, android.view.View.OnClickListener... mOnClickListener) {
		// Replaces any earlier dialog in the field without dismissing it. disMissDialog can then
		// reach only this newest one.
		customDialog = new CustomDialog(context, titleName, name, str,
				mOnClickListener, mbole);
		customDialog.show();
	}

	/**
	 * 隐藏启动的dialog
	 */
	public void disMissDialog() {
		// The null check covers the case where crateDialog was never called. isShowing skips a
		// dialog that is already closed.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

}
