/*
 * Screen for raising the credit line. A list of levels from R.array.busi_creditlines is shown, and
 * the current level comes from detailInfo["selectedCreditLevel"]. The user may pick any row whose
 * index does not exceed that level. getContentView must find the views before it fills the list,
 * attaches listeners and runs init, since each step uses those widgets. The picked row index is
 * sent as newCreditLevel when the button calls sendRequest.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.BusinessSelectAdapter;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提高信用额度
 */
public class CreditLinesBusiness extends NewBusinessBaseView {

	private View currentView;
	
	private Context context;

	private ListView listView;

	private Button btn;

	private BusinessSelectAdapter adapter;

	/**
	 * Row index of the last accepted tap. It stays 0 if no row is tapped.
	 */
	private int newCreditLevel;
	
	/**
	 * Highest row index the user may pick. It is 0 when the key is missing.
	 */
	private int currentCredit;
	
	private TextView value;
	
	private LayoutInflater layoutInflater;
	
	public CreditLinesBusiness(Context context) {
		super(context);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getContentView() {
		currentView = layoutInflater.inflate(R.layout.service_business_creditlines_layout, null);

		findView();
		
		setDataToView();
		
		setListener();
		
		init();
		
		return currentView;
	}

	private void init() {
		if(ServiceBusinessDetail.detailInfo.containsKey("selectedCreditLevel")){
			try{
				// A non-numeric value shows a failure toast and leaves currentCredit at its
				// previous value, which is 0 on first use.
				currentCredit = Integer.parseInt(ServiceBusinessDetail.detailInfo.get("selectedCreditLevel"));
			}catch (Exception e) {
				RiToast.showToast(application, "数据获取失败", 2);
			}
		}
		
		// Shown as the level number followed by 档, so 3 gives "3档".
		value.setText(new StringBuilder().append(currentCredit).append("档").toString());
	
	}

	private void setListener() {
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is compared with the level directly. With currentCredit 2, rows 0
				// to 2 are accepted, and row 3 shows a toast and leaves the selection unchanged.
				if(position>currentCredit){
					RiToast.showToast(application, "您的授信额度不可选择此金额", 2);
				}else{
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
					newCreditLevel = position;
				}
			}
		});
	}

	@Override
	protected String getReqParams() {
		
		JSONObject rootJson = new JSONObject();
		JSONObject child = new JSONObject();
		try {
			child.put("mobileNo", application.getSession().get("currentLoginNumber"));
			child.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			child.put("type", getBusinessCode().getBusiCode());
			// The row index is sent as the level, not the row's text.
			child.put("newCreditLevel", newCreditLevel);
			
			rootJson.put("body", child);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return rootJson.toString();
	}

	private void findView() {
		listView = (ListView) currentView.findViewById(R.id.new_business_credit_listview);
		btn =  (Button) currentView.findViewById(R.id.new_business_credit_btn);
		value = (TextView) currentView.findViewById(R.id.new_busi_creditlines_creditvalue);
	}

	private void setDataToView() {
		adapter = new BusinessSelectAdapter(context,getData(),1);
		listView.setAdapter(adapter);
	}

	private List<String> getData() {
		List<String> list = new ArrayList<String>();
		String[] array = context.getResources().getStringArray(R.array.busi_creditlines);
		for(String t : array){
			list.add(t);
		}
		return list;
	}

}
