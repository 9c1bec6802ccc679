/*
 * Adapts a list of strings into rows of two kinds: strings also found in the tag list become
 * non-clickable heading rows, and the rest become item rows whose fields are packed into one
 * "@"-separated string. For each item row, getView picks the button's label and action from those
 * fields. The inner listener then either opens another screen through the MainFrame or posts
 * message 10008 to the handler. That handler must be set through setrHandler before any cancel
 * button is clicked.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageExchangeActivty;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBusiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Row strings that are drawn as headings; matched by equals against the entries of mData.
	 */
	private List<String> mTag;
	/**
	 * Every row, headings and items alike, in display order; getCount and getItem read it
	 * directly.
	 */
	private List<String> mData;
	private MainFrame mf;
	private TextView textview;
	private RIHandlerManager.RIHandler rHandler;

	public ServiceBusiListAdapter(BaseActivity context, List<String> data,
			List<String> tag) {
		// 初始化LayoutInflater对象
		this.inflater = LayoutInflater.from(context);
		// MainFrame that the listener uses to open other screens by key.
		mf = context.getActivityGroup();
		this.mData = data;
		this.mTag = tag;
	}

	/**
	 * 为adapter设置数据
	 * 
	 * @param tag
	 *            标签列表
	 * @param data
	 *            数据列表
	 */
	public void setParams(List<String> tag, List<String> data) {
		// Only swaps the references; the list on screen changes only after the caller asks the
		// adapter to redraw.
		this.mTag = tag;
		this.mData = data;
	}
	public void setrHandler(RIHandlerManager.RIHandler rHandler) {
		this.rHandler = rHandler;
	}
	public View getView(int position, View arg1, ViewGroup arg2) {
		View v = null;
		TextView text;
		// A heading row shows the whole string as its title and has no button.
		if (mTag.contains(getItem(position))) {
			v = inflater.inflate(R.layout.service_busi_logined_list_item_tag,
					null);
			textview = (TextView) v
					.findViewById(R.id.service_busi_logined_list_item_tag_title);
			textview.setText(getItem(position).toString());
		} else {
			v = inflater.inflate(R.layout.service_busi_logined_list_item, null);
			text = (TextView) v
					.findViewById(R.id.service_busi_logined_list_item_title);
			TextView price = (TextView) v
					.findViewById(R.id.service_busi_logined_list_item_price);
			Button button = (Button) v
					.findViewById(R.id.service_busi_logined_list_item_btn);
			// 数据项各字段以"@"分隔
			String[] params = getItem(position).toString().split("@");
			String[] offerIdAndServiceId = null;
			String offerId = "";
			// Fields: 0 title, 1 exchange flag, 2 offer id, 3 price, 4 and 5 cancel flags, 6 type,
			// 7 package code, 8 service id.
			if (params != null && params.length > 2) {
				offerIdAndServiceId = params[2].split("@");
				offerId = offerIdAndServiceId[0];
			}
			text.setText(params[0]);
			// A zero-per-month price is shown as a pointer to the business introduction instead of
			// the number.
			if (params.length == 4 && params[3] != null
					&& params[3].equals("0元/月"))
				params[3] = "见业务介绍";
			if (params[3].equals("0元/月"))
				price.setText("见业务介绍");
			else
				price.setText(params[3]);
			price.setSelected(true);
			// The first matching branch wins. For example, "A@false@X@10元/月@true@false" has six
			// fields, so it skips the exchange checks, takes the cancel branch because field 4 is
			// "true", and passes offerId "X".
			if (params[1] != null && params[1].equals("true")) {
				button.setText("更换");
				button.setOnClickListener(new MyListener(1, null));
				button.setVisibility(View.VISIBLE);
			} else if (params.length > 6
					&& (params[6].equals("2") || (params[6].equals("5")))) {
				button.setText("更换");
				// For types 2 and 5, this one service id opens the grading screen with field 8;
				// any other id opens the detail screen with field 7.
				if (params[8].equals("1000006_16_86")) {
					button.setOnClickListener(new MyListener(3, params[0],
							params[8]));
				} else {
					button.setOnClickListener(new MyListener(2, params[0],
							params[7]));
				}
				button.setVisibility(View.VISIBLE);
			} else if (params.length > 5
					&& (params[4].equals("true") || params[5].equals("true"))) {
				button.setText("取消");
				button.setVisibility(View.VISIBLE);
				// The button text is read after setText, so btnName is always the cancel label.
				button.setOnClickListener(new MyListener(0, offerId,
						params[0], params[4], params[5], button.getText()
								.toString()));
			} else {
				button.setVisibility(View.INVISIBLE);
			}
		}
		return v;
	}

	/**
	 * 监听类
	 * 
	 */
	class MyListener implements View.OnClickListener {
		Map<String, String> infoMap4 = new HashMap<String, String>();;
		private int flag;
		private String params;
		private String title;
		private String currBottonStatus;
		private String nextBottonStatus;
		private String btnName;

		/**
		 * 构造方法
		 * 
		 * @param flag
		 * @param params
		 */
		public MyListener(int flag, String params) {
			this.flag = flag;
			this.params = params;
		}
		public MyListener(int flag, String title, String params) {
			this.flag = flag;
			this.title = title;
			this.params = params;
		}
		public MyListener(int flag, String params, String title,
				String currBottonStatus, String nextBottonStatus,
				String btnName) {
			this.flag = flag;
			this.params = params;
			this.title = title;
			this.btnName = btnName;
			this.currBottonStatus = currBottonStatus;
			this.nextBottonStatus = nextBottonStatus;
		}

		/**
		 * The flag matches the branch in getView: 1 opens package exchange, 0 posts a cancel
		 * request, 2 opens the business detail screen, and 3 opens the grading screen.
		 */
		public void onClick(View v) {
			Map<String, String> infoMap4 = new HashMap<String, String>();;
			switch (flag) {
			case 1:
				mf.startActivityById(ServicePackageExchangeActivty.THIS_KEY,
						null);
				break;
			case 0:
				// Bundles the offer id, title and button states so the handler's owner can process
				// the cancel.
				JSONObject params=new JSONObject();
				try {
					params.put("offerId", this.params);
					params.put("title", this.title);
					params.put("btnName", this.btnName);
					params.put("currBottonStatus",
							this.currBottonStatus);
					params.put("nextBottonStatus",
							this.nextBottonStatus);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Obtaining the message from rHandler ties it to that handler's target.
				Message msg = rHandler.obtainMessage();
				msg.what = 10008;
				msg.obj = params;
				rHandler.sendMessage(msg);
				break;
			case 2:
				infoMap4.put("pkgCode", this.params);
				infoMap4.put("title", this.title);
				mf.startActivityById(ServiceBusinessDetail.THIS_KEY, infoMap4);
				break;
			case 3:
				infoMap4.put("serviceId", this.params);
				infoMap4.put("iosLink", "6002");
				infoMap4.put("title", this.title);
				mf.startActivityById(ServiceBusinessGradeActivity.THIS_KEY,
						infoMap4);
				break;
			default:
				break;
			}
		}

	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Heading rows report disabled, so they ignore taps; item rows defer to BaseAdapter.
	 */
	public boolean isEnabled(int position) {
		return mTag.contains(getItem(position)) ? false : super.isEnabled(position);
	}

}
