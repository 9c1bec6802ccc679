/*
 * Displays the personal page layout with a back control that finishes the activity; onCreate sets
 * the layout id returned by onInitPage and only then calls onRefresh, whose findViewById lookup
 * needs the content view in place.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.sh.cm.busihall.R;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	private TextView backText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onInitPage());
		onRefresh();
		initData();
		
	}
	
	public int onInitPage(){
		return R.layout.activity_personal;
	}

	public void onRefresh() {
		backText = (TextView) findViewById(R.id.tv_back);
		
		backText.setOnClickListener(this);
	}
	
	public void initData(){
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
		
	}
}
