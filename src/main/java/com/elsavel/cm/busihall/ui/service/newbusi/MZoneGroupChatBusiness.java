/*
 * Builds a form for a group-chat offer. The user picks a school from a popup list, enters a phone
 * number and submits through the base class's confirm-and-send flow. getContentView inflates the
 * layout, binds the views and attaches one shared click listener. The school row opens the popup,
 * and the button runs check before sendRequest. Picking a school puts its name in the title view
 * and its id in groupId, and getReqParams later sends that id with the entered number.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.PopWindows;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MZoneGroupChatBusiness extends NewBusinessBaseView{
	private View currentView;
	private LinearLayout school;
	private TextView title;
	private Button btn;
	private EditText editText;
	private String groupId;
	private PopWindows popWindows;
	private String[] schoolDate;
	private Context context;
	
	public MZoneGroupChatBusiness(Context context){
		super(context);
		this.context=context;
	}


	@Override
	public View getContentView() {
		currentView = layoutInflater.inflate(R.layout.new_business_mzone_group_chat_layout, null);
		// The views must be bound before setListener runs, because setListener uses the bound
		// fields and would hit nulls otherwise.
		findView();
		setListener();
		return currentView;
	}
	
	private void setListener() {
		
		school.setOnClickListener(MyListener);
		btn.setOnClickListener(MyListener);
	}
	
	private void findView() {
		school=(LinearLayout)currentView.findViewById(R.id.busi_mzone_group_school);
		title=(TextView)currentView.findViewById(R.id.busi_mzone_group_school_text);
		btn=(Button)currentView.findViewById(R.id.busi_mzone_group_btn);
		editText=(EditText)currentView.findViewById(R.id.busi_mzone_group_edit);
	}
	
	/**
	 * Both checks always run, even when the first one fails, so an empty number and a missing
	 * school each show their own toast.
	 */
	private boolean check() {
		boolean result=true;
		if(TextUtils.isEmpty((editText.getText().toString()))){
			result=false;
			RiToast.showToast(context, "请输入要办理的手机号码", 2);
		}
		// A school counts as missing only when no id has been picked and the title text is also
		// empty.
		if(groupId==null&&TextUtils.isEmpty(title.getText().toString())){
			RiToast.showToast(context, "请选择学校", 2);
			result=false;
		}
		return result;
	}

	private View.OnClickListener MyListener=new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.busi_mzone_group_school: {
				showPopWindiws();
			}
				break;
			case R.id.busi_mzone_group_btn: {
				if(check()){
					sendRequest();
				}
			}
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected String getReqParams() {
		JSONObject json=new JSONObject();
		JSONObject child=new JSONObject();
		try{
			child.put("mobileNo", application.getSession().get("currentLoginNumber"));
			child.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			child.put("type", getBusinessCode().getBusiCode());
			// With Android's org.json, putting a null value removes the key, so a null groupId
			// leaves no groupId entry in the body.
			child.put("groupId", groupId);
			child.put("memberNo", editText.getText().toString().trim());
			json.put("body", child);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	private void showPopWindiws() {
		// The popup and the school-name array are built on first open and then reused. The names
		// are copied from the shared allSchoolList as it stands at that moment.
		if (popWindows==null) {
			popWindows=new PopWindows(context, school, 1);
		}
		if (schoolDate==null) {
			schoolDate=new String[ServiceBusinessDetail.allSchoolList.size()];
			for (int i = 0; i < ServiceBusinessDetail.allSchoolList.size(); i++) {
				schoolDate[i]=ServiceBusinessDetail.allSchoolList.get(i).get("schoolName");
			}
		}
		popWindows.setListData(schoolDate);
		popWindows.setOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes allSchoolList directly, so the clicked row must match the list
				// entry at the same index.
				title.setText(ServiceBusinessDetail.allSchoolList.get(position).get("schoolName"));
				groupId=ServiceBusinessDetail.allSchoolList.get(position).get("schoolId");
				popWindows.dismiss();
			}
		});
		
		popWindows.createPopWindows();
	}
}
