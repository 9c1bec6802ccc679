/*
 * Form for ordering a number of long-distance optional packs. getContentView inflates the layout,
 * finds the widgets and then attaches the submit listener, which needs the button found first. On
 * submit, non-empty input is put into a map together with offer fields from
 * ServiceBusinessDetail.detailInfo. The keyboard is then hidden, and the MainFrame stored in the
 * session under "mainActivity" opens the ServiceGroupBusiAction page with that map.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceGroupBusiAction;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础包涵盖允许办理的长途自选包
 */
public class BasisDistanceOptionalBusi extends NewBusinessBaseView{

	private View currentView;
	
	private EditText userInput;
	
	private Button subBtn;
	
	/**
	 * Key under which the entered pack count is passed to the next page.
	 */
	public static final String OPTIONAL_NUM = "optionalNum";
	
	private Context context;
	
	private TextView optionalText;

	/**
	 * Format for the already-opened notice. %s takes the openTimes value, so "2" shows the count 2
	 * in the highlighted colour.
	 */
	private String html = "已开通<font color=\"#00bbaa\">%s</font>份长话自选包基础包";

	public BasisDistanceOptionalBusi(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getContentView() {
		currentView = layoutInflater.inflate(R.layout.service_busi_action_basis_layout, null);
		findView();
		setListener();
		return currentView;
	}

	private void setListener() {

		subBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(checkUserInputContent()){
					//将用户输入的内容存入到map中，提交到下一个页面
					Map<String,String> data = new HashMap<String, String>();
					data.put("serviceId", ServiceBusinessDetail.detailInfo.get("offerId"));
					data.put(OPTIONAL_NUM, userInput.getText().toString());
					data.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
					data.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
					// position is added only when the business code carries a non-empty one.
					if(!TextUtils.isEmpty(getBusinessCode().getPosition()))
						data.put("position", getBusinessCode().getPosition());
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);    
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);      //强制隐藏键盘 
					MainFrame mainFrame = (MainFrame)application.getSession().get("mainActivity");
					mainFrame.startActivityById(ServiceGroupBusiAction.THIS_KEY, data);
				}
				
			}
		});
		
	}
	
	/**
	 * Checks only for emptiness, so any non-empty text passes. Empty input shows a toast asking
	 * for the count and returns false, which stops the submit.
	 */
	private boolean checkUserInputContent() {
		boolean success = true;
		
		String text = userInput.getText().toString();
		if(TextUtils.isEmpty(text)){
			RiToast.showToast(application, "请填写办理长话自选包份数", 2);
			success = false;
		}
		
		return success;
	}

	private void findView() {
		userInput = (EditText) currentView.findViewById(R.id.basis_distance_optional_editnum);
		subBtn = (Button) currentView.findViewById(R.id.basis_distance_optional_submit);
		optionalText = (TextView) currentView.findViewById(R.id.service_basis_optional_text);
		//若为基础套餐,则不显示已开通信息
		if(getBusinessCode().equals("CHZXBJCB")){
			optionalText.setVisibility(View.INVISIBLE);
		}else{
			optionalText.setVisibility(View.VISIBLE);
			// With no openTimes value the text stays visible with its layout text. "0" hides it,
			// and any other value is formatted into the notice.
			String openTime = ServiceBusinessDetail.detailInfo.get("openTimes");
			if(!TextUtils.isEmpty(openTime)){
				if(openTime.equals("0")){
					optionalText.setVisibility(View.INVISIBLE);
				}else{
					optionalText.setText(Html.fromHtml(String.format(html, openTime)));
				}
			}
		}
	}
}
