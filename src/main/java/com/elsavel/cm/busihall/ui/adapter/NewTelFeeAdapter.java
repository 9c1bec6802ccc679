/*
 * Renders a flat list of FreeResource entries as either group headers (level 1) or usage rows,
 * each usage row with a coloured progress bar, a percentage, the used and total amounts, and
 * optional warning and expiry lines. The constructor takes the MainFrame stored under
 * "mainActivity" in the application session; the header's details button and the warning click
 * open screens through it. A new view is inflated on every call, and convertView is ignored. The
 * bar value comes from proportion when surplus is "-1", otherwise from ratio; that value picks the
 * bar colour and is tested against warnValue to decide whether to show the warning.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.FreeResource;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailTrendPWD;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTelFeeAdapter extends BaseAdapter {

	private List<FreeResource> group;

	private LayoutInflater layoutInflater;

	private MainFrame mainFrame;

	public List<FreeResource> getGroup() {
		return group;
	}

	public NewTelFeeAdapter(Context mContext, List<FreeResource> group) {
		this.group = group;
		this.layoutInflater = LayoutInflater.from(mContext);
		ElsaVelApplication app = (ElsaVelApplication) mContext.getApplicationContext();
		mainFrame = (MainFrame) app.getSession().get("mainActivity");

	}

	@Override
	public int getCount() {
		return this.group.size();
	}

	@Override
	public Object getItem(int position) {
		return this.group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final FreeResource currentFee = group.get(position);
		// Level 1 produces a header row; every other level produces a usage row.
		if (currentFee.level == 1) {
			view = layoutInflater.inflate(R.layout.service_new_telfee_group_item, null);
			view.setClickable(false);
			TextView title = (TextView) view.findViewById(R.id.service_tel_fee_group_title);
			title.setText(currentFee.title);
			TextView service_tel_fee_group_btn = (TextView) view.findViewById(R.id.service_tel_fee_group_btn);

			// Only the header whose title equals this exact literal gets a visible button, which
			// opens ServiceFeeDetailTrendPWD.
			if ("移动数据流量".equals(currentFee.title)) {
				service_tel_fee_group_btn.setVisibility(View.VISIBLE);
				service_tel_fee_group_btn.setText("查看详情>>");
				service_tel_fee_group_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainFrame.startActivityById(ServiceFeeDetailTrendPWD.THIS_KEY, null);
					}
				});
			}

		} else {
			view = layoutInflater.inflate(R.layout.service_new_telfee_progress_item, null);
			TextView title = (TextView) view.findViewById(R.id.service_tel_fee_second_title);
			TextView surplus = (TextView) view.findViewById(R.id.service_tel_fee_service_text_surplus);
			TextView date = (TextView) view.findViewById(R.id.service_tel_fee_service_text_date);
			TextView warn = (TextView) view.findViewById(R.id.service_fee_surplue_warning_content);
			TextView ratio = (TextView) view.findViewById(R.id.service_tel_fee_second_ratio);
			LinearLayout LinearLayout = (LinearLayout) view.findViewById(R.id.tel_fee_waring_root);
			TextView service_fee_surplue_indate_content = (TextView) view.findViewById(R.id.service_fee_surplue_indate_content);
			int value = 0;
			ProgressBar bar = null;
			// For this busiName, getView overwrites ratio on the entry itself: "0" when used is
			// "0", otherwise "10". "10" later becomes 1000, so the row shows "100%".
			if (currentFee.busiName.equals("流量安心包")) {
				if (currentFee.used.equals("0")) {
					currentFee.ratio = "0";
				} else {
					currentFee.ratio = "10";
				}
			}

			// When surplus is "-1", proportion drives the bar, and addString shows only the used
			// amount and its unit.
			if (currentFee.surplus.equals("-1")) {
				value = ElsaVelUtil.getProgressValue(currentFee.proportion);
			} else {
				value = ElsaVelUtil.getProgressValue(currentFee.ratio);
			}

			warn.setText(currentFee.tip);

			// Pick the progress bar colour by level
			if (value < 80) {
				bar = (ProgressBar) view.findViewById(R.id.service_tel_fee_second_progressbar_blue);

			} else if (value >= 80 && value <= 90) {
				bar = (ProgressBar) view.findViewById(R.id.service_tel_fee_second_progressbar_orange);
			} else if (value > 90) {
				view.findViewById(R.id.tel_fee_waring_root).setOnClickListener(new MyListener(currentFee));
				bar = (ProgressBar) view.findViewById(R.id.service_tel_fee_second_progressbar_red);
			}

			// The warning shows only when value is above warnValue and tip is non-empty; the other
			// two branches both hide it. For example, warnValue 80, value 85 and a tip give a
			// visible warning.
			if (value > currentFee.warnValue && !TextUtils.isEmpty(currentFee.tip)) {
				LinearLayout.setVisibility(View.VISIBLE);
				view.findViewById(R.id.tel_fee_waring_root).setOnClickListener(new MyListener(currentFee));

			} else if (value > currentFee.warnValue && currentFee.warnValue != 0) {
				LinearLayout.setVisibility(View.GONE);
			} else {
				LinearLayout.setVisibility(View.GONE);
			}

			bar.setVisibility(View.VISIBLE);
			bar.setProgress(value);

			// ratio is a fraction turned into a percentage of three or four characters. For
			// example, "0.456" gives 45.6 and then "45.6%", "0.5" gives "50.0%", and "0.05" gives
			// 5.0, which has three characters, and then "5.0%".
			if (Double.parseDouble(currentFee.ratio) * 100 >= 100) {
				ratio.setText("100%");
			} else {
				if ((new StringBuilder(String.valueOf(Double.parseDouble(currentFee.ratio) * 100))).toString().length() > 3) {
					ratio.setText((new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(Double.parseDouble(currentFee.ratio) * 100))).toString().substring(0, 4)))).append("%").toString());
				} else {
					ratio.setText((new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(Double.parseDouble(currentFee.ratio) * 100))).toString().substring(0, 3)))).append("%").toString());
				}
			}

			title.setText(currentFee.busiName);
			// For example, used "20", unit "MB" and surplus "80" give "20MB/80MB"; a surplus of
			// "-1" gives just "20MB".
			surplus.setText(addString(currentFee.used, currentFee.unit, currentFee.surplus, currentFee.unit));
			// The expiry date line appears only for entries whose sign is "lljb".
			if (currentFee.sign.equals("lljb")) {

				date.setText("有效期:" + currentFee.expireDate);
				date.setVisibility(View.VISIBLE);
			} else {
				date.setVisibility(View.GONE);
			}
			// A null detailExpiry leaves this view at its layout default visibility.
			if (currentFee.detailExpiry != null) {
				if (!TextUtils.isEmpty(currentFee.detailExpiry)) {
					service_fee_surplue_indate_content.setVisibility(View.VISIBLE);
					service_fee_surplue_indate_content.setText(currentFee.detailExpiry);
				} else {
					service_fee_surplue_indate_content.setVisibility(View.GONE);
				}
			}
		}

		return view;
	}

	/**
	 * Callers must pass either no arguments or at least four: used, unit, surplus, unit. The third
	 * argument, when it is "-1", drops the "/total" part.
	 */
	private String addString(String... strs) {
		StringBuffer sb = new StringBuffer();

		if (strs.length == 0) {
			return sb.toString();
		} else {
			if (strs[2].equals("-1")) {
				sb.append(strs[0]).append(strs[1]);
			} else {
				sb.append(strs[0]).append(strs[1]).append("/").append(strs[2]).append(strs[3]);
			}
		}

		return sb.toString();
	}

	/**
	 * Keeps the entry it was created for, so a click opens the business screen for that row, not
	 * whichever row the list shows last.
	 */
	private class MyListener implements View.OnClickListener {

		private FreeResource tempTelFee;

		public MyListener(FreeResource tempTelFee) {
			this.tempTelFee = tempTelFee;
		}

		@Override
		public void onClick(View v) {
			Map<String, String> infoMap = new HashMap<String, String>();
			// The entry's busiCode and busiName are passed as serviceId and title, together with a
			// fixed iosLink value.
			infoMap.put("serviceId", tempTelFee.busiCode);
			infoMap.put("title", tempTelFee.busiName);
			infoMap.put("iosLink", "6002");
			mainFrame.startActivityById(ServiceBusinessGradeActivity.THIS_KEY, infoMap);
			mainFrame.hidenMenu();
		}
	}
}
