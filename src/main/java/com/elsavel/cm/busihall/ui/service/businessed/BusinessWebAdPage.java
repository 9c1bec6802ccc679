/*
 * Web page variant that shows an HTML body together with a list of ad links parsed from a JSON
 * string. The three-argument constructor inflates the ad layout, finds both containers and fills
 * them through bindItems straight away. The WebView is wired up only later, when message 101
 * reaches onMessage and attachView then loadHtml run on the root view. Each click on a row goes
 * through BusinessAdItemClickListener.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BusinessWebAdPage extends BusinessWebPage {

	private View rootView;
	private String url;
	private LinearLayout adContainer, moreContainer;
	Context pageContext;
	private List<ServiceItem> items = new ArrayList<ServiceItem>();

	/**
	 * Inflates the ad layout without looking up adContainer or moreContainer and without binding
	 * any items.
	 */
	public BusinessWebAdPage(Context context, String url) {
		super(context, url);
		this.pageContext = context;
		this.url = url;
		rootView = layoutInflater.inflate(R.layout.business_web_has_ad, null);
	}

	public BusinessWebAdPage(Context context, String url,String message) {
		super(context, url);
		this.pageContext = context;
		this.url = url;
		rootView = layoutInflater.inflate(R.layout.business_web_has_ad, null);
		this.adContainer = (LinearLayout) rootView.findViewById(R.id.service_busi_detail_ll);
		this.moreContainer = (LinearLayout) rootView.findViewById(R.id.service_busi_detail_ll2);
		// Rows are bound here, before message 101 attaches the WebView.
		this.bindItems(message);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Handled the same way as in BusinessWebPage, but on this class's ad layout. The
		// superclass constructor inflates its own layout, which createView here never returns.
		case 101:
			attachView(rootView);
			loadHtml(url);
			break;
		default:
			super.onMessage(msg);
			break;
		}
	}

	@Override
	public View createView() {
		return rootView;
	}
	
	// ====================================广告BEGIN========================================
		private void bindItems(String message) {
			// A null or empty string, or the literal "[]", hides the ad area; anything else shows
			// it and clears old rows first.
			if (!TextUtils.isEmpty(message) && !"[]".equals(message)) {//有广告获取信息
				adContainer.setVisibility(View.VISIBLE);
				moreContainer.removeAllViews();
				try {
					// Input that is not a JSON array throws here and is caught below, so no rows
					// are added while adContainer stays visible.
					JSONArray array = new JSONArray(message);
					for (int i = 0; i < array.length(); i++) {
						ServiceItem item = new ServiceItem();
						item.category = array.optJSONObject(i).optString("category");
						item.code = array.optJSONObject(i).optString("code");
						item.iosLink = array.optJSONObject(i).optString("iosLink");
						// webUrl is read only when iosLink is exactly "8001"; otherwise it is left
						// unset here. optString gives "" for missing keys.
						if(item.iosLink.equals("8001")){
							item.webUrl = array.optJSONObject(i).optString("webUrl");
						}
						item.modelType = array.optJSONObject(i).optString("modleType");
						try{
							item.icon = array.optJSONObject(i).optString("icon");
						}catch(Exception e){}
						item.id = array.optJSONObject(i).optString("ID");
						try{
							item.androidLink = array.optJSONObject(i).optString("androidLink");
						}catch(Exception e){}
						item.subTitle = array.optJSONObject(i).optString("subTitle");
						item.title = array.optJSONObject(i).optString("title");
						items.add(item);
					}
					// Each item becomes one row, in order. For example, [{"title":"A"},{}] yields
					// two rows, one reading "A" and one with an empty label.
					for (int i = 0; i < items.size(); i++) {
						View layout = layoutInflater.inflate(
								R.layout.listview_one_textview, null);
						TextView tv_lv = (TextView) layout
								.findViewById(R.id.listview_one_textview_tv);
						String text = items.get(i).title;
						text = TextUtils.isEmpty(text) ? "" : text;
						tv_lv.setText(text);
						bindItemClick(items.get(i), layout);
						moreContainer.addView(layout);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				adContainer.setVisibility(View.GONE);
			}
		}

		private void bindItemClick(ServiceItem item, View v) {
			v.setOnClickListener(new BusinessAdItemClickListener(this, item));
		}

		// ====================================广告END========================================
}
